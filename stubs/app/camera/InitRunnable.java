// Stand-in for CameraX's initialisation runnable (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class InitRunnable implements Runnable {
    @Override
    public void run() {
    }


    public InitRunnable(Object... args) {
    }
}
