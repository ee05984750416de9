// Stand-in for CameraX androidx.camera.core.impl.utils.futures.Futures (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
// g(future, completer) = propagate: the completer gets the future's result.
package E;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class k_2 {
    private k_2() {
    }

    public static void g(ListenableFuture future, CallbackToFutureAdapter.Completer completer) {
        future.addListener(() -> {
            try {
                completer.set(future.get());
            } catch (Exception e) {
                // Here the completer gets the ExecutionException itself, while CameraX's Futures
                // passes on its cause.
                completer.setException(e);
            }
        }, Runnable::run);
    }
}
