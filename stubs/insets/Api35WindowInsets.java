// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl35 (package-private in androidx.core) under
// the name insets.Api35WindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package insets;

import android.view.Window;

public final class Api35WindowInsets extends InsetsControllerImpl {
    public Api35WindowInsets(Window window) {
        super(window);
    }
}
