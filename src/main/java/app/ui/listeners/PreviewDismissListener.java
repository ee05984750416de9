/*
 * Calls showAdAndFinish on the held activity when the dialog closes; case 1 of
 * PreviewActionRunnable attaches it to the dialog shown when the finished render arrives while the
 * screen is paused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.prisaren.videoeffect.activity.PreviewResultActivity;

public final class PreviewDismissListener implements DialogInterface.OnDismissListener {

    public final PreviewResultActivity activity;

    public PreviewDismissListener(PreviewResultActivity previewResultActivity) {
        this.activity = previewResultActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PreviewResultActivity previewResultActivity = this.activity;
        previewResultActivity.showAdAndFinish();
    }
}
