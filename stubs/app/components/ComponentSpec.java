// Stand-in for the Firebase Component (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.components;

public class ComponentSpec {

    public app.components.InstanceFactory factory;
}
