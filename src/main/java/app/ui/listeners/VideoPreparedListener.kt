/*
 * Reacts to a MediaPlayer finishing preparation for five different owners, chosen by kind, with
 * target cast to the matching type. Kind 0 starts the download screen's video only while that
 * screen is active and resumed, and kind 1 starts preview playback only when no audio player
 * exists. Kind 2 loops the purchase screen's promotion video and applies the saved sound setting
 * to its button and volume. Kind 3 and the default case record the video's duration and start a
 * repeating ActivityTimerTask every 100 ms. Kind 3 also posts a VideoViewUpdater for non-premium
 * users and lays out k vertically.
 */
package app.ui.listeners

import android.content.Context
import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.lifecycle.Lifecycle
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.DownLoadEffectActivity
import com.prisaren.videoeffect.activity.PreviewResultActivity
import com.prisaren.videoeffect.activity.PurchaseActivity
import com.prisaren.videoeffect.activity.VideoDetailActivity
import app.effect.VideoViewUpdater
import app.video.ui.Orientation
import app.video.ui.MediaHolder
import java.util.Timer

/**
 * target has no fixed type, and each branch casts it. A kind paired with the wrong owner throws
 * ClassCastException when preparation completes.
 */
class VideoPreparedListener(val kind: Int, val target: Any) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        when (kind) {

            // =========================================================================
            // TYPE 0: DownLoadEffectActivity
            // =========================================================================
            0 -> {
                val activity = target as DownLoadEffectActivity
                // Checking both conditions means a prepare that finishes after the screen has left
                // the resumed state does not start the video.
                if (activity.isActive && activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    (activity.binding!!.r as VideoView).start()
                }
            }

            // =========================================================================
            // TYPE 1: PreviewResultActivity
            // =========================================================================
            1 -> {
                val activity = target as PreviewResultActivity
                // When audioPlayer is set, this callback does nothing. Otherwise the resumed and
                // releasing flags are set around the player start before preview playback begins.
                if (activity.audioPlayer == null) {
                    activity.isResumed = true
                    activity.videoPlayer?.start()
                    activity.isReleasing = false
                    activity.startPreviewPlayback()
                }
            }

            // =========================================================================
            // TYPE 2: PurchaseActivity
            // =========================================================================
            2 -> {
                val activity = target as PurchaseActivity
                // Looping set on the prepared player makes the promotion video restart at its end.
                mp.isLooping = true

                // Storing the player in the video view's tag gives later code a handle on it
                // without an extra field. The button is shown and the placeholder hidden only once
                // the video is ready.
                activity.binding!!.let { binding ->
                    binding.videoView.tag = mp

                    binding.soundButton.visibility = View.VISIBLE
                    binding.placeholder.visibility = View.INVISIBLE

                    val context = activity as Context
                    // Sound defaults to on when the preference was never written. Only the off
                    // case changes the player, muting both channels to 0.
                    val isSoundOn = context.getSharedPreferences("KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE", Context.MODE_PRIVATE)
                        .getBoolean("KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE", true)

                    if (isSoundOn) {
                        binding.soundButton.setImageResource(R.drawable.ic_speaker_on)
                    } else {
                        binding.soundButton.setImageResource(R.drawable.ic_speaker_off)
                        mp.setVolume(0f, 0f)
                    }
                }
            }

            // =========================================================================
            // TYPE 3: VideoDetailActivity
            // =========================================================================
            3 -> {
                val activity = target as VideoDetailActivity
                // VideoView reports duration in milliseconds. The value is stored before the timer
                // starts, so the first tick can read it.
                activity.startTime = (activity.binding!!.o as VideoView).duration.toLong()
                // The view prepares again after the background; the earlier timer is cancelled.
                activity.timer?.cancel()
                // A new Timer is created because a cancelled java.util.Timer cannot schedule
                // again. The task runs at once and then every 100 ms.
                activity.timer = Timer()
                activity.timer!!.schedule(ActivityTimerTask(1, activity), 0L, 100L)

                val context = activity as Context

                val isPremium = context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)

                val isPremiumManual = context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)

                // Both premium flags default to false, so a user with no saved flags counts as
                // non-premium. The updater is posted to the video view's message queue and runs
                // after the current work, and only while adImageView is still null.
                if (!isPremium && !isPremiumManual && activity.adImageView == null) {
                    (activity.binding!!.o as VideoView).post(VideoViewUpdater(activity, 4))
                }

                // In vertical orientation, k becomes a vertical LinearLayout pinned to
                // centre-vertical start. Its params are read, changed and assigned back so the new
                // gravity is applied.
                if (activity.orientation == Orientation.VERTICAL) {
                    (activity.binding!!.k as LinearLayout).orientation = LinearLayout.VERTICAL

                    val lp = (activity.binding!!.k as LinearLayout).layoutParams as FrameLayout.LayoutParams
                    lp.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    (activity.binding!!.k as LinearLayout).layoutParams = lp
                }
            }

            // =========================================================================
            // DEFAULT: MediaHolder
            // =========================================================================
            else -> {
                val adapter = target as MediaHolder
                // Follows the same timing as kind 3 using task kind 2: duration goes to
                // startPosition, then a new hideTimer ticks from 0 ms every 100 ms. videoView is
                // asserted non-null.
                adapter.startPosition = adapter.videoView!!.duration.toLong()
                adapter.hideTimer = Timer()
                adapter.hideTimer!!.schedule(
                    ActivityTimerTask(2, adapter),
                    0L,
                    100L
                )
            }
        }
    }
}
