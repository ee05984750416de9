/*
 * Wraps an AlertBuilder so each setter returns this and calls can be chained, while show and
 * dismiss pass straight through. The builder and its dialog are made in the constructor, so every
 * setter acts on views that already exist.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The chained form of the app's message dialog used by the Kotlin screens; it shows an
 * {@link AlertBuilder} dialog. A button is shown only when it has a listener.
 */
public final class CustomDialog {
    private final AlertBuilder builder;
    /** The message view. */
    public final TextView contentView;

    public CustomDialog(Context context) {
        builder = new AlertBuilder(context);
        // The same TextView the builder fills in setMessage. Text set on it directly stays hidden
        // until setMessage or setText makes the view visible.
        contentView = builder.messageView;
    }

    public CustomDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    /**
     * Another name for setMessage.
     */
    public CustomDialog setText(String message) {
        return setMessage(message);
    }

    public CustomDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setPositiveText(String text) {
        builder.setPositiveText(text);
        return this;
    }

    /** Text of the second (negative) button. */
    public CustomDialog setNeutralText(String text) {
        builder.setNegativeText(text);
        return this;
    }

    public CustomDialog setPositiveListener(View.OnClickListener listener) {
        builder.setPositiveListener(listener);
        return this;
    }

    public CustomDialog setNegativeListener(View.OnClickListener listener) {
        builder.setNegativeListener(listener);
        return this;
    }

    public void show() {
        builder.show();
    }

    public void dismiss() {
        builder.dismiss();
    }
}
