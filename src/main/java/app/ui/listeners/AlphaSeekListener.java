/*
 * Maps the seek bar's position to how see-through the guide video is over the camera preview. The
 * value is stored on the activity, so a later recording shows the guide at the same level.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import app.databinding.RecordVideoBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final RecordVideoActivity activity;
	public AlphaSeekListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Intrinsics.checkNotNullParameter(seekBar, "seekBar");
		// Progress is divided by 100, so a bar with a 0 to 100 range gives 0.0 to 1.0; progress 40
		// gives alpha 0.4, which RecordCountdownTimer reapplies when a segment starts.
		this.activity.previewAlpha = progress / 100.0F;
		RecordVideoBinding recordVideoBinding = this.activity.binding;
		Intrinsics.checkNotNull(recordVideoBinding);
		// The texture view and the overlay get the same alpha so they fade together.
		recordVideoBinding.guideTextureView.setAlpha(this.activity.previewAlpha);
		recordVideoBinding = this.activity.binding;
		Intrinsics.checkNotNull(recordVideoBinding);
		recordVideoBinding.guideOverlay.setAlpha(this.activity.previewAlpha);
	}

	/**
	 * Touch start and stop need no action; only the parameter check runs.
	 */
	public final void onStartTrackingTouch(SeekBar seekBar) {
		Intrinsics.checkNotNullParameter(seekBar, "seekBar");
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
		Intrinsics.checkNotNullParameter(seekBar, "seekBar");
	}
}
