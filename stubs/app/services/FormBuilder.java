// Stand-in for a UMP consent form builder (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormBuilder {

    public app.services.DeferredValue formReference;

    public app.services.DeferredValue componentProvider;
}
