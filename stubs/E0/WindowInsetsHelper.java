// Stands in for androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener under the shrunk package E0;
// it hands on to the real ViewCompat.
package E0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
