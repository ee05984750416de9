// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (package-private in androidx.core) under
// the name insets.Api30WindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package insets;

import android.view.Window;

public final class Api30WindowInsets extends InsetsControllerImpl {
    public Api30WindowInsets(Window window) {
        super(window);
    }
}
