// Stands in for androidx.core.view.WindowInsetsControllerCompat.Impl30 (package-private in androidx.core) under
// the cleaned name E0.Api30WindowInsets; WindowInsetsControllerCompat picks the right implementation itself.
package E0;

import android.view.Window;

public final class Api30WindowInsets extends InsetsControllerImpl {
    public Api30WindowInsets(Window window) {
        super(window);
    }
}
