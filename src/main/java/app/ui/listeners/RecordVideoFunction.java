/*
 * Holds two Kotlin lambdas for RecordVideoActivity, chosen by caseId. Case 0 takes a target zoom
 * ratio and animates from the activity's current zoomRatio to it. It cancels any zoom animation
 * still running and stores the new one in zoomAnimator so the next call can cancel it. Any other
 * id is an OnBackPressedCallback body. It stops a pending countdown or pauses an active recording.
 * It then shows a dialog whose positive button runs RecordDialogClickListener and whose negative
 * button uses DismissClickListener.
 */
package app.ui.listeners;

import android.view.View;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.animation.DecelerateInterpolator;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import kotlin.jvm.functions.Function1;
import dialog.AlertBuilder;
import animation.ZoomAnimatorListener;
import app.effect.page.DismissClickListener;
import app.databinding.RecordVideoBinding;
import widget.ButtonType;
import kotlin.jvm.internal.Intrinsics;

public final class RecordVideoFunction implements Function1 {
    public final RecordVideoActivity activity;
    public final int caseId;

    public RecordVideoFunction(RecordVideoActivity recordVideoActivity, int caseId) {
        this.caseId = caseId;
        this.activity = recordVideoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        RecordVideoActivity recordVideoActivity = this.activity;
        switch (i) {
            case 0:
                // The argument must be a Float. Another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                float floatValue = (Float) obj;
                ValueAnimator valueAnimator = recordVideoActivity.zoomAnimator;
                if (valueAnimator != null) {
                    // Cancelling first stops the previous animator's updates, so only the new one
                    // drives the zoom.
                    valueAnimator.cancel();
                }
                // The duration grows with the number of zoom doublings. Going from 1x to 4x gives
                // log(4)/log(2) = 2 and 2*100+100 = 300 ms. Going from 2x to 1x gives 1 and 200
                // ms. Both values are then passed with bounds 100 and 300 to RangesKt.coerceIn.
                float abs = Math.abs((float) Math.log(floatValue / recordVideoActivity.zoomRatio)) / ((float) Math.log(2.0f));
                float f = recordVideoActivity.zoomRatio;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(f, floatValue);
                float f1 = 100;
                // Casting to long truncates. For 1x to 1.5x, log2(1.5) ≈ 0.585, so 158.5 becomes
                // 158 ms. A zero ratio on either side makes the log infinite; that casts to
                // Long.MAX_VALUE and is clamped to 300.
                ofFloat.setDuration(kotlin.ranges.RangesKt.coerceIn((long) ((abs * f1) + f1), 100L, 300L));
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.addUpdateListener(new ZoomAnimatorListener(1, recordVideoActivity));
                ofFloat.start();
                recordVideoActivity.zoomAnimator = ofFloat;
                return unit;
            default:
                androidx.activity.OnBackPressedCallback f2 = (androidx.activity.OnBackPressedCallback) obj;
                Intrinsics.checkNotNullParameter(f2, "$this$addCallback");
                // When not recording, the countdown timer is cancelled. A countdown sound player
                // that is playing is stopped, released and set to null so the released player is
                // not reused.
                if (!recordVideoActivity.isRecording) {
                    CountDownTimer countDownTimer = recordVideoActivity.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    MediaPlayer mediaPlayer = recordVideoActivity.countdownPlayer;
                    // A player that exists but is not playing is left as it is, neither released
                    // nor cleared.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        MediaPlayer mediaPlayer2 = recordVideoActivity.countdownPlayer;
                        Intrinsics.checkNotNull(mediaPlayer2);
                        mediaPlayer2.stop();
                        MediaPlayer mediaPlayer3 = recordVideoActivity.countdownPlayer;
                        Intrinsics.checkNotNull(mediaPlayer3);
                        mediaPlayer3.release();
                        recordVideoActivity.countdownPlayer = null;
                    }
                    // Restores the pre-recording layout. Countdown text and stop button are
                    // hidden; top and bottom controls and an enabled, fully opaque record button
                    // are shown.
                    RecordVideoBinding recordVideoBinding = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding);
                    recordVideoBinding.countdownText.setVisibility(View.GONE);
                    RecordVideoBinding recordVideoBinding2 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding2);
                    recordVideoBinding2.topControls.setVisibility(View.VISIBLE);
                    RecordVideoBinding recordVideoBinding3 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding3);
                    recordVideoBinding3.bottomControls.setVisibility(View.VISIBLE);
                    RecordVideoBinding recordVideoBinding4 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding4);
                    recordVideoBinding4.stopButton.setVisibility(View.GONE);
                    RecordVideoBinding recordVideoBinding5 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding5);
                    recordVideoBinding5.recordButton.setVisibility(View.VISIBLE);
                    RecordVideoBinding recordVideoBinding6 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding6);
                    recordVideoBinding6.recordButton.setAlpha(1.0f);
                    RecordVideoBinding recordVideoBinding7 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding7);
                    recordVideoBinding7.recordButton.setEnabled(true);
                    // With autoRecord on and at least one recorded video, backing out also calls
                    // undoLastRecording.
                    if (!recordVideoActivity.recordedVideos.isEmpty() && recordVideoActivity.autoRecord) {
                        recordVideoActivity.undoLastRecording();
                    }
                } else {
                    recordVideoActivity.pauseRecording(true);
                }
                // The dialog is shown on both paths, so this callback never leaves the screen by
                // itself; leaving happens through the positive button.
                AlertBuilder alertBuilder = new AlertBuilder(recordVideoActivity);
                alertBuilder.setTitle(recordVideoActivity.getString(2131886476));
                alertBuilder.setMessage(recordVideoActivity.getString(2131886330));
                alertBuilder.setButtonType(ButtonType.POSITIVE);
                alertBuilder.setPositiveListener(new RecordDialogClickListener(recordVideoActivity, alertBuilder, 0));
                alertBuilder.setNegativeListener(new DismissClickListener(alertBuilder, 16));
                alertBuilder.show();
                return unit;
        }
    }
}
