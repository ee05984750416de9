/*
 * Runs once the guide clip is ready. It sets the latest segment's length, starts saving to the
 * path the countdown built, keeps the clip's duration on the activity, and starts a repeating
 * timer task.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class RecordPreparedListener implements MediaPlayer.OnPreparedListener {
	public final RecordVideoActivity activity;
	public final StringBuilder builder;
	public RecordPreparedListener(RecordVideoActivity activity, StringBuilder builder) {
		this.activity = activity;
		this.builder = builder;
	}
	public final void onPrepared(MediaPlayer player) {
		Intrinsics.checkNotNullParameter(player, "player");
		// the latest segment gets the guide clip's duration plus one second
		ArrayList<Integer> arrayList = this.activity.videoTimes;
		// videoTimes must already hold an entry for this segment; on an empty list size() - 1 is
		// -1 and set throws IndexOutOfBoundsException. A 5000 ms clip stores 6000.
		arrayList.set(arrayList.size() - 1, player.getDuration() + 1000);
		String segmentPath = builder.toString();
            Intrinsics.checkNotNullExpressionValue(segmentPath, "toString(...)");
            activity.saveSegment(segmentPath);
		MediaPlayer mediaPlayer = this.activity.mediaPlayer;
		Intrinsics.checkNotNull(mediaPlayer);
		activity.guideDuration = mediaPlayer.getDuration();
		// The new Timer is kept on the activity so CompletionListener kind 2 can cancel it; the
		// task runs at once and then every 100 ms.
		this.activity.recordTimer = new Timer();
		TimerTask timerTask = (TimerTask)new ActivityTimerTask(0, this.activity);
		Timer timer = this.activity.recordTimer;
		Intrinsics.checkNotNull(timer);
		timer.schedule(timerTask, 0L, 100L);
	}
}
