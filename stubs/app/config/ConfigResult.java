// Stand-in for Firebase Remote Config's ConfigContainer (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.config;

public class ConfigResult {
}
