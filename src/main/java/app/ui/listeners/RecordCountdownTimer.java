/*
 * Counts down before a recording segment, showing the seconds left, and starts the segment when it
 * finishes. If the activity already has a guide MediaPlayer, it saves the segment at once.
 * Otherwise it builds a player that draws the guide clip onto the texture view. Saving then waits
 * for RecordPreparedListener, which runs when the clip is ready, and CompletionListener kind 2
 * ends the segment when the clip stops. If setup fails, the recording is paused and an error
 * message is shown.
 */
package app.ui.listeners;

import android.view.View;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Surface;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import K1.SnackbarUtils;

import java.io.File;
import java.io.IOException;

import app.databinding.RecordVideoBinding;
import app.effect.EffectPaths;

import kotlin.jvm.internal.Intrinsics;

public final class RecordCountdownTimer extends CountDownTimer {
	public final RecordVideoActivity activity;
	public RecordCountdownTimer(RecordVideoActivity activity, long millisInFuture) {
		// A 500 ms interval gives two ticks per second, so the shown number changes within half a
		// second of each second boundary.
		super(millisInFuture, 500L);
		this.activity = activity;
	}

	public final void onFinish() {
		RecordVideoBinding recordVideoBinding = this.activity.binding;
		Intrinsics.checkNotNull(recordVideoBinding);
		recordVideoBinding.countdownText.setVisibility(View.GONE);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(EffectPaths.tempVideoDir(this.activity));
		stringBuilder.append("/videoRaw");
		// Numbering starts at 1: with two segments already recorded, the new file is videoRaw3.mp4
		// inside the temp video directory.
		stringBuilder.append(this.activity.recordedVideos.size() + 1);
		stringBuilder.append(".mp4");
		recordVideoBinding = this.activity.binding;
		Intrinsics.checkNotNull(recordVideoBinding);
		recordVideoBinding.guideTextureView.setVisibility(View.VISIBLE);
		recordVideoBinding = this.activity.binding;
		Intrinsics.checkNotNull(recordVideoBinding);
		// INVISIBLE hides the overlay but keeps its layout space, while the texture view showing
		// the guide clip becomes visible.
		recordVideoBinding.guideOverlay.setVisibility(View.INVISIBLE);
		// An existing player is reused: only its alpha is reapplied, and saving starts right away
		// without waiting for preparation.
		if (this.activity.mediaPlayer != null) {
			recordVideoBinding = this.activity.binding;
			Intrinsics.checkNotNull(recordVideoBinding);
			recordVideoBinding.guideTextureView.setAlpha(this.activity.previewAlpha);
			String segmentPath = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(segmentPath, "toString(...)");
            activity.saveSegment(segmentPath);
		} else {
			try {
				recordVideoBinding = this.activity.binding;
				Intrinsics.checkNotNull(recordVideoBinding);
				SurfaceTexture surfaceTexture = recordVideoBinding.guideTextureView.getSurfaceTexture();
				// Wrapping the texture view's SurfaceTexture in a Surface lets the player draw its
				// frames into that view.
				Surface surface = new Surface(surfaceTexture);
				this.activity.mediaPlayer = new MediaPlayer();
				String guideVideoPath = activity.guideVideoPath;
				Intrinsics.checkNotNull(guideVideoPath);
				Uri uri = Uri.fromFile(new File(guideVideoPath));
				MediaPlayer mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				mediaPlayer.setDataSource(this.activity, uri);
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				mediaPlayer.setSurface(surface);
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				// Stream type 3 is AudioManager.STREAM_MUSIC.
				mediaPlayer.setAudioStreamType(3);
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				// prepareAsync returns at once; once preparation ends, onPrepared saves the
				// segment and starts the record timer.
				mediaPlayer.prepareAsync();
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				mediaPlayer.setOnErrorListener(new VideoErrorListener(1));
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				mediaPlayer.setOnPreparedListener(new RecordPreparedListener(this.activity, stringBuilder));
				mediaPlayer = this.activity.mediaPlayer;
				Intrinsics.checkNotNull(mediaPlayer);
				// When the guide clip ends, CompletionListener kind 2 cancels the timer and moves
				// on to the preview screen.
				mediaPlayer.setOnCompletionListener(new CompletionListener(2, this.activity));
			} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException exception) {
				exception.printStackTrace();
				// No recording starts: the half-made guide player is dropped, so the next countdown
				// makes a new one, and the controls come back with a message.
				if (this.activity.mediaPlayer != null) {
					this.activity.mediaPlayer.release();
					this.activity.mediaPlayer = null;
				}
				this.activity.pauseRecording(false);
				SnackbarUtils.make(SnackbarUtils.ERROR, this.activity, "Error: Cannot start recording at this time!").show();
			} 
		} 
	}

	public final void onTick(long millisUntilFinished) {
		// With timerSetting 0, the label is left unchanged.
		if (this.activity.timerSetting != 0) {
			RecordVideoBinding recordVideoBinding = this.activity.binding;
			Intrinsics.checkNotNull(recordVideoBinding);
			// Integer division plus one means 2400 ms left shows 3 and 900 ms shows 1, so the
			// label never reads 0 before onFinish.
			recordVideoBinding.countdownText.setText(String.valueOf(millisUntilFinished / 1000L + 1L));
		} 
	}
}
