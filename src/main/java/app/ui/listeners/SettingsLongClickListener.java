/*
 * On a long press in settings, shows a dialog with the app's file path, or "Not Available" when
 * none is found. Both buttons get a FilePathDialogClickListener that carries the path, which may
 * be null.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.prisaren.videoeffect.activity.SettingsActivity;

import dialog.AlertBuilder;
import utils.AppUtils;

public final class SettingsLongClickListener implements View.OnLongClickListener {
	public final SettingsActivity activity;
	public SettingsLongClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	public final boolean onLongClick(View view) {
		SettingsActivity settingsActivity = activity;
		String filePath = AppUtils.getFilePath(settingsActivity);
		AlertBuilder alertBuilder = new AlertBuilder((Context)settingsActivity);
		if (filePath == null) {
			alertBuilder.setMessage("Not Available");
		} else {
			alertBuilder.setMessage(filePath);
		}
		alertBuilder.setPositiveButton(settingsActivity.getString(2131886588));
		alertBuilder.setTitle(settingsActivity.getString(2131886540));
		// The two listeners take the activity and the dialog in opposite orders, and since their
		// types differ, the order picks which constructor each button gets.
		alertBuilder.setPositiveListener(new FilePathDialogClickListener(settingsActivity, alertBuilder, filePath));
		alertBuilder.setNegativeButton(settingsActivity.getString(2131886549));
		alertBuilder.setNegativeListener(new FilePathDialogClickListener(alertBuilder, settingsActivity, filePath));
		alertBuilder.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
