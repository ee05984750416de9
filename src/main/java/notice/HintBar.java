/*
 * Wraps one Snackbar made by make. It shows until dismissed or acted on, because its length is
 * indefinite. setAction returns this, so make, setAction and show can be chained in one
 * expression.
 */
package notice;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.prisaren.videoeffect.R;

/**
 * A Snackbar with one message and one "OK" action, anchored to a view of the screen; the effect
 * screen uses it to explain a permission again before asking for it.
 */
public final class HintBar {
    public final Snackbar snackbar;

    private HintBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static HintBar make(View view, int messageRes) {
        return new HintBar(Snackbar.make(view, messageRes, Snackbar.LENGTH_INDEFINITE));
    }

    public HintBar setAction(View.OnClickListener listener) {
        // The button label is always the OK string; only the listener changes.
        snackbar.setAction(R.string.lbl_ok, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
