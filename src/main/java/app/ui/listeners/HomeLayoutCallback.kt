/*
 * A Kotlin function type that takes the laid-out View; invoke returns Unit and touches neither the
 * view nor the activity.
 */
package app.ui.listeners

import android.view.View
import com.prisaren.videoeffect.activity.HomeActivity

/**
 * Layout callback of the home screen (kind 0), run once the clicked view has been laid out.
 * Nothing in the code says what it does there, so it does nothing yet.
 */
class HomeLayoutCallback(val activity: HomeActivity, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
