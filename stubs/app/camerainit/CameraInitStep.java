// Stand-in for a CameraX initialisation step (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camerainit;

public class CameraInitStep {

    public CameraInitStep(Object... args) {
    }
}
