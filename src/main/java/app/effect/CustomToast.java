/*
 * Holds a DURATION_SHORT constant of 0; the constructor passes Toast a null context.
 */
package app.effect;

import android.widget.Toast;

public abstract class CustomToast extends Toast {
    public static final int DURATION_SHORT;

    static {
        DURATION_SHORT = 0;
    }

    protected CustomToast() {
        super(null);
    }
}
