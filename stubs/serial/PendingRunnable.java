// Stand-in for CameraX's HandlerScheduledFuture (camera-core internal, not served) under the name
// serial.PendingRunnable.
package serial;

import java.util.concurrent.atomic.AtomicReference;

public class PendingRunnable implements Runnable {
    public final AtomicReference<Object> ref = new AtomicReference<>();

    @Override
    public void run() {
    }
}
