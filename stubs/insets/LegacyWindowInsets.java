// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl20 (package-private in androidx.core) under
// the name insets.LegacyWindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package insets;

import android.view.Window;

public final class LegacyWindowInsets extends InsetsControllerImpl {
    public LegacyWindowInsets(Window window) {
        super(window);
    }
}
