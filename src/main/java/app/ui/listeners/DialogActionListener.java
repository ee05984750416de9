/*
 * Handles a button on a dialog shown by the video detail screen. Every mode dismisses the dialog
 * first, then takes its own action.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.prisaren.videoeffect.activity.VideoDetailActivity;
import databinding.ActivityVideoDetailBinding;

import java.io.File;

import dialog.AlertBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements View.OnClickListener {
	public final AlertBuilder dialog;
	public final VideoDetailActivity activity;
	public final int mode; // 0 = App Settings, 1 = Finish Activity, otherwise Delete Video & Close

	public DialogActionListener(AlertBuilder dialog, VideoDetailActivity activity, int mode) {
		this.mode = mode;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (mode) {
			case 0:
				dialog.dismiss();
				// goto app settings
				VideoDetailActivity videoDetailActivity1 = activity;
				videoDetailActivity1.getClass(); // Null check
				// The package: URI names this app, so the system opens this app's details page;
				// NEW_TASK starts that screen in a task of its own.
				Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + videoDetailActivity1.getPackageName()));
				intent2.addCategory("android.intent.category.DEFAULT");
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				videoDetailActivity1.startActivity(intent2);
				break;
			case 1:
				dialog.dismiss();
				activity.finish();
				break;
			default:
				dialog.dismiss();
				// delete current video 
				File videoFile = new File(activity.videoUrl);
				// The result of delete is ignored, and the steps below run whether or not the file
				// was removed.
				videoFile.delete();
				// pause video playback 
				ActivityVideoDetailBinding videoViewBinding = activity.binding;
				Intrinsics.checkNotNull(videoViewBinding);
				((VideoView) videoViewBinding.o).pause();
				// make video view hidden 
				videoViewBinding = (ActivityVideoDetailBinding) activity.binding;
				Intrinsics.checkNotNull(videoViewBinding);
				((VideoView) videoViewBinding.o).setVisibility(View.GONE);
				// The result code -1 is Activity.RESULT_OK, and KEY_POSITION tells the launching
				// screen which entry this was.
				Intent finishIntent = new Intent();
				finishIntent.putExtra("KEY_POSITION", activity.position);
				activity.setResult(-1, finishIntent);
				// Leaving through the back dispatcher runs any enabled back callbacks, or else
				// finishes the screen, and the result set above is returned.
				activity.getOnBackPressedDispatcher().onBackPressed();
				break;
		}
	}
}
