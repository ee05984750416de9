// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl (package-private in androidx.core) under
// the package insets: the common type of the per-API controllers. Each member hands on to the real
// WindowInsetsControllerCompat of the window.
package insets;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public class InsetsControllerImpl {
    public final WindowInsetsControllerCompat controller;

    public InsetsControllerImpl(Window window) {
        this.controller = new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    public void setLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }

    public void setAppearanceLightStatusBars(boolean light) {
        controller.setAppearanceLightStatusBars(light);
    }

    public void setAppearanceLightNavigationBars(boolean light) {
        controller.setAppearanceLightNavigationBars(light);
    }
}
