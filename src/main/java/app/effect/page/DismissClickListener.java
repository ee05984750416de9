/*
 * Closes the dialog it is attached to when it is clicked. The mode tag given by the dialog's
 * creator never changes the outcome, because every case, the default included, ends in dismiss.
 */
package app.effect.page;

import android.view.View;

import dialog.AlertBuilder;

import com.prisaren.videoeffect.activity.RecordVideoActivity;
import com.prisaren.videoeffect.activity.SearchEffectsActivity;
import com.prisaren.videoeffect.activity.SettingsActivity;
import com.prisaren.videoeffect.activity.VideoDetailActivity;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Set by the creator. Values 0 to 25 have their own case, and any other value falls to the
     * default, which also dismisses. The picker's listener passes 0, 1, 2 and 3 for its error and
     * confirmation dialogs.
     */
    public final int mode;
    /**
     * The dialog that this listener closes. Each dialog built in this package passes itself here,
     * so a click on its button closes that same dialog.
     */
    public final AlertBuilder dialog;

    /**
     * Any int is accepted for mode, because no value is rejected and each one still leads to
     * dismiss.
     */
    public DismissClickListener(AlertBuilder dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    // Every mode only closes the dialog; the field reads belong to the screen that created it
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            case 2: {
                dialog.dismiss();
                return;
            }
            case 3: {
                dialog.dismiss();
                return;
            }
            case 4: {
                dialog.dismiss();
                return;
            }
            case 5: {
                dialog.dismiss();
                return;
            }
            case 6: {
                dialog.dismiss();
                return;
            }
            case 7: {
                dialog.dismiss();
                return;
            }
            case 8: {
                dialog.dismiss();
                return;
            }
            case 9: {
                dialog.dismiss();
                return;
            }
            case 10: {
                dialog.dismiss();
                return;
            }
            case 11: {
                dialog.dismiss();
                return;
            }
            case 12: {
                dialog.dismiss();
                return;
            }
            case 13: {
                dialog.dismiss();
                return;
            }
            case 14: {
                dialog.dismiss();
                return;
            }
            case 15: {
                dialog.dismiss();
                return;
            }
            case 16: {
                // Modes 16 and above read a static value from an activity class into a local
                // before dismissing. The value does not affect what the click does.
                int zero = RecordVideoActivity.ZERO;
                dialog.dismiss();
                return;
            }
            case 17: {
                int zero = RecordVideoActivity.ZERO;
                dialog.dismiss();
                return;
            }
            case 18: {
                int zeroIndex = SearchEffectsActivity.ZERO_INDEX;
                dialog.dismiss();
                return;
            }
            case 19: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 20: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 21: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 22: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 23: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 24: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 25: {
                int defaultIndex = SettingsActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            // The default branch covers every mode outside 0 to 25, including negative values.
            default: {
                int defaultFlags = VideoDetailActivity.DEFAULT_FLAGS;
                dialog.dismiss();
                return;
            }
        }
    }
}
