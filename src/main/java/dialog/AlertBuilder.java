/*
 * Builds a message dialog from views made in code and controls which parts of it show.
 * Construction with a context, or build after hostActivity is set, runs create. create makes every
 * view, hides the optional ones and wraps them all in an AlertDialog. The setters then fill in
 * text and listeners, and setTitle and setMessage make their views visible. show decides button
 * visibility from which listeners were set, then shows the dialog. Every setter touches views made
 * by create, so none may be called before it runs.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.ybq.android.spinkit.SpinKitView;
import com.prisaren.videoeffect.R;

import widget.ButtonType;

/**
 * The app's message dialog, built in code: a title, a message, a spinner and a "don't show again"
 * check box (both hidden until asked for), and either the negative and positive buttons or the
 * single OK button. A button is shown only when it has a listener; each listener dismisses the
 * dialog itself. Made with no context, it is the action list of the gallery: set hostActivity,
 * call build(), then addAction for each entry.
 */
public final class AlertBuilder {
    /**
     * Created by create and null until then; dismiss, isShowing and setCancelable all act on it.
     */
    public AlertDialog dialog;
    public TextView dialogTitle;
    public TextView messageView;
    public View progressView;
    public CheckBox checkBox;
    public Button negativeButton;
    public Button positiveButton;
    public Button neutralButton;
    /**
     * Filled only by addAction; show hides it while it has no children.
     */
    public LinearLayout actionList;
    /**
     * Context for build; it must be set before build, since create reads resources from it and
     * passes it to every view.
     */
    public Activity hostActivity;
    /** Layout direction of the action list; only VERTICAL is used. */
    public Object orientation;

    /**
     * Creates nothing, so every view field stays null until build runs.
     */
    public AlertBuilder() {
    }

    public AlertBuilder(Context context) {
        create(context);
    }

    private void create(Context context) {
        // Converts 20 dp to pixels. At density 2.0, pad is 40, and the root's bottom padding and
        // the message's vertical padding use half of it, 20.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        dialogTitle = new TextView(context);
        dialogTitle.setTextSize(18);
        dialogTitle.setTypeface(Typeface.DEFAULT_BOLD);
        dialogTitle.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        messageView.setVisibility(View.GONE);
        progressView = new SpinKitView(context);
        progressView.setVisibility(View.GONE);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.btn_do_not_show_again);
        checkBox.setVisibility(View.GONE);
        actionList = new LinearLayout(context);
        // orientation is compared by its string form, so only a value whose toString is exactly
        // HORIZONTAL gives a horizontal list. null becomes the text null and gives vertical. It is
        // read during create, so it must be set before build to count.
        actionList.setOrientation("HORIZONTAL".equals(String.valueOf(orientation)) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(android.view.Gravity.END);
        negativeButton = newButton(context, buttons, android.R.string.cancel);
        positiveButton = newButton(context, buttons, android.R.string.ok);
        // Made last, so the single button sits after negative and positive in the bar. All three
        // start visible, and show decides which of them stay.
        neutralButton = newButton(context, buttons, android.R.string.ok);
        root.addView(dialogTitle);
        root.addView(messageView);
        root.addView(progressView);
        root.addView(checkBox);
        root.addView(actionList);
        // Children are added in this order, so the action list sits above the button bar.
        root.addView(buttons);
        // The content goes in only through setView, so AlertDialog's own title, message and
        // buttons are never used.
        dialog = new AlertDialog.Builder(context).setView(root).create();
    }

    private static Button newButton(Context context, LinearLayout parent, int textId) {
        // buttonBarButtonStyle gives the flat dialog-button look; the text id is only a default
        // that the setters or addAction overwrite.
        Button button = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        button.setText(textId);
        parent.addView(button);
        return button;
    }

    /** Makes the action list for hostActivity (after the no-argument constructor). */
    public void build() {
        create(hostActivity);
    }

    public void addAction(String text, View.OnClickListener listener) {
        // Uses the dialog's context, so build or the context constructor must have run first. Each
        // call appends one button, so two calls with the same text add two buttons.
        Button button = newButton(dialog.getContext(), actionList, android.R.string.ok);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        dialogTitle.setText(title);
        dialogTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /** Whether back and a touch outside close the dialog. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setShowProgress(Boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCheckbox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /** Text of the single button. */
    public void setOkText(String text) {
        neutralButton.setText(text);
    }

    /** Listener of the single button, which then replaces the other two. */
    public void setOkListener(View.OnClickListener listener) {
        neutralButton.setOnClickListener(listener);
    }

    public void setButtonType(ButtonType type) {
        // Bolds at most one of the pair. POSITIVE bolds the positive button and resets the
        // negative one, NEGATIVE does the reverse, and any other value leaves both normal.
        positiveButton.setTypeface(null, type == ButtonType.POSITIVE ? Typeface.BOLD : Typeface.NORMAL);
        negativeButton.setTypeface(null, type == ButtonType.NEGATIVE ? Typeface.BOLD : Typeface.NORMAL);
    }

    // The same members under the names other callers use.
    public void setPositiveButton(String text) { setPositiveText(text); }
    public void setNegativeButton(String text) { setNegativeText(text); }
    public void setOnPositiveClick(View.OnClickListener listener) { setPositiveListener(listener); }
    public void setOnNegativeClick(View.OnClickListener listener) { setNegativeListener(listener); }
    public void setPositiveClick(View.OnClickListener listener) { setPositiveListener(listener); }
    public void setNegativeClick(View.OnClickListener listener) { setNegativeListener(listener); }
    public void setButtonText(String text) { setOkText(text); }
    public void setOnButtonClick(View.OnClickListener listener) { setOkListener(listener); }
    public void setButtonClickListener(View.OnClickListener listener) { setOkListener(listener); }
    public void setButtonListener(View.OnClickListener listener) { setOkListener(listener); }
    public void setButtonMode(Boolean showProgress) { setShowProgress(showProgress); }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        // A listener on the single button wins: after setOkListener, positive and negative stay
        // hidden even when they have listeners.
        boolean single = neutralButton.hasOnClickListeners();
        neutralButton.setVisibility(single ? View.VISIBLE : View.GONE);
        // For example, with only setPositiveListener called, single is false, positive shows, and
        // negative stays hidden because it has no listener.
        positiveButton.setVisibility(!single && positiveButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility(!single && negativeButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        // Visibility is worked out again on every show, so actions or listeners added between two
        // calls take effect on the next one.
        actionList.setVisibility(actionList.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
