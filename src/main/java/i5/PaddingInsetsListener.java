package i5;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listener of the edge-to-edge screens (kind 14 the preview, 21 the video detail):
 * pads the screen's main layout by the system bars so no content sits under them.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public PaddingInsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }
}
