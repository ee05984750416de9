/*
 * One MediaPlayer completion handler shared by several screens, where kind picks both how target
 * is cast and what happens when playback ends. Kind 0 and the default loop the clip by restarting
 * it. Kind 1 hands off to the preview screen's own playback, kind 2 ends a recording segment and
 * opens the result screen, kind 3 routes on from the splash screen, and kind 4 loops the clip and
 * may show a prompt. The kind must match target's type, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.IntroductionActivity;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;
import com.prisaren.videoeffect.activity.SplashActivity;
import com.prisaren.videoeffect.activity.VideoDetailActivity;

import java.util.Timer;

import androidx.camera.core.CameraSelector;
import app.databinding.RecordVideoBinding;
import app.effect.AppActionListener;
import app.video.ui.MediaHolder;
import dialog.AlertBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final Object target;
	public final int kind; 

	public CompletionListener(int kind, Object target) { 
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		switch (kind) {
			case 0: { 
				DownLoadEffectActivity a = (DownLoadEffectActivity) target;
				Intrinsics.checkNotNullParameter(mp, "mp");
				a.getClass(); // null check
				// Restarting from inside the completion callback makes the clip loop.
				mp.start();
				break;
			}
			case 1: { 
				PreviewResultActivity p = (PreviewResultActivity) target;
				p.startPlayback();
				break;
			}
			case 2: {
				RecordVideoActivity a = (RecordVideoActivity) target;
				a.firstResume = true;
				// The repeating record timer that RecordPreparedListener schedules is cancelled
				// first, so its task stops running once the guide clip has ended.
				Timer t = a.recordTimer; 
				if (t != null) 
					t.cancel();
				a.pauseRecording(false);
				// The intent carries the segment count, lens facing, zip file name and orientation
				// info to PreviewResultActivity.
				Intent i = new Intent((Context)a, PreviewResultActivity.class);
				i.putExtra("KEY_TOTAL_RECORD_VIDEOS", a.recordedVideos.size());
				CameraSelector cameraSelector = a.cameraSelector;
				Intrinsics.checkNotNull(cameraSelector);
				i.putExtra("KEY_IS_LENS_FACING", cameraSelector.getLensFacing());
				i.putExtra("KEY_NAME_ZIP_FILE", a.zipFileName);
				i.putExtra(a.getString(2131886244), a.orientationInfo);
				RecordVideoBinding b = a.binding;
				Intrinsics.checkNotNull(b);
				b.loadingView.setVisibility(View.VISIBLE);
				a.startNextActivity(i);
				break;
			}
			case 3: { 
				SplashActivity a = (SplashActivity) target;
				a.getClass();
				Context ctx1 = (Context)a;
				String s1 = "KEY_FINISH_INTRODUCTION_STATUS";
				// The same string names both the preferences file and the key, and a missing value
				// reads as false: a stored true goes to HomeActivity, and anything else goes to
				// IntroductionActivity.
				SharedPreferences p = ctx1.getSharedPreferences(s1, 0);
				String k = "KEY_FINISH_INTRODUCTION_STATUS";
				boolean finished = p.getBoolean(k, false);
				Class<?> c = finished ? HomeActivity.class : IntroductionActivity.class;
				Intent i = new Intent((Context)a, c);
				a.startActivity(i);
				// Finishing removes the splash screen from the back stack, so Back does not return
				// to it.
				a.finish();
				break;
			}
			case 4: { 
				VideoDetailActivity a = (VideoDetailActivity) target;
				Intrinsics.checkNotNullParameter(mp, "mp");
				// retryCount counts the completed plays of this clip.
				a.retryCount = a.retryCount + 1;
				mp.start();
				// The prompt needs isVoteApp false, an exportCount that is a multiple of 3 (0
				// counts, as do 3 and 6), and exactly the second completion; retryCount only
				// rises, so later plays don't show it again.
				if (!a.isVoteApp && a.exportCount % 3 == 0 && a.retryCount == 2) {
					AlertBuilder d = new AlertBuilder((Context)a);
					d.setTitle(a.getString(2131886513));
					d.setMessage(a.getString(2131886300));
					d.setNegativeButton(a.getString(2131886568));
					d.setPositiveButton(a.getString(2131886573));
					d.setPositiveListener(new AppActionListener(a, d, 2));
					d.setNegativeListener(new AppActionListener(a, d, 3));
					d.show();
				}
				break;
			}
			default: { 
				MediaHolder h = (MediaHolder) target;
				Intrinsics.checkNotNullParameter(mp, "mp");
				h.getClass(); // null check
				mp.start();
				break;
			}
		}
	}
}
