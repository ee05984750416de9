/*
 * Implements a ViewPager2 page callback that runs in one of two modes, chosen by which public
 * constructor is used. The no-argument form holds a list of callbacks and forwards each selected,
 * scrolled and scroll-state event to every entry in list order. The activity form reacts only to
 * page selection: it dims every indicator dot except the current one, then refreshes the slogan. A
 * ConcurrentModificationException raised during forwarding is rethrown as IllegalStateException.
 */
package app.ui.listeners

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.prisaren.videoeffect.activity.IntroductionActivity
import java.util.ConcurrentModificationException

/**
 * callbacks is typed Any so one field can hold either the list or the activity. Because the
 * primary constructor is private, only the two constructors below pair a kind with a value, so
 * each branch's cast matches.
 */
class PageChangeDispatcher private constructor(
    val kind: Int,
    val callbacks: Any
) : ViewPager2.OnPageChangeCallback() {

    // Constructor 1: forwards page events to a list of callbacks
    constructor() : this(1, ArrayList<ViewPager2.OnPageChangeCallback>(3))

    // Constructor 2: updates the introduction page indicators
    constructor(activity: IntroductionActivity) : this(0, activity)

    override fun onPageSelected(position: Int) {
        when (kind) {
            // --- Case 1: Multi-Callback Dispatch ---
            1 -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val listeners = callbacks as ArrayList<ViewPager2.OnPageChangeCallback>
                    // The index range is fixed from the list's size when the loop starts. A
                    // ConcurrentModificationException thrown by any callback is wrapped with a
                    // message naming the unsupported add or remove.
                    for (i in 0 until listeners.size) {
                        listeners[i].onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e
                    )
                }
            }

            // --- Case 0: Introduction Activity Logic ---
            else -> {
                val activity = callbacks as IntroductionActivity

                // Update indicator dots
                val indicators = activity.binding!!.indicatorContainer as LinearLayout
                // With four dots and position 2, dot 2 gets alpha 1.0 and dots 0, 1 and 3 get 0.5.
                // A position past the child count leaves every dot at 0.5, and a child that is not
                // an ImageView throws.
                for (i in 0 until indicators.childCount) {
                    val child = indicators.getChildAt(i) as ImageView
                    child.alpha = if (i == position) 1.0f else 0.5f
                }
                activity.updateSlogan()
            }
        }
    }

    /**
     * Only kind 1 forwards scroll offsets; the introduction mode ignores them, as it also ignores
     * scroll-state changes.
     */
    override fun onPageScrolled(i: Int, v: Float, i2: Int) {
        if (kind == 1) {
            try {
                @Suppress("UNCHECKED_CAST")
                val listeners = callbacks as ArrayList<ViewPager2.OnPageChangeCallback>
                for (k in 0 until listeners.size) {
                    listeners[k].onPageScrolled(i, v, i2)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (kind == 1) {
            try {
                @Suppress("UNCHECKED_CAST")
                val listeners = callbacks as ArrayList<ViewPager2.OnPageChangeCallback>
                for (k in 0 until listeners.size) {
                    listeners[k].onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }
}
