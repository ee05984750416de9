// Stand-in for the Firebase ComponentFactory (library code merged into app.core.TaskDispatcher); called members only.
package app.components;

public interface InstanceFactory {
    Object create(app.session.CameraRepository container);
}
