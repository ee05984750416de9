// Stand-in for the CameraX AsyncFunction (CameraX is not served; library code merged into app.core.TaskDispatcher); called members only.
package app.futures;

public interface AsyncTransform {
    app.listenable.AsyncValue apply(Object value) throws Exception;
}
