/*
 * Handles clicks on the PurchaseActivity subscription screen; the action code fixed at
 * construction picks one branch of onClick. The branches toggle the promotion video's sound and
 * persist that choice, close the screen, switch between the yearly and monthly plans through the
 * activity's selectedPlan field, reconnect billing, open the policy pages, and, for any code above
 * 6, start a Play Billing purchase of the selected plan. The buy branch depends on product details
 * and offers the activity holds and on its billing client being connected.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import image.transition.CallbackAdapter
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.activity.HomeActivity
import com.prisaren.videoeffect.activity.PurchaseActivity
import com.google.common.collect.ImmutableList
import com.google.firebase.analytics.FirebaseAnalytics
import K1.SnackbarUtils
import utils.AppUtils

class PurchaseClickListener(
    val activity: PurchaseActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Sound toggle
                val videoView = activity.binding!!.promotionVideoView
                // The view's tag must hold a MediaPlayer; while it is null the tap does nothing
                // and the stored choice is unchanged.
                if (videoView.tag != null) {
                    val mp = activity.binding!!.promotionVideoView.tag as MediaPlayer
                    val pref = activity.getSharedPreferences(
                        "KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE",
                        Context.MODE_PRIVATE
                    )
                    // A missing value counts as sound on, so the first tap mutes: true is read,
                    // the volume goes to 0 and false is stored.
                    val isSoundOn = pref.getBoolean(
                        "KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE", true
                    )
                    if (isSoundOn) {
                        mp.setVolume(0f, 0f)
                        activity.binding!!.soundButton.setImageResource(R.drawable.ic_sound_disable)
                    } else {
                        mp.setVolume(1f, 1f)
                        activity.binding!!.soundButton.setImageResource(R.drawable.ic_sound_enable)
                    }
                    val newState = !isSoundOn
                    val editor = activity.getSharedPreferences(
                        "KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE",
                        Context.MODE_PRIVATE
                    ).edit()
                    editor.putBoolean(
                        "KEY_IS_SOUND_PROMOTION_VIDEO_AVAILABLE", newState
                    )
                    editor.apply()
                }
            }
            1 -> { // Back / close
                if (activity.isFromIntroduction) {
                    // Opened from the introduction, closing starts HomeActivity first; otherwise
                    // it only finishes.
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                }
                activity.finish()
            }
            2 -> { // Select yearly plan
                // selectedPlan is 0 for yearly and 1 for monthly; tapping the plan already
                // selected changes nothing.
                if (activity.selectedPlan == 1) {
                    activity.binding!!.yearlyFrame.setBackgroundResource(R.drawable.background_frame_purchase_sub_selected)
                    activity.binding!!.monthlyFrame.setBackgroundResource(android.R.color.transparent)
                    activity.binding!!.yearlyCheck.setImageResource(R.drawable.ic_purchase_selected)
                    activity.binding!!.monthlyCheck.setImageResource(R.drawable.ic_purchase_unselect)
                    activity.selectedPlan = 0
                    activity.binding!!.planTitleText.text = activity.getString(R.string.subscription_yearly)
                    activity.binding!!.planSavingText.text = activity.getString(R.string.save_up_to_50_percent_annually)
                }
            }
            3 -> { // Select monthly plan
                if (activity.selectedPlan == 0) {
                    activity.binding!!.yearlyFrame.setBackgroundResource(android.R.color.transparent)
                    activity.binding!!.monthlyFrame.setBackgroundResource(R.drawable.background_frame_purchase_sub_selected)
                    activity.binding!!.yearlyCheck.setImageResource(R.drawable.ic_purchase_unselect)
                    activity.binding!!.monthlyCheck.setImageResource(R.drawable.ic_purchase_selected)
                    activity.selectedPlan = 1
                    // The monthly texts come from updateLabels rather than being set here, unlike
                    // the yearly branch.
                    activity.updateLabels()
                }
            }
            4 -> {
                activity.connectBilling(true)
            }
            5 -> {
                AppUtils.openUrl(activity, activity.privacyPolicyUrl)
            }
            6 -> {
                AppUtils.openUrl(activity, activity.termsOfUseUrl)
            }
            else -> { // Buy the selected plan
                val productDetails: ProductDetails?
                val selectedOffer: ProductDetails.SubscriptionOfferDetails?

                if (activity.selectedPlan == 0) {
                    productDetails = activity.yearlyProductDetails
                    selectedOffer = if (productDetails != null) {
                        // The yearly plan looks up its offer by this offer id; if the details are
                        // not loaded there is no offer and the purchase fails below.
                        PurchaseActivity.findSubscriptionOffer(
                            productDetails, "video-effect-maker-yearly-1", null
                        )
                    } else {
                        null
                    }
                    // The tap is logged before any check, with an empty product name when details
                    // are missing, so failed attempts are counted too.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.baseContext)
                    val bundle = Bundle()
                    bundle.putString("product_name", productDetails?.productId ?: "")
                    bundle.putString("variant", activity.variant)
                    firebaseAnalytics.logEvent("event_buy_y_clicked", bundle)
                } else {
                    productDetails = activity.monthlyProductDetails
                    selectedOffer = activity.getSelectedOffer()
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(activity.baseContext)
                    val bundle2 = Bundle()
                    bundle2.putString("product_name", productDetails?.productId ?: "")
                    bundle2.putString("variant", activity.variant)
                    firebaseAnalytics.logEvent("event_buy_m_clicked", bundle2)
                }

                // A purchase needs both the product and an offer token; the billing flow takes
                // them as a one-item product list.
                if (productDetails != null && selectedOffer != null) {
                    val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(selectedOffer.offerToken)
                    val productDetailsParams =
                        ImmutableList.of(builder.build())
                    val build = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            productDetailsParams
                        )
                        .build()
                    // Only a connected, ready client can launch the flow; its response code is
                    // logged with the result.
                    if (activity.billingClient != null && activity.billingClient!!.isReady) {
                        val launchBillingFlow =
                            activity.billingClient?.launchBillingFlow(activity, build)
                        activity.logBuyFlowResult(
                            "launched", launchBillingFlow?.responseCode
                        )
                    } else {
                        activity.logBuyFlowResult(
                            "billing_not_ready", null
                        )
                        SnackbarUtils.makeText(
                            SnackbarUtils.ERROR,
                            activity.application,
                            "Purchase failed, please try again"
                        ).show()
                        // After the error message a reconnect is started so a later tap can
                        // succeed; this tap is not retried, and nothing is started when the client
                        // is null.
                        activity.billingClient?.startConnection(
                            CallbackAdapter(activity)
                        )
                    }
                } else {
                    // Missing details or offer, for example monthly details not yet loaded, ends
                    // with a log entry and the same error message.
                    activity.logBuyFlowResult("no_product", null)
                    SnackbarUtils.makeText(
                        SnackbarUtils.ERROR,
                        activity.application,
                        "Purchase failed, please try again"
                    ).show()
                }
            }
        }
    }
}
