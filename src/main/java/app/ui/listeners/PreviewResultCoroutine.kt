/*
 * Runs delayed UI work for a PreviewResultActivity inside a coroutine, with switchIndex choosing
 * the branch: 0 waits for the effect's start time and starts playback if the player is idle, while
 * any other value waits one second and then reveals and enables the result controls.
 */
package app.ui.listeners

import android.view.View
import com.prisaren.videoeffect.activity.PreviewResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class PreviewResultCoroutine(
    val activity: PreviewResultActivity,
    val switchIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * The continuation is accepted and ignored.
     */
    constructor(activity: PreviewResultActivity, completion: Continuation<*>?, switchIndex: Int) : this(activity, switchIndex)

    override suspend fun invoke(scope: CoroutineScope) {
        when (switchIndex) {
            0 -> {
                // effectStartTime counts seconds; for example 1.25 becomes a 1250 ms delay, and
                // toLong drops any fraction of a millisecond.
                delay((activity.effectStartTime * 1000).toLong())
                val player = activity.videoPlayer
                if (player != null && !player.isPlaying) {
                    activity.binding!!.playerLayout.visibility = View.VISIBLE
                    activity.videoPlayer?.start()
                }
            }
            else -> {
                delay(1000)
                activity.binding!!.loadingView.visibility = View.GONE
                activity.binding!!.backButton.isEnabled = true
                activity.binding!!.saveButton.isEnabled = true
                activity.binding!!.shareButton.isEnabled = true
                activity.binding!!.replayButton.isEnabled = true
                activity.binding!!.homeButton.isEnabled = true
                activity.binding!!.playerLayout.visibility = View.VISIBLE
                activity.binding!!.controlsLayout.visibility = View.VISIBLE
                activity.startPlayback()
            }
        }
    }
}
