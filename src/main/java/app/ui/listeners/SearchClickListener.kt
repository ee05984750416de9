/*
 * Handles two clicks on SearchEffectsActivity: action 0 empties the search field, and any other
 * code hides the keyboard, cancels a search task that has not finished and closes the screen.
 */
package app.ui.listeners

import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.prisaren.videoeffect.activity.SearchEffectsActivity

class SearchClickListener(
    val activity: SearchEffectsActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (activity.binding!!.inputView as EditText).setText("")
            }
            else -> {
                val inputManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    (activity.binding!!.inputView as EditText).windowToken, 0
                )
                // A finished task is left alone; one still pending or running is cancelled with
                // interruption so it does not outlive the screen.
                if (activity.searchTask != null && activity.searchTask!!.status != AsyncTask.Status.FINISHED) {
                    activity.searchTask!!.cancel(true)
                }
                activity.finish()
            }
        }
    }

}
