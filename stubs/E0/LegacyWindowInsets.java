// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl20 (package-private in androidx.core) under
// the cleaned name E0.LegacyWindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package E0;

import android.view.Window;

public final class LegacyWindowInsets extends InsetsControllerImpl {
    public LegacyWindowInsets(Window window) {
        super(window);
    }
}
