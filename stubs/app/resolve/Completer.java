// Stand-in for CameraX's CallbackToFutureAdapter.Completer (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.resolve;

public class Completer {
}
