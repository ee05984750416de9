// Stand-in for the CallbackToFutureAdapter.Resolver of CameraX code (CameraX is not served; library code merged into app.core.TaskDispatcher); called members only.
package app.resolve;

public interface FutureResolver {
    Object attach(Completer completer) throws Exception;
}
