/*
 * Runs the app's four-page home screen: a ViewPager whose pages are picked by four tab buttons or
 * by swiping, plus header buttons and background checks. onCreate builds the binding, sizes the
 * tabs, creates the pager adapter and wires listeners, then loads the first two pages, ad settings
 * and the purchase screen if the network is up. onResume runs three checks (app version, new
 * effects, premium status), each limited by a seconds timestamp in SharedPreferences and run as an
 * AsyncTask kept in a field, so a second copy never starts while the first is unfinished.
 * onPageSelected keeps currentPage, selectedTabView, tab styling and the gallery action bar in
 * step with the visible page.
 */
package com.prisaren.videoeffect.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.effect.page.EffectListFragment
import app.effect.page.LikedEffectsFragment as LikedEffectFragment
import app.effect.page.MediaPickerFragment as PageGalleryFragment
import app.effect.list.PagerAdapter as MainPagerAdapter
import app.effect.EffectPaths
import utils.AppUtils
import app.media.Logger
import app.media.PremiumStore
import app.effects.AdConfigTask
import app.effects.EffectListTask as EffectsListTask
import app.effects.PremiumCheckTask as PremiumAccountTask
import app.effects.CodeFetchTask as UpdateCheckTask
import com.prisaren.videoeffect.R
import com.prisaren.videoeffect.application.MyApplication
import fetch.client.c_2
import fetch.client.d_2
import dialog.CustomDialog
import app.video.ui.MediaHolder
import download.FetchSetup
import java.io.File
import java.io.FileOutputStream
import model.Effect
import transformer.PagerTransformer
import ui.binding.HomeBinding
import app.core.TaskDispatcher
import app.effect.page.EffectCategory
import app.effects.IntCallback
import app.effects.ListCallback
import app.ui.listeners.HomeCheckListener

class HomeActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {
    /**
     * Assigned first thing in onCreate; every other method reads it, so none may run before
     * inflation.
     */
    lateinit var binding: HomeBinding
    /**
     * Created in setupPagerAndLayout and only attached to the ViewPager later in setupViews; the
     * many `!!` uses rely on that order.
     */
    @JvmField var pagerAdapter: MainPagerAdapter? = null
    /**
     * Starts at 0 to match the explore page shown first, so onPageSelected can skip a reselect of
     * the same page.
     */
    private var currentPage = 0
    /**
     * Each task field keeps the last launched task so its check method can return early while that
     * task's status is not FINISHED.
     */
    private var versionTask: UpdateCheckTask? = null
    private var adsConfigTask: AdConfigTask? = null
    private var newEffectTask: EffectsListTask? = null
    /**
     * Set by the rate dialog's positive button; onPause and onResume pause and resume its video
     * while it is showing.
     */
    @JvmField var loadingDialog: MediaHolder? = null
    /**
     * The tab now drawn as selected; onPageSelected plays the scale_down animation on it before
     * moving the selection.
     */
    private var selectedTabView: View? = null
    private var premiumTask: PremiumAccountTask? = null

    private fun setupViews() {
        // Built and passed to FetchSetup.configure before the pager gets its adapter and before
        // checkNetworkAndLoad runs.
        val config = d_2.a_2(this)
            .b(100)
            .a()
        FetchSetup.configure(c_2.a.a(config))

        // Tab indices 0 to 3 are the same page indices that onPageSelected, onBackPressed and
        // onActivityResult switch on.
        binding.tabExplore.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tabHome.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.tabLiked.setOnClickListener { binding.viewPager.currentItem = 2 }
        binding.tabGallery.setOnClickListener { binding.viewPager.currentItem = 3 }

        binding.btnSettings.setOnClickListener { startActivity(Intent(this@HomeActivity, SettingsActivity::class.java)) }
        binding.btnSearch.setOnClickListener { startActivity(Intent(this@HomeActivity, SearchEffectsActivity::class.java)) }
        binding.btnRateUs.setOnClickListener { showOptionsDialog(this@HomeActivity) }
        binding.btnClearSelection.setOnClickListener {
            // Clear and confirm act only while the gallery page (index 3) is visible; the
            // adapter's fragment at that index is cast to PageGalleryFragment.
            if (binding.viewPager.currentItem == 3) {
                pagerAdapter?.instantiateItem(binding.viewPager, 3)
                val galleryFragment = pagerAdapter?.instantiateItem(binding.viewPager, 3) as PageGalleryFragment
                galleryFragment.clearSelection()
            }
        }
        binding.btnConfirmSelection.setOnClickListener {
            if (binding.viewPager.currentItem == 3) {
                pagerAdapter?.instantiateItem(binding.viewPager, 3)
                val galleryFragment = pagerAdapter?.instantiateItem(binding.viewPager, 3) as PageGalleryFragment
                galleryFragment.confirmSelection()
            }
        }

        // Registering the listener here means any later page change, by tab click or swipe, runs
        // onPageSelected.
        binding.viewPager.addOnPageChangeListener(this)
        EffectPaths.clearTempVideos(this)
        AppUtils.setLikedEffectListEnabled(this, true)
        // Needs pagerAdapter from setupPagerAndLayout, which onCreate calls first.
        binding.viewPager.adapter = pagerAdapter
        // Runs last so the pages are attached before onPagesReady reloads them.
        checkNetworkAndLoad()
    }

    private fun attachToApplication() {
        // The `as?` cast gives null for any other Application class, and the reward ad step is
        // then skipped.
        val myApplication = this.application as? MyApplication
        myApplication?.prepareRewardAd(this)
    }

    /**
     * Must run before setupViews: it creates pagerAdapter and sets the explore tab as the starting
     * selection.
     */
    private fun setupPagerAndLayout() {
        val fragmentManager = supportFragmentManager
        pagerAdapter = MainPagerAdapter(fragmentManager)

        binding.viewPager.setPageTransformer(true, PagerTransformer())
        // With four pages, a limit of 4 keeps every page's fragment retained once created, so
        // lookups by index later find live fragments.
        binding.viewPager.offscreenPageLimit = 4
        selectedTabView = binding.tabExplore
        val layoutParams = binding.tabExplore.layoutParams as LinearLayout.LayoutParams
        // Tab width is a fifth of the screen width, or an eighth on large screens; for a 1080 px
        // phone that is 216 px, and the height below becomes 216 * 208 / 344 = 130 in integer
        // math.
        layoutParams.width = AppUtils.getScreenWidth(this) / if (AppUtils.isLargeScreen(this)) 8 else 5
        layoutParams.height = layoutParams.width * 208 / 344

        // All four tabs get the same LayoutParams object, so they share one size.
        binding.tabExplore.layoutParams = layoutParams
        binding.tabHome.layoutParams = layoutParams
        binding.tabLiked.layoutParams = layoutParams
        binding.tabGallery.layoutParams = layoutParams

        val buttonIndicator = findViewById<LinearLayout>(R.id.liIndicator)
        val frameLayoutParams = buttonIndicator.layoutParams as FrameLayout.LayoutParams
        // Places the tab row a fifth of the screen height above the bottom and makes it twice a
        // tab's height, e.g. 2 * 130 = 260 px.
        frameLayoutParams.bottomMargin = AppUtils.getScreenHeight(this) / 5
        frameLayoutParams.height = layoutParams.height * 2

        buttonIndicator.layoutParams = frameLayoutParams
        // Plays the selected-tab animation on the explore tab at startup, matching selectedTabView
        // and currentPage 0.
        binding.tabExplore.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_out))

        val selectedAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image_normal)
        selectedAnimation.fillAfter = true

        val normalAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_image)
        normalAnimation.fillAfter = true
    }

    /**
     * Reached only when the network is available; reloads the two effect-list pages, starts the ad
     * settings task, opens the purchase screen for non-premium users and prepares the reward ad.
     */
    private fun onPagesReady() {
        pagerAdapter!!.getFragment(0).reloadIfAttached()
        pagerAdapter!!.getFragment(1).reloadIfAttached()

        checkAdsConfig()

        // Checked on every call, so a non-premium user sees PurchaseActivity each time this
        // activity is created with a connection.
        if (!PremiumStore.isPremium(this)) {
            startActivity(Intent(this, PurchaseActivity::class.java))
        }

        attachToApplication()
    }

    /**
     * Swaps the gallery action layout with the settings, rate and search buttons; the visibility
     * check makes a repeated call with the same value a no-op.
     */
    private fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            if (binding.layoutGalleryActions.visibility != VISIBLE) {
                binding.layoutGalleryActions.visibility = VISIBLE
                binding.btnSettings.visibility = INVISIBLE
                binding.btnRateUs.visibility = INVISIBLE
                binding.btnSearch.visibility = INVISIBLE
            }
        } else {
            if (binding.layoutGalleryActions.visibility == VISIBLE) {
                binding.layoutGalleryActions.visibility = INVISIBLE
                binding.btnSettings.visibility = VISIBLE
                binding.btnRateUs.visibility = VISIBLE
                binding.btnSearch.visibility = VISIBLE
            }
        }
    }

    /**
     * Rate dialog: the positive button opens a MediaHolder, and the negative button sends a
     * feedback email.
     */
    private fun showOptionsDialog(context: Context) {
        val rateText: String? = context.getString(R.string.desc_rate_us)

        val dialog: CustomDialog = CustomDialog(context as Activity)
        dialog.setTitle(context.getString(R.string.title_rate_us))
            .setText(rateText)
            .setPositiveText(context.getString(R.string.btn_rate_us))
            .setNeutralText(context.getString(R.string.btn_share_app))
            .setPositiveListener {
                dialog.dismiss()
                // Kept in the field, not a local, so onPause and onResume can reach the dialog's
                // video.
                loadingDialog = MediaHolder(context)
                loadingDialog?.show()
            }
            .setText(rateText + "\n" + context.getString(R.string.desc_share_app))
            .setNegativeListener {
                dialog.dismiss()
                AppUtils.sendFeedbackEmail(context, context.getString(R.string.title_send_us_feedback))
            }


        val textView = dialog.contentView
        // Set on the content view before show() so the combined rate and share text is aligned to
        // the start.
        textView?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        dialog.show()
    }

    /**
     * Shown when the first load finds no network; the positive button opens the system wireless
     * settings.
     */
    private fun showNetworkDialog() {
        val dialog: CustomDialog = CustomDialog(this)
        dialog.setPositiveText(getString(androidx.appcompat.R.string.abc_action_mode_done))
            .setTitle(getString(R.string.message_network_connection_error))
            .setPositiveListener {
                startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                dialog.dismiss()
            }
            .setNegativeListener { dialog.dismiss() }
            .show()
    }

    private fun showNewEffectDialog() {
        val dialog: CustomDialog = CustomDialog(this)
        dialog.setTitle(getString(R.string.title_have_new_effect))
            .setPositiveText(getString(R.string.title_dude))
            .setPositiveListener {
                dialog.dismiss()

                // Both effect-list pages are reset so they reload with the newer effects.
                val exploreFragment: EffectListFragment? = pagerAdapter!!.getFragment(0) as EffectListFragment
                val homeFragment: EffectListFragment? = pagerAdapter!!.getFragment(1) as EffectListFragment

                exploreFragment?.resetList()
                homeFragment?.resetList()
            }
            .setNegativeListener { dialog.dismiss() }
            .show()
    }

    /**
     * Returns if a previous premium task is still pending or running; a FINISHED task is replaced
     * by a new one.
     */
    private fun checkPremiumAccount() {
        if (premiumTask != null
            && premiumTask!!.status !== AsyncTask.Status.FINISHED
        ) {
            return
        }

        // The same app ID is logged and passed both to the task and to its TaskDispatcher holder.
        val appId = AppUtils.getOrCreateAppId(this)
        Logger.info(HomeActivity::class.java, "APP ID = $appId")

        premiumTask = PremiumAccountTask(this, appId)
        premiumTask?.holder = TaskDispatcher(20, appId, this)
        premiumTask?.execute()
    }

    private fun checkAdsConfig() {
        // Same single-run guard as the other check methods, keyed on adsConfigTask.
        if (adsConfigTask != null && adsConfigTask!!.status != AsyncTask.Status.FINISHED) {
            return
        }

        adsConfigTask = AdConfigTask(this)
        // The listener gets this activity so the task's result can act on the home screen.
        adsConfigTask?.listener = HomeCheckListener(this)
        adsConfigTask!!.execute()
    }

    private fun checkNewEffects() {
        if (newEffectTask != null && newEffectTask!!.status !== AsyncTask.Status.FINISHED) {
            return
        }

        // Fetches the NEW category with arguments 1 and 1, and the callback compares the first
        // returned effect with the one shown on the explore page.
        newEffectTask = EffectsListTask(this, EffectCategory.NEW, 1, 1)
        newEffectTask?.callback = ListCallback { effects ->
            if (effects != null && !effects.isEmpty()) {
                val exploredFragment = pagerAdapter!!.getFragment(0) as EffectListFragment
                val currentEffects: MutableList<Effect?>? = exploredFragment.getEffects()
                // Index 0 on large screens, 1 otherwise; e.g. a phone compares against the second
                // item. checkNewEffectsPeriodically only starts this task when the list has more
                // than 2 items, so both indices exist.
                val badgeIndex = if (AppUtils.isLargeScreen(this)) 0 else 1
                val badgeEffect = currentEffects!![badgeIndex]
                // A different id means the server has a newer effect than the one shown, so the
                // user is offered a reload; an equal id only logs.
                if ((effects[0] as Effect).id != badgeEffect!!.id) {
                    Logger.info(HomeActivity::class.java, "checkNewEffectAvailable | New effect. Show update dialog")
                    showNewEffectDialog()
                } else {
                    Logger.info(HomeActivity::class.java, "checkNewEffectAvailable | There is no new effect available")
                }
            } else {
                Logger.info(this.javaClass, "checkNewEffectAvailable | Get Data ERROR!")
            }
        }
        newEffectTask!!.execute()
    }

    private fun checkAppVersion() {
        if (versionTask != null && versionTask!!.status !== AsyncTask.Status.FINISHED) {
            return
        }

        versionTask = UpdateCheckTask(this)
        // A positive version goes on to showUpdateDialog, which compares it with the installed
        // version; zero or a negative value is logged as an error.
        versionTask?.callback = IntCallback { version ->
            if (version > 0) {
                showUpdateDialog(version)
            } else {
                Logger.warn("CONCRETE", "Get newestVersion ERROR!")
            }
        }
        versionTask!!.execute()
    }

    /**
     * Daily premium check. On first run it only stores the current time in seconds; later the
     * check runs only once more than DAY_IN_SECONDS have passed, e.g. stored 1000 and now 87401
     * gives 86401 > 86400. The time is stored before the check starts, so a failed check waits
     * another day.
     */
    private fun checkPremiumDaily() {
        val currentTime = System.currentTimeMillis() / 1000

        val pref = getSharedPreferences(PREF_KEY_CHECK_UPDATE_MANUAL, MODE_PRIVATE)
        val editor = pref.edit()
        val lastTime = pref.getLong(PREF_KEY_CHECK_UPDATE_MANUAL, 0)
        if (lastTime != 0L) {
            val currentTimeOffset = currentTime - lastTime
            if (currentTimeOffset > DAY_IN_SECONDS) {
                editor.putLong(PREF_KEY_CHECK_UPDATE_MANUAL, currentTime)
                editor.apply()

                checkPremiumAccount()
            }
        } else {
            editor.putLong(PREF_KEY_CHECK_UPDATE_MANUAL, currentTime)
            editor.apply()
        }
    }

    private fun showUpdateDialog(newestVersion: Int) {
        val currentVersion = AppUtils.getVersionCode(this)
        // -1 stands for an unknown installed version and suppresses the dialog; otherwise it shows
        // only when installed < newest, e.g. 12 < 15.
        if (currentVersion != -1L && currentVersion < newestVersion) {
            val dialog: CustomDialog = CustomDialog(this)
            dialog.setTitle(getString(R.string.title_update_app))
                .setPositiveText(getString(R.string.btn_update_app))
                .setPositiveListener {
                    dialog.dismiss()
                    AppUtils.openStoreListing(this)
                }
                .setNegativeListener { dialog.dismiss() }
                .show()
        }
    }

    /**
     * Needs more than 2 effects loaded on the explore page, which checkNewEffects relies on.
     * Unlike the other periodic checks, the first run checks at once, and later runs check every
     * DAY_IN_SECONDS / 8 = 10800 seconds (three hours).
     */
    private fun checkNewEffectsPeriodically() {
        //start check update
        val exploredFragment = pagerAdapter!!.getFragment(0) as EffectListFragment
        val offset = exploredFragment.getEffects()!!.size
        if (offset > 2) {
            val currentTime = System.currentTimeMillis() / 1000

            val pref = getSharedPreferences(PREF_KEY_CHECK_EFFECT, MODE_PRIVATE)
            val editor = pref.edit()
            val lastTime = pref.getLong(PREF_KEY_CHECK_EFFECT, 0)
            if (lastTime != 0L) {
                val currentTimeOffset = currentTime - lastTime
                if (currentTimeOffset > DAY_IN_SECONDS / 8) {
                    editor.putLong(PREF_KEY_CHECK_EFFECT, currentTime)
                    editor.apply()

                    checkNewEffects()
                }
            } else {
                editor.putLong(PREF_KEY_CHECK_EFFECT, currentTime)
                editor.apply()

                checkNewEffects()
            }
        } else {
            Logger.debug("CONCRETE", "checkUpdateNewEffects | NEW FRAGMENT is not ready yet!")
        }
    }

    /**
     * Same first-run and daily rule as checkPremiumDaily, but for the app version, under its own
     * preferences key.
     */
    private fun checkAppUpdatePeriodically() {
        val currentTime = System.currentTimeMillis() / 1000

        val pref = getSharedPreferences(PREF_KEY_CHECK_UPDATE, MODE_PRIVATE)
        val editor = pref.edit()
        val lastTime = pref.getLong(PREF_KEY_CHECK_UPDATE, 0)
        if (lastTime != 0L) {
            val currentTimeOffset = currentTime - lastTime
            if (currentTimeOffset > DAY_IN_SECONDS) {
                editor.putLong(PREF_KEY_CHECK_UPDATE, currentTime)
                editor.apply()

                checkAppVersion()
            }
        } else {
            editor.putLong(PREF_KEY_CHECK_UPDATE, currentTime)
            editor.apply()
        }
    }

    /**
     * Copies the raw watermark resource to EffectPaths.watermarkPath only when no file is there;
     * `use` closes both streams even on error, and an IOException propagates out to onCreate.
     */
    private fun copyWatermarkIfNeeded() {
        val watermarkPath = EffectPaths.watermarkPath(this)
        if (!File(watermarkPath).exists()) {
            Logger.info(HomeActivity::class.java, "copyWatermarkIfNeeded | Start copying WATERMARK")

            resources.openRawResource(R.raw.watermark).use { inputStream ->
                FileOutputStream(watermarkPath).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    Logger.info(HomeActivity::class.java, "copyWatermarkIfNeeded | Copy WATERMARK successfully!")
                }
            }
        } else {
            Logger.info(HomeActivity::class.java, "copyWatermarkIfNeeded | WATERMARK is exist already!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: the adapter and tab sizes must exist before setupViews attaches the
        // adapter and starts loading.
        setupPagerAndLayout()
        setupViews()

        copyWatermarkIfNeeded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result whose request code matches the gallery fragment's own code
        // removes an item; the position defaults to -9 when the extra is missing and is passed on
        // unchanged.
        if (resultCode == RESULT_OK) {
            val galleryFragment = pagerAdapter!!.getFragment(3) as PageGalleryFragment
            if (requestCode == galleryFragment.getRequestCode() && data != null) {
                val position = data.getIntExtra("KEY_POSITION", -9)
                val fragment = pagerAdapter!!.getFragment(3) as PageGalleryFragment
                fragment.deleteItemAtPosition(position)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        Runtime.getRuntime().gc()
        Logger.trace(HomeActivity::class.java, "onDestroy")
    }

    override fun onPause() {
        // The dialog's video is paused before super.onPause so playback stops while the activity
        // leaves the foreground.
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog?.pauseVideo()
        }

        super.onPause()

        Logger.trace(HomeActivity::class.java, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.trace(HomeActivity::class.java, "onResume")
        Runtime.getRuntime().gc()
        System.gc()

        // Each of these runs on every resume but does work only when its stored timestamp allows
        // it.
        checkAppUpdatePeriodically()
        checkNewEffectsPeriodically()
        checkPremiumDaily()

        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog?.resumeVideo()
        }
    }

    /**
     * On pages 0 and 1 the task moves to the background instead of finishing; pages 2 and 3 both
     * go to page 0 (2 - 2 and 3 - 3).
     */
    public override fun onBackPressed() {
        when (binding.viewPager.currentItem) {
            0, 1 -> moveTaskToBack(true)
            2 -> binding.viewPager.currentItem = binding.viewPager.currentItem - 2
            3 -> binding.viewPager.currentItem = binding.viewPager.currentItem - 3
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Method left empty intentionally.
    }

    override fun onPageSelected(position: Int) {
        Logger.debug("CONCRETE", "onPageSelected = $position")

        // Ignores a reselect of the current page, so animations and reloads run only on a real
        // change.
        if (currentPage == position) return

        // The old tab plays scale_down and the new one scale_down_out, so only one tab looks
        // selected.
        selectedTabView!!.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down))
        when (position) {
            0 -> {
                // Every case sets all four backgrounds, and only the chosen tab gets a selected
                // drawable, so no old selection style is left behind.
                binding.tabExplore.setBackgroundResource(R.drawable.bg_button_action_selected)
                binding.tabHome.setBackgroundResource(R.drawable.bg_button_action)
                binding.tabLiked.setBackgroundResource(R.drawable.bg_button_action_professional)
                binding.tabGallery.setBackgroundResource(R.drawable.bg_button_action_aging)
                binding.tabExplore.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_out))
                selectedTabView = binding.tabExplore
                setBottomBarVisible(false)
            }

            1 -> {
                binding.tabExplore.setBackgroundResource(R.drawable.bg_button_action_view_effect)
                binding.tabHome.setBackgroundResource(R.drawable.bg_button_action_selected_new)
                binding.tabLiked.setBackgroundResource(R.drawable.bg_button_action_professional)
                binding.tabGallery.setBackgroundResource(R.drawable.bg_button_action_aging)
                binding.tabHome.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_out))
                selectedTabView = binding.tabHome
                setBottomBarVisible(false)
            }

            2 -> {
                binding.tabExplore.setBackgroundResource(R.drawable.bg_button_action_view_effect)
                binding.tabHome.setBackgroundResource(R.drawable.bg_button_action)
                binding.tabLiked.setBackgroundResource(R.drawable.bg_button_action_professional_selected)
                binding.tabGallery.setBackgroundResource(R.drawable.bg_button_action_aging)
                binding.tabLiked.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_out))
                selectedTabView = binding.tabLiked
                // The liked list is reloaded every time its page is selected, so likes changed
                // elsewhere show up.
                val likedEffectFragment = pagerAdapter!!.instantiateItem(binding.viewPager, position) as LikedEffectFragment
                likedEffectFragment.loadLikedEffects()
                setBottomBarVisible(false)
            }

            3 -> {
                binding.tabExplore.setBackgroundResource(R.drawable.bg_button_action_view_effect)
                binding.tabHome.setBackgroundResource(R.drawable.bg_button_action)
                binding.tabLiked.setBackgroundResource(R.drawable.bg_button_action_professional)
                binding.tabGallery.setBackgroundResource(R.drawable.bg_button_action_deblur_selected)
                binding.tabGallery.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_down_out))
                selectedTabView = binding.tabGallery
                // The gallery reloads its videos on each selection, and it is the only page that
                // shows the gallery action bar.
                val pageGalleryFragment = pagerAdapter!!.instantiateItem(binding.viewPager, position) as PageGalleryFragment
                pageGalleryFragment.reloadVideos()
                setBottomBarVisible(true)
            }
        }
        // Updated after the switch so the next call compares against this page.
        currentPage = position
    }

    /**
     * Public, so other classes can rerun the load after connectivity returns.
     */
    fun checkNetworkAndLoad() {
        if (EffectPaths.isNetworkAvailable(this)) {
            onPagesReady()
        } else {
            showNetworkDialog()
        }
    }

    /** The offline page's home button: back to the first page. */
    fun goHome(smoothScroll: Boolean) {
        // Moving to a different page runs onPageSelected, which restyles the tabs for page 0.
        binding.viewPager.setCurrentItem(0, smoothScroll)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Method left empty intentionally.
    }

    /**
     * Shows or hides only the clear and confirm buttons, separate from the layout toggled by
     * setBottomBarVisible.
     */
    fun setSelectionMode(visible: Boolean) {
        binding.btnClearSelection.setVisibility(if (visible) VISIBLE else INVISIBLE)
        binding.btnConfirmSelection.setVisibility(if (visible) VISIBLE else INVISIBLE)
    }

    companion object {
        /**
         * Each key names both the SharedPreferences file and the long stored in it.
         */
        private const val PREF_KEY_CHECK_UPDATE_MANUAL = "CHECK_UPDATE_PREMIUM_MANUAL"
        private const val PREF_KEY_CHECK_EFFECT = "CHECK_NEW_EFFECT"
        private const val PREF_KEY_CHECK_UPDATE = "CHECK_UPDATE"
        /**
         * In seconds, to match System.currentTimeMillis() / 1000 in the periodic checks.
         */
        private const val DAY_IN_SECONDS = 86400L
        const val DEFAULT_FLAGS = 0
        const val NO_REQUEST_CODE = 0
    }
}
