/*
 * Reacts to the search key on the soft keyboard of SearchEffectsActivity: it drops focus and hides
 * the keyboard, then either starts a new search for the typed text when the device reports
 * internet access, or shows a no-network dialog.
 */
package app.ui.listeners

import app.effect.page.DismissClickListener
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.SearchEffectsActivity
import dialog.AlertBuilder
import app.effect.AppActionListener

class SearchEditorActionListener(
    val activity: SearchEffectsActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action is handled and consumed by returning true; any other action
        // returns false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            (activity.binding!!.inputView as EditText).clearFocus()
            val inputManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow((activity.binding!!.inputView as EditText).windowToken, 0)
            val cm =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A missing service or no active network leaves capabilities null, which counts as
            // offline and shows the dialog.
            val capabilities =
                cm?.getNetworkCapabilities(cm.activeNetwork)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                val query = (activity.binding!!.inputView as EditText).text.toString()
                // An empty field, or the same text as the current query, starts nothing; for
                // example pressing search twice on "cats" runs one search.
                if (query != "" && query != activity.query) {
                    // A new query resets paging to the first page, and the end of the last
                    // query's results, before the search starts.
                    activity.page = 1
                    activity.isSearching = false
                    activity.query = query
                    activity.startSearch()
                }
            } else {
                val alertBuilder = AlertBuilder(activity)
                alertBuilder.setTitle(activity.getString(R.string.no_network))
                alertBuilder.setMessage(activity.getString(R.string.message_please_connect_network))
                // The dialog cannot be dismissed by back or outside taps, so the user must pick
                // one of its two buttons.
                alertBuilder.setCancelable(false)
                alertBuilder.setPositiveListener(
                    AppActionListener(activity, alertBuilder, 0)
                )
                alertBuilder.setNegativeListener(DismissClickListener(alertBuilder, 18))
                alertBuilder.show()
            }
            return true
        }
        return false
    }

}
