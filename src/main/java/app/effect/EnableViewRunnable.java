/*
 * Re-enables the stored view when run; both mode values make the same setEnabled(true) call.
 */
package app.effect;

import android.view.View;

public final class EnableViewRunnable implements Runnable {
    public final int mode;
    public final View view;

    public EnableViewRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.view.setEnabled(true);
                return;
            default:
                this.view.setEnabled(true);
                return;
        }
    }
}
