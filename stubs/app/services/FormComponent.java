// Stand-in for the UMP consent SDK component (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormComponent {

    public Object statusProvider;

    public Object formBuilderProvider;

    public static FormComponent from(Object context) {
        return new FormComponent();
    }

    public Object application;

    public Object settingsProvider;

    public Object formSource;

    public Object executorProvider;

    public Object backgroundProvider;
}
