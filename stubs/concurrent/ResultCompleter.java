// Stand-in for the CallbackToFutureAdapter.Completer of CameraX code (library code merged into app.session.SessionComponent); called members only.
package concurrent;

public class ResultCompleter {
    public boolean set(Object value) {
        // Always false here; the real Completer returns true when it completes the future.
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
