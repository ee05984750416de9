/*
 * Compares the fetched newest version code with the installed one. An update is offered only when
 * both are known and the installed code is lower.
 */
package callbacks;

import android.view.View;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.SettingsActivity;

import app.effects.IntCallback;
import dialog.AlertBuilder;
import utils.AppUtils;

/**
 * Kind 7: the result of the settings screen's server fetch, the newest version code (0 or less on
 * failure). The spinner hides; when the installed version is older, the update dialog opens the
 * store page.
 */
public final class UpdateCheckCallback implements IntCallback {
    public final int kind;
    public final SettingsActivity activity;

    public UpdateCheckCallback(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(int newestVersion) {
        // The spinner hides on every result, failures included, before any comparison.
        this.activity.binding.loadingSpinner.setVisibility(View.INVISIBLE);
        long currentVersion = AppUtils.getVersionCode(this.activity);
        // A code of 0 or less is a failed fetch, and -1 is skipped as an unknown installed code.
        // With newest 42 and installed 40 the dialog shows; with 42 and 42, or newest 0, it does
        // not.
        if (newestVersion > 0 && currentVersion != -1L && currentVersion < newestVersion) {
            AlertBuilder dialog = new AlertBuilder(this.activity);
            dialog.setTitle(this.activity.getString(R.string.title_update_app));
            dialog.setPositiveText(this.activity.getString(R.string.btn_update_app));
            // Dismissing before opening the store keeps the dialog from still being open when the
            // user comes back.
            dialog.setPositiveListener(v -> {
                dialog.dismiss();
                AppUtils.openStoreListing(this.activity);
            });
            dialog.setNegativeListener(v -> dialog.dismiss());
            dialog.show();
        }
    }
}
