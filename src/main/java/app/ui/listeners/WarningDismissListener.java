/*
 * When the warning dialog on the download effect screen closes, writes false to its flag in one of
 * two preference files, chosen by mode. Each file uses its own name as the key.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import dialog.AlertBuilder;

public final class WarningDismissListener implements DialogInterface.OnDismissListener {
	public final int mode; // 0 = premium effect, otherwise free effect
	public final DownLoadEffectActivity activity;
	public final AlertBuilder dialog;

	public WarningDismissListener(int mode, AlertBuilder dialog, DownLoadEffectActivity activity) {
		this.mode = mode;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		switch (mode) {
			case 0:
				Context c = activity;
				c.getClass();
				AlertBuilder a = dialog;
				a.isShowing();

				// The flag is written once the dialog has closed; inside this callback it no longer
				// reports itself showing.
				if (!a.isShowing()) {
					// If the application context is null, the write is skipped without an error.
					Context applicationContext = activity.getApplicationContext();
					if (applicationContext != null) {
						SharedPreferences p = applicationContext.getSharedPreferences("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", 0);
						SharedPreferences.Editor e = p.edit();
						// key name
						String key = "KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE";
						// boolean to put
						boolean b = false;
						e.putBoolean(key, b);
						// apply updates memory at once and writes to disk in the background, so
						// the dismiss callback does not block.
						e.apply();
					}
					
				}
				break;
			default:
			// similar thing but for free effect
				Context context = activity;
				context.getClass();
				AlertBuilder dialog = this.dialog;
				dialog.isShowing();
				// Mirrors mode 0, using the free-effect file and key.
				if (!dialog.isShowing()) {
					Context applicationContext = activity.getApplicationContext();
					if (applicationContext != null) {
						SharedPreferences p = applicationContext.getSharedPreferences("KEY_IS_WARNING_FREE_EFFECT_AVAILABLE", 0);
						SharedPreferences.Editor e = p.edit();
						// key
						String key = "KEY_IS_WARNING_FREE_EFFECT_AVAILABLE";
						// boolean 
						boolean b = false;
						e.putBoolean(key, b);
						e.apply();
					}
					
				}
				break;
		}
	}
}
