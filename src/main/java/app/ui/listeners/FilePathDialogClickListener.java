/*
 * Click handler for the file-path dialog, with its action chosen by mode. Mode 0 shares the file
 * at path. Mode 1 starts a background premium check for that path unless a premium flag is already
 * set. The running check is kept on the activity in extraHelper, so every listener instance and
 * every dialog sees the same one.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.prisaren.videoeffect.activity.SettingsActivity;

import app.core.TaskDispatcher;
import app.effects.PremiumCheckTask;
import K1.SnackbarUtils;
import dialog.AlertBuilder;
import utils.AppUtils;

/**
 * Handles both buttons of the file-path dialog. The constructor's argument order fixes which
 * action runs.
 */
public final class FilePathDialogClickListener implements View.OnClickListener {
	public final AlertBuilder dialog;
	public final SettingsActivity activity;
	public final int mode; // 0 = share (negative), 1 = premium check (positive)
	public final String path;

	// Constructor for share button (negative)
	public FilePathDialogClickListener(AlertBuilder dialog, SettingsActivity activity, String path) {
		this.mode = 0;
		this.dialog = dialog;
		this.activity = activity;
		this.path = path;
	}

	// Constructor for premium check button (positive)
	public FilePathDialogClickListener(SettingsActivity activity, AlertBuilder dialog, String path) {
		this.mode = 1;
		this.activity = activity;
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		// A mode other than 0 or 1 does nothing, and the dialog stays open.
		switch (mode) {
			case 0:
				// Both actions dismiss the dialog before doing their work.
				dialog.dismiss();
				AppUtils.shareFile(activity, path);
				break;
			case 1:
				dialog.dismiss();
				// Each flag lives in a preferences file named after its own key. If either flag is
				// true, the check is skipped and the success message shows.
				if (!activity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0)
						.getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
					&& !activity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0)
						.getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
					// Read from the activity rather than from this listener, so a check started
					// from an earlier dialog still blocks a new one.
					AsyncTask extraHelper = activity.extraHelper;
					// Only one check runs at a time. While a task is pending or running, this
					// click does nothing.
					if (extraHelper == null || extraHelper.getStatus() == AsyncTask.Status.FINISHED) {
						// The path goes both to the task and to its dispatcher of kind 22.
						PremiumCheckTask premiumCheckTask = new PremiumCheckTask(activity, path);
						activity.extraHelper = premiumCheckTask;
						// The holder is set before execute, so it is in place before the task
						// starts running.
						premiumCheckTask.holder = new TaskDispatcher(22, path, activity);
						premiumCheckTask.execute(new Void[0]);
					}
				} else {
					SnackbarUtils.makeText(
						SnackbarUtils.SUCCESS,
						activity,
						"Active Premium Account Successfully!").show();
				}
				break;
		}
	}
}
