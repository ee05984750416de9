// Stand-in for a UMP consent form source (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormSource {
}
