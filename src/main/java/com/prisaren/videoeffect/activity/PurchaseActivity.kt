/*
 * Hosts the subscription purchase screen, which styles the system bars, shows preview images and a
 * video, and marks the first plan layout as selected. Taps, the back gesture and delayed tasks are
 * passed to listener classes that each take this activity and an integer code. It holds two
 * BillingClient instances. billingClient is built once in onCreate and receives purchase updates
 * through PurchaseUpdateListener. connectBilling builds purchaseBillingClient again on every
 * onResume that finds a network. The offer to buy is chosen from the monthly product details,
 * based on the remote-config variant.
 */
package com.prisaren.videoeffect.activity

import app.effects.ActionDispatcher
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.enableEdgeToEdge
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.appcompat.app.AppCompatActivity
import image.transition.CallbackAdapter
import callbacks.PaddingInsetsListener
import com.android.billingclient.api.BillingClient
import billing.StoreBilling
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.bumptech.glide.Glide
import com.prisaren.videoeffect.R
import com.google.firebase.analytics.FirebaseAnalytics
import config.RemoteConfig
import databinding.ActivityPurchaseBinding
import dialog.AlertBuilder
import insets.Api26WindowInsets
import insets.Api30WindowInsets
import insets.Api35WindowInsets
import insets.LegacyWindowInsets
import androidx.core.view.ViewCompat
import app.ui.listeners.BillingSetupListener
import app.ui.listeners.DialogButtonListener
import app.ui.listeners.PurchaseActivityTask
import app.ui.listeners.PurchaseClickListener
import app.ui.listeners.PurchaseUpdateListener
import app.ui.listeners.SubscriptionPeriod
import utils.AppUtils
import androidx.activity.addCallback
import java.util.ArrayList

/**
 * Listeners and tasks receive this instance, so they read and write its public fields such as
 * binding, selectedPlan, retryCount, videoUrl and the two ProductDetails.
 */
class PurchaseActivity : AppCompatActivity() {
    @JvmField
    var billingClient: BillingClient? = null
    @JvmField
    val productIds = ArrayList<String>()
    val privacyPolicyUrl = "https://policy.videoapp.example/privacy_policy.html"
    val termsOfUseUrl = "https://policy.videoapp.example/term_of_use.html"
    var isFromIntroduction = false
    @JvmField
    var binding: ActivityPurchaseBinding? = null
    @JvmField
    var standardProduct: ProductDetails? = null
    @JvmField
    var yearlyProduct: ProductDetails? = null
    @JvmField
    var videoUrl: String? = null
    var purchaseBillingClient: BillingClient? = null
    @JvmField
    var retryCount = 0
    /**
     * Starts at 1, while onCreate draws layoutPlanFirst as the selected plan.
     */
    @JvmField
    var selectedPlan = 1
    /**
     * After onCreate this holds only "A" or "B", because any other remote-config value is replaced
     * by "A".
     */
    var variant: String = "A"

    @JvmField
    var titleRes: Int = 0
    @JvmField
    var descriptionRes: Int = 0

    // The same members under the names that this screen's Kotlin code and its listeners read.
    var monthlyProductDetails: ProductDetails?
        get() = standardProduct
        set(value) { standardProduct = value }
    var yearlyProductDetails: ProductDetails?
        get() = yearlyProduct
        set(value) { yearlyProduct = value }
    var titleResId: Int
        get() = titleRes
        set(value) { titleRes = value }
    var subtitleResId: Int
        get() = descriptionRes
        set(value) { descriptionRes = value }

    /**
     * The label resources are set before onCreate, so updateLabels has valid ids even if it runs
     * before any plan is tapped.
     */
    init{
        titleResId = R.string.purch_subtitle
        subtitleResId = R.string.purch_text_1
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Turn off the light appearance of the status and navigation bars
        val statusWindow = window
        window.decorView
        val statusSdk = Build.VERSION.SDK_INT
        // The wrapper is picked by the first threshold the device meets. For example, SDK 33 fails
        // the check for 35 and passes the check for 30, so it gets Api30WindowInsets.
        val statusController = if (statusSdk >= 35) Api35WindowInsets(statusWindow)
        else if (statusSdk >= 30) Api30WindowInsets(statusWindow)
        else if (statusSdk >= 26) Api26WindowInsets(statusWindow)
        else LegacyWindowInsets(statusWindow)
        // Passing false asks for status bar icons that are not drawn in the light style, against
        // this screen's background.
        statusController.setLightStatusBars(false)
        val navigationWindow = window
        window.decorView
        val navigationSdk = Build.VERSION.SDK_INT
        val navigationController = if (navigationSdk >= 35) Api35WindowInsets(navigationWindow)
        else if (navigationSdk >= 30) Api30WindowInsets(navigationWindow)
        else if (navigationSdk >= 26) Api26WindowInsets(navigationWindow)
        else LegacyWindowInsets(navigationWindow)
        navigationController.setLightNavigationBars(false)

        binding = ActivityPurchaseBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Because the callback is registered with enabled set to true, it replaces the default
        // back behaviour while this activity is alive, and each back press is handed to
        // ActionDispatcher with code 8.
        onBackPressedDispatcher.addCallback(this, true) { ActionDispatcher(8, this@PurchaseActivity).invoke(this) }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Defaults to false when the launching intent has no such extra.
        isFromIntroduction = intent.getBooleanExtra("KEY_IS_FROM_INTRODUCTION_PAGE", false)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.rootLayout,
            PaddingInsetsListener(15)
        )
        this.binding!!.hiddenLayout.visibility = View.GONE
        this.binding!!.hiddenFrame.visibility = View.GONE

        val params = binding!!.layoutHeader.getLayoutParams()
        // The header takes one eighth of the screen height. For example, a 2400 px screen gives a
        // 300 px header, using integer division.
        params.height = AppUtils.getScreenHeight(this) / 8
        binding!!.layoutHeader.setLayoutParams(params)

        Glide.with(this).load(R.drawable.img_video_magic_music_effects)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding!!.ivPreview1)

        Glide.with(this).load(R.drawable.img_magic_explosive_effects).transition(DrawableTransitionOptions.withCrossFade())
            .into(binding!!.ivPreview2)

        Glide.with(this).load(R.drawable.img_stunning_video_effect).transition(DrawableTransitionOptions.withCrossFade())
            .into(binding!!.ivPreview3)

        Glide.with(this).load(R.drawable.img_tranform_head_effect).transition(DrawableTransitionOptions.withCrossFade())
            .into(binding!!.ivPreview4)
        binding!!.btnPurchase.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.linear_purchase
            )
        )
        // Draws the first plan as selected and the second as unselected before any tap, so the
        // screen never opens with no plan highlighted.
        binding!!.layoutPlanFirst.setBackgroundResource(R.drawable.bg_purch_button)
        binding!!.ivSelectFirst.setImageResource(R.drawable.ic_select)
        binding!!.layoutPlanSecond.setBackgroundResource(android.R.color.transparent)
        binding!!.ivSelectSecond.setImageResource(R.drawable.ic_unselect)

        // Each view shares PurchaseClickListener and is told apart only by the code passed in: 0
        // to 7 across these buttons.
        this.binding!!.layoutPlanSecond.setOnClickListener(PurchaseClickListener(this, 2))
        this.binding!!.layoutPlanFirst.setOnClickListener(PurchaseClickListener(this, 3))
        this.binding!!.btnPrivacy.setOnClickListener(PurchaseClickListener(this, 5))
        this.binding!!.btnTerms.setOnClickListener(PurchaseClickListener(this, 6))
        this.binding!!.btnRestore.setOnClickListener(PurchaseClickListener(this, 4))
        this.binding!!.btnTitle.setOnClickListener(PurchaseClickListener(this, 7))

        this.binding!!.ivBack.setOnClickListener(PurchaseClickListener(this, 0))
        // The close button starts hidden, and PurchaseActivityTask code 0 is posted on it to run
        // 3000 ms later.
        this.binding!!.ivClose.visibility = View.GONE
        this.binding!!.ivClose.setOnClickListener(PurchaseClickListener(this, 1))
        this.binding!!.ivClose.postDelayed(PurchaseActivityTask(this, 0), 3000)
        val layoutParams = binding!!.ivPreview1.getLayoutParams()
        layoutParams.width = AppUtils.getScreenWidth(this)
        // Keeps a 16:9 ratio from the screen width using integer arithmetic. For example, a width
        // of 1080 gives 1080*9/16 = 607.
        layoutParams.height = layoutParams.width * 9 / 16

        // A delay of 0 still defers the task to the main thread's queue, so it runs after onCreate
        // has returned.
        binding!!.videoView.postDelayed(PurchaseActivityTask(this, 1), 0)

        val rc = RemoteConfig.getInstance()
        variant = rc.getVariant()
        if (variant != "B") {
            variant = "A"
        }


        // The product ids come from the enum constants' toString values, in this order: the
        // monthly plan first, then the yearly plan.
        productIds.add(SubscriptionPeriod.monthly_3.toString())
        productIds.add(SubscriptionPeriod.yearly_1.toString())
        // This client receives purchase results through PurchaseUpdateListener, and pending
        // purchases are enabled for one-time products.
        billingClient = StoreBilling.newBuilder(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(PurchaseUpdateListener(this)).build()
        billingClient?.startConnection(CallbackAdapter(this))

        val firebaseAnalytics = FirebaseAnalytics.getInstance(baseContext)
        val event = Bundle()
        // The screen-view event is logged with an empty parameter bundle.
        firebaseAnalytics.logEvent("screen_view_purchase_screen", event)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the button's repeating animation so it does not keep running after the view is
        // gone.
        binding!!.btnPurchase.clearAnimation()
        if (billingClient != null) billingClient!!.endConnection()
    }

    override fun onResume() {
        super.onResume()
        // Any null along the chain counts as no internet: a missing service, no active network, or
        // no capabilities.
        val connManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val hasInternet = connManager?.getNetworkCapabilities(connManager.getActiveNetwork())
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        if (hasInternet) {
            // Runs on every resume with a network, so returning to the screen builds and connects
            // a fresh purchaseBillingClient each time.
            connectBilling(false)
        } else {
            val noInternetDialog = AlertBuilder(this)
            noInternetDialog.setTitle(getString(R.string.no_internet))
            noInternetDialog.setMessage(getString(R.string.no_internet_message))
            // The dialog cannot be cancelled, so it closes only through the DialogButtonListener
            // codes 0 and 1.
            noInternetDialog.setCancelable(false)

            noInternetDialog.setPositiveListener(DialogButtonListener(noInternetDialog, this, 0))

            noInternetDialog.setNegativeListener(DialogButtonListener(noInternetDialog, this, 1))

            noInternetDialog.show()
        }
        // Once a video URL is set, a paused or stopped video restarts from the beginning when the
        // screen resumes.
        if (videoUrl != null) {
            if (!binding!!.videoView.isPlaying) {
                binding!!.videoView.seekTo(0)
                binding!!.videoView.start()
            }
        }
    }

    /**
     * Log kết quả của luồng mua hàng và phân tách theo variant.
     */
    fun logBuyFlowResult(status: String, billingCode: Int?) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(baseContext)
        val params = Bundle()
        params.putString("status", status)
        params.putString("variant", variant)
        // A missing billing code is recorded as -1, so the event always has a numeric code.
        params.putLong("code", billingCode?.toLong() ?: -1L)
        firebaseAnalytics.logEvent("buy_flow_result", params)
    }

    companion object {
        const val NONE = 0

        // Helper tiện: chọn offer theo base plan và offer id
        @JvmStatic
        fun findSubscriptionOffer(
            details: ProductDetails,
            basePlanId: String,
            offerId: String?
        ): ProductDetails.SubscriptionOfferDetails? {
            // Returns null when the product has no subscription offers, for example when it is not
            // a subscription.
            val offers = details.subscriptionOfferDetails ?: return null
            // A null offer id and an empty one count as equal, so passing null matches an offer
            // whose offerId is null or "". The first matching offer in list order wins.
            return offers.firstOrNull { it.basePlanId == basePlanId && ((it.offerId ?: "") == (offerId ?: "")) }
        }

        /**
         * Another name for findSubscriptionOffer, with the same arguments and result.
         */
        @JvmStatic
        fun findOffer(details: ProductDetails, basePlanId: String, offerId: String?) =
            findSubscriptionOffer(details, basePlanId, offerId)
    }

    /**
     * Update labels for title and subtitle from resources
     */
    fun updateLabels() {
        // Reads the current resource ids each time, so whoever changes titleResId or subtitleResId
        // must call this to show the change.
        binding!!.btnTitle.text = getString(titleResId)
        binding!!.tvSubtitle.text = getString(subtitleResId)
    }

    fun onPlanSelected() = updateLabels()

    /**
     * Another name for getSelectedOffer, with the same behaviour.
     */
    fun getStandardOffer() = getSelectedOffer()

    fun getSelectedOffer(): ProductDetails.SubscriptionOfferDetails? {
        // Returns null until the monthly ProductDetails has been stored.
        val monthly = monthlyProductDetails ?: return null
        val isB = variant == "B"
        // Variant B looks for its own base plan and offer id, and every other variant uses the
        // trial pair.
        val basePlan = if (isB) "monthly-3-saleoff-1m" else "monthly-3-trials-3days"
        val offerId = if (isB) "sale-off-1m" else "trial-3-days"
        return findSubscriptionOffer(monthly, basePlan, offerId)
            ?: findSubscriptionOffer(monthly, basePlan, null)
    }

    fun connectBilling(from: Boolean) {
        // A new client replaces any earlier purchaseBillingClient on each call, and it is wired to
        // PaddingInsetsListener code 16.
        this.purchaseBillingClient =
            StoreBilling.newBuilder(this).enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts()
                    .build()
            ).setListener(PaddingInsetsListener(16)).build()
        if (this.purchaseBillingClient != null) {
            // The from flag is passed through unchanged to BillingSetupListener along with this
            // client.
            this.purchaseBillingClient!!.startConnection(
                BillingSetupListener(
                    purchaseBillingClient!!,
                    this,
                    from
                )
            )
        }
    }
}
