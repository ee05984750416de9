// Stand-in for a CameraX camera2 future resolver (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package Y2;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class f_2 implements CallbackToFutureAdapter.Resolver {
    public final s.g_2 control;
    public final long id;

    public f_2(s.g_2 control, long id) {
        this.control = control;
        this.id = id;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        completer.set(null);
        return "f_2";
    }
}
