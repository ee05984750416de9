// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl26 (package-private in androidx.core) under
// the name insets.Api26WindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package insets;

import android.view.Window;

public final class Api26WindowInsets extends InsetsControllerImpl {
    public Api26WindowInsets(Window window) {
        super(window);
    }
}
