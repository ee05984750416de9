package app.ui.listeners

import android.app.Activity
import com.prisaren.videoeffect.activity.RecordVideoActivity
import com.prisaren.videoeffect.activity.VideoDetailActivity
import app.effect.VideoViewUpdater
import app.video.ui.MediaHolder
import runnables.PlaybackProgressRunnable
import java.util.TimerTask

/**
 * Timer task whose work depends on [type]: 0 posts to a RecordVideoActivity's handler,
 * 1 runs on a VideoDetailActivity's UI thread, any other value runs on the UI thread
 * of the activity held by a MediaHolder.
 */
class ActivityTimerTask(
    val type: Int,
    val target: Any
) : TimerTask() {

    /**
     * This runs on the Timer's background thread, so each branch hands its work to the main thread
     * instead of touching views here.
     */
    override fun run() {
        when (type) {
            0 -> {
                // target must match type; a mismatch throws ClassCastException on the timer
                // thread.
                val activity = target as RecordVideoActivity
                activity.mainHandler.post(RecordVideoTask(activity, 10))
            }
            1 -> {
                val activity = target as VideoDetailActivity
                activity.runOnUiThread(VideoViewUpdater(activity, 5))
            }
            else -> {
                val holder = target as MediaHolder
                (holder.context as Activity).runOnUiThread(PlaybackProgressRunnable(13, holder))
            }
        }
    }
}
