/*
 * Closes the video dialog through MediaHolder.dismiss on every tap, whichever view is passed in.
 */
package app.ui.click;

import android.view.View;

import app.video.ui.MediaHolder;

/**
 * Click handler of the full-screen video dialog (kind 7, on the picture laid over the video): a tap closes
 * the dialog.
 */
public final class VideoDialogCloseListener implements View.OnClickListener {
    public final int kind;
    public final MediaHolder holder;

    public VideoDialogCloseListener(int kind, MediaHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.dismiss();
    }
}
