/*
 * Handles clicks on HomeActivity's views with one listener class, choosing the action by the
 * integer kind fixed at construction. Kinds 0, 2, 3 and 4 move the view pager to pages 0 to 3, and
 * kind 1 hides the overlay. Kinds 5 and 6 start the settings and search screens, and kind 7 builds
 * and shows the exit dialog. Kinds 8 and 9 reach the gallery fragment through the pager adapter,
 * but only while page 3 is showing, and kind 10 waits for the clicked view's layout. Any other
 * kind runs the gift box flow: it starts an effect load if none are cached, then either reports
 * NOT_READY to a DispatchAdapter or shows the rewarded ad.
 */
package app.ui.listeners

import ads.AdFullScreenCallback
import ads.RewardResult
import dialog.AlertBuilder
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.HomeActivity
import com.prisaren.videoeffect.activity.SearchEffectsActivity
import com.prisaren.videoeffect.activity.SettingsActivity
import com.prisaren.videoeffect.application.MyApplication
import app.compat.DispatchAdapter
import app.effects.EffectRepository
import app.effect.page.ActionClickListener as GalleryOptionClickListener
import app.effect.page.MediaPickerFragment as PageGalleryFragment
import app.effect.page.DismissClickListener
import app.effect.MultiActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reward.RewardListener
import androidx.core.view.doOnLayout
import app.video.ui.Orientation as LayoutOrientation

/**
 * One class serves many views, each registered with its own kind. Any value not matched by the
 * cases below, including negatives and numbers above 10, falls into the gift box branch.
 */
class NavClickListener(val activity: HomeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // --- Case 0: Tab Navigation ---
            0 -> {
                // Pages are chosen by index, and the gallery page is index 3, which is the index
                // cases 8 and 9 test before they act.
                activity.binding!!.viewPager.currentItem = 0
            }

            // --- Case 1: Hide Overlay ---
            1 -> {
                activity.binding!!.overlay.visibility = View.GONE
            }

            // --- Case 2: Tab Navigation ---
            2 -> {
                activity.binding!!.viewPager.currentItem = 1
            }

            // --- Case 3: Tab Navigation ---
            3 -> {
                activity.binding!!.viewPager.currentItem = 2
            }

            // --- Case 4: Tab Navigation (Gallery) ---
            4 -> {
                activity.binding!!.viewPager.currentItem = 3
            }

            // --- Case 5: Open Settings ---
            5 -> {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }

            // --- Case 6: Open Search ---
            6 -> {
                activity.startActivity(Intent(activity, SearchEffectsActivity::class.java))
            }

            // --- Case 7: Dialog ---
            7 -> {
                // Inside apply, `this` is the AlertBuilder, so the positive and negative listeners
                // receive the same builder they are attached to.
                val dialog = AlertBuilder(activity).apply {
                    setTitle(activity.getString(R.string.app_name))
                    setMessage(activity.getString(R.string.dialog_exit))
                    setPositiveText(activity.getString(R.string.dialog_exit_yes))
                    setNegativeText(activity.getString(R.string.dialog_exit_no))
                    setPositiveListener(MultiActionClickListener(this, activity, activity, 3))
                    setMessage(activity.getString(R.string.dialog_exit_description))
                    setNegativeListener(DismissClickListener(this, 5))
                    // dialogTitle is nullable and is skipped when null. When present, it is cast
                    // to TextView, which throws if it holds another view type, and its text is
                    // aligned to the view's start.
                    dialogTitle?.let {
                        (it as TextView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    }
                }
                dialog.show()
            }

            // --- Case 8: Clear Gallery Selection ---
            8 -> {
                // The click does nothing unless the gallery page is the current item.
                if (activity.binding!!.viewPager.currentItem == 3) {
                    activity.pagerAdapter?.instantiateItem(activity.binding!!.viewPager, 3)
                    // instantiateItem returns the fragment held for position 3. The cast throws if
                    // pagerAdapter is null or if that position holds another fragment type.
                    val fragment = activity.pagerAdapter?.instantiateItem(activity.binding!!.viewPager, 3) as PageGalleryFragment
                    val adapter = fragment.adapter!!
                    val items = adapter.videos
                    // Only rows whose flag actually flips are refreshed. For example, with five
                    // videos where rows 1 and 3 are selected, exactly two notifyItemChanged calls
                    // are made. Each element is cast to model.VideoItem, so any other type throws.
                    for (i in 0 until items.size) {
                        val item = items[i] as model.VideoItem
                        if (item.selected) {
                            item.selected = false
                            adapter.notifyItemChanged(i)
                        }
                    }
                    // Once the rows are cleared, the fragment's selection set and mode flag are
                    // reset. The host activity is then told to leave selection mode, a step
                    // skipped when the fragment has no activity.
                    fragment.selectedItems.clear()
                    fragment.inSelectionMode = false
                    if (fragment.activity != null) {
                        (fragment.activity as HomeActivity?)!!.setSelectionMode(false)
                    }
                }
            }

            // --- Case 9: Gallery Options Dialog ---
            9 -> {
                if (activity.binding!!.viewPager.currentItem == 3) {
                    activity.pagerAdapter?.instantiateItem(activity.binding!!.viewPager, 3)
                    val fragment = activity.pagerAdapter?.instantiateItem(activity.binding!!.viewPager, 3) as PageGalleryFragment
                    if (fragment.activity != null) {
                        val hostActivity = fragment.activity
                        val orientation = LayoutOrientation.VERTICAL
                        // The options sheet is vertical and owned by the fragment's host. build()
                        // runs before the two actions are added, and each
                        // GalleryOptionClickListener gets the builder plus its action index, 0 or
                        // 1.
                        val builder = AlertBuilder()
                        builder.hostActivity = hostActivity
                        builder.orientation = orientation
                        builder.build()
                        builder.addAction(fragment.getString(2131886506), GalleryOptionClickListener(fragment, builder, 0))
                        builder.addAction(fragment.getString(2131886520), GalleryOptionClickListener(fragment, builder, 1))
                        builder.show()
                    }
                }
            }

            // --- Case 10: Layout Callback ---
            10 -> {
                // doOnLayout runs the callback at once if the view is already laid out and not
                // waiting for a new layout, and otherwise after its next layout. v is asserted
                // non-null here.
                v!!.doOnLayout(HomeLayoutCallback(activity, 0))
            }

            // --- Default Case: Gift Box Logic ---
            else -> {
                // Load effects in the background while none are cached
                if (EffectRepository.cachedEffects == null) {
                    // The load runs on the IO dispatcher in a scope not bound to the activity. The
                    // click returns at once, and the ad flow below does not wait for the effects.
                    CoroutineScope(Dispatchers.IO).launch {
                        EffectRepository.loadEffects(activity)
                    }
                }

                val app = activity.application as? MyApplication
                app?.let { myApp ->
                    val listener = DispatchAdapter(10, activity)
                    val adManager = myApp.giftBoxAdManager
                    // A null activity in the ad manager means no ad can be shown, so the listener
                    // gets NOT_READY and nothing further happens.
                    val fragContext: Context? = adManager.activity

                    if (fragContext == null) {
                        listener.onRewardResult(RewardResult.NOT_READY)
                    } else {
                        // Each premium flag lives in its own preferences file and defaults to
                        // false. Either flag being true reports NOT_READY without touching the ad.
                        val isPremium = fragContext.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                        val isPremiumManual = fragContext.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)

                        if (isPremium || isPremiumManual) {
                            listener.onRewardResult(RewardResult.NOT_READY)
                        } else {
                            // With no ad available, NOT_READY is reported first and then a load is
                            // started, so a later click can find an ad ready.
                            if (!adManager.isAdAvailable) {
                                listener.onRewardResult(RewardResult.NOT_READY)
                                adManager.loadAd(adManager.activity!!)
                            } else {
                                // BooleanRef is one mutable boolean shared by the full-screen
                                // callback and the reward listener, so both read and write the
                                // same value.
                                val dismissalFlag = kotlin.jvm.internal.Ref.BooleanRef()
                                // The callback is attached and isShowingAd is set before show() is
                                // called, so both are in place when the ad's full-screen events
                                // arrive.
                                adManager.rewardedAd!!.fullScreenContentCallback =
                                    AdFullScreenCallback(adManager, adManager.application, listener, dismissalFlag, 0)
                                adManager.isShowingAd = true
                                adManager.rewardedAd?.show(adManager.activity!!, RewardListener(dismissalFlag, listener))
                            }
                        }
                    }
                }
            }
        }
    }
}
