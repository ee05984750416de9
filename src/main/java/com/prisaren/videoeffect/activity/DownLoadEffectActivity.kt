/*
 * Shows one video effect before recording. It loads the effect from the launching intent, fetching
 * it by id when it has no URL, and plays a cached preview video or downloads one into a ".temp"
 * file with a progress ring. It then gates the unlock buttons on the premium preference flags and
 * gift status, and requests camera and microphone access before opening RecordVideoActivity. Click
 * handlers, download callbacks and dialogs are separate listener objects that each receive this
 * activity, and they coordinate through its public flags such as isDownloadActive,
 * isNetworkChecked and isDownloadPending. Analytics events record the screen visit, each download,
 * the permission prompts and unlock taps.
 */
package com.prisaren.videoeffect.activity

import image.transition.CallbackAdapter
import dialog.AlertBuilder
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.effect.page.DismissClickListener as DialogCloseListener
import billing.StoreBilling
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.prisaren.videoeffect.R
import databinding.ActivityDownloadEffectBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vaibhavlakhera.circularprogressview.CircularProgressView
import app.ui.listeners.BaseActivity
import app.ui.listeners.DownloadBillingSetupListener
import app.ui.listeners.CompletionListener
import app.ui.listeners.DownloadClickListener
import app.ui.listeners.DownloadResultHandler
import app.ui.listeners.MediaErrorListener
import common.PermissionDialogListener
import app.ui.listeners.TouchPositionListener
import app.ui.listeners.VideoPreparedListener
import app.ui.listeners.WarningDismissListener
import app.effect.likes.LikedEffectsDatabase
import app.download.DownloadTask
import app.effect.DownloadActionListener
import app.effect.EffectPaths
import app.effect.MultiActionClickListener
import callbacks.PaddingInsetsListener
import kotlin.jvm.internal.Ref
import model.Effect
import notice.HintBar
import widget.ButtonType
import app.video.ui.MediaHolder
import receiver.FinishReceiver
import app.effects.EffectRepository
import handlers.EffectResultCallback
import utils.AppUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class DownLoadEffectActivity : BaseActivity() {

    //region Constants
    companion object {
        /**
         * Request code for the camera and microphone request in checkPermissionsAndRecord.
         * onRequestPermissionsResult ignores results with any other code.
         */
        const val NO_REQUEST_CODE = 0

        // Hides the preview progress and resets it to 0%
        @JvmStatic
        fun hideProgress(activity: DownLoadEffectActivity) {
            // Clearing the flag before updateButtons lets a later startDownloadIfAllowed skip the
            // preview-cancel branch. updateButtons then shows buttons only if the final preview
            // file exists.
            activity.isDownloadActive = false
            (activity.binding!!.h as CircularProgressView).visibility = View.GONE
            (activity.binding!!.q as TextView).visibility = View.GONE
            (activity.binding!!.q as TextView).text = "0%"
            (activity.binding!!.h as CircularProgressView).setProgress(0, true)
            // The action buttons are chosen again from whether the preview file is present on
            // disk, not from the progress state.
            activity.updateButtons()
        }

        @JvmStatic
        fun showUnlockDialog(activity: DownLoadEffectActivity) {
            // Showing a dialog on a destroyed or finishing activity's window fails, so nothing is
            // shown in that case.
            if (!activity.isScreenDestroyed && !activity.isFinishing) {
                val builder = AlertBuilder(activity)
                builder.setTitle(activity.getString(R.string.title_preview_failed))
                builder.setMessage(activity.getString(R.string.msg_preview_failed))
                builder.setCancelable(false)
                builder.setButtonType(ButtonType.POSITIVE)
                builder.setPositiveText(activity.getString(R.string.btn_download_again))
                // The dialog cannot be cancelled, so it closes only through one of its two
                // buttons. Each button hands the builder and activity to DownloadActionListener
                // with a different code: 2 for the positive button, 3 for the negative one.
                builder.setPositiveListener(DownloadActionListener(2, builder, activity))
                builder.setNegativeText(activity.getString(R.string.btn_close_effect))
                builder.setNegativeListener(DownloadActionListener(3, builder, activity))
                builder.show()
            }
        }

        // Percent label padded to the same width for 1, 2 and 3 digits
        @JvmStatic
        fun updateProgress(activity: DownLoadEffectActivity, percent: Int) {
            // Examples: 7 gives " 7% ", 42 gives " 42%", and 100 gives "100%". All three are four
            // characters wide, so the label does not shift as the count grows.
            val text = if (percent < 10) " $percent% " else if (percent < 100) " $percent%" else "$percent%"
            (activity.binding!!.h as CircularProgressView).setProgress(percent, true)
            (activity.binding!!.q as TextView).text = text
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: File, target: File) {
            // `use` closes both streams even when a read or write throws. The IOException still
            // propagates to the caller. Opening FileOutputStream truncates any existing target
            // before copying.
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of stream. It cannot return 0 here because the
                        // buffer is non-empty, so the loop ends only at EOF.
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
    }
    //endregion

    //region Variables
    @JvmField var binding: ActivityDownloadEffectBinding? = null

    /**
     * The effect URL's file name without its extension. It names both the unpacked effect
     * directory and "<name>.mp4", the preview and guide video, under EffectPaths.sourceEffectDir.
     */
    @JvmField var zipFileName: String? = null
    @JvmField var effect: Effect? = null
    var isGift = false
    @JvmField var videoPath: String? = null
    /**
     * While true, startDownloadIfAllowed returns at once. onDestroy logs the effect download as
     * "cancelled" if the screen closes in this state.
     */
    @JvmField var isDownloadPending = false
    var downloadStartMillis = 0L
    var previewStartMillis = 0L
    /**
     * While true, startDownloadIfAllowed and the post-purchase check in onResume do nothing.
     */
    @JvmField var isPurchaseRunning = false
    /**
     * Cleared each time startDownloadIfAllowed gets past its in-flight guard.
     */
    @JvmField var isUnlockRequested = false
    var screenOpenMillis = 0L          // when the effect was set up on this screen
    var unlockTapped = false           // did the user tap an unlock button during this visit
    /**
     * Set to "loading" by startDownload and to "cached" when the preview already exists. It
     * becomes "cancelled" when an effect download interrupts the preview.
     */
    @JvmField var previewState = "none"          // preview state reported when the screen is left
    /**
     * onResume consumes this flag once. It opens the recorder only if both permissions are granted
     * by then.
     */
    @JvmField var pendingRecordCheck = false
    @JvmField var isFirstVideo = false

    /**
     * Set by openPurchaseIfNotPremium for non-premium users and cleared by the next onResume that
     * has an effect loaded.
     */
    var needsPremiumCheck = false
    /**
     * Set just before EffectRepository.downloadEffect is called from startDownloadIfAllowed. While
     * it is set, further download requests from the buttons or the post-purchase check are
     * ignored.
     */
    @JvmField var isNetworkChecked = false
    @JvmField var isActive = true
    @JvmField var isScreenDestroyed = false
    var cameraPermissionRequested = false
    /** True until onResume first finds no effect; that resume follows onCreate's own load. */
    var isFirstResume = true
    @JvmField var animationHelper: MediaHolder? = null
    var billingClient: BillingClient? = null
    /**
     * Keeps billingClient.startConnection to the first setupEffect call on this instance.
     */
    @JvmField var billingStarted = false

    /**
     * The preview video download. It is cancelled when an effect download starts and in onDestroy.
     */
    @JvmField var downloadTask: DownloadTask? = null
    var receiver: FinishReceiver? = null

    /**
     * Assigned only in setupEffect. startDownloadIfAllowed reads it, so that method must not run
     * before an effect has been set up.
     */
    lateinit var customDialogNoNetwork: AlertBuilder
    /**
     * True from startDownload until hideProgress or a cancellation. onDestroy logs an unfinished
     * preview as "cancelled".
     */
    var isDownloadActive = false

    @JvmField var warningDialogBuilder: AlertBuilder? = null
    var effectStore: LikedEffectsDatabase? = null
    //endregion

    //region Activity Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        // Frees Glide's in-memory image cache before inflating the layout, which can throw
        // OutOfMemoryError below.
        super.onCreate(savedInstanceState)

        // Draw edge-to-edge with light system bar icons
        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false

        Glide.get(this).clearMemory()

        try {
            binding = ActivityDownloadEffectBinding.inflate(layoutInflater)
            // The binding's root is cast to LinearLayout for setContentView.
            setContentView(binding!!.a as LinearLayout)
            // Pad the root so content isn't hidden behind the system bars
            ViewCompat.setOnApplyWindowInsetsListener(binding!!.m as LinearLayout, PaddingInsetsListener(10))
        } catch (e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // The screen closes without loading anything. binding may remain null after this.
            finish(); return
        }

        // Back presses go through DownloadResultHandler with code 1 instead of the default finish.
        onBackPressedDispatcher.addCallback(this) { DownloadResultHandler(this@DownLoadEffectActivity, 1).invoke(this) }

        // Mark that an effect detail screen has been viewed
        getSharedPreferences("reminder_prefs", MODE_PRIVATE)
            .edit().putBoolean("viewed_effect_detail", true).apply()

        // Delete leftover .temp files from interrupted downloads
        File(EffectPaths.sourceEffectDir(this)).listFiles()
            ?.filter { it.isFile && it.name.endsWith(".temp") }
            ?.forEach { it.delete() }

        // Loads the effect or shows the no-network dialog. onResume skips its own reload on the
        // first resume because this call has already started one.
        checkConnectionAndLoad()
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // If the effect isn't loaded yet, check the connection and load it, except on the first
        // resume: onCreate has just started that load (a no-network dialog or a fetch).
        // If already loaded, just update buttons.
        if (effect == null) {
            if (!isFirstResume) checkConnectionAndLoad()
            isFirstResume = false
            return
        }

        // Refreshes the buttons on every return, because the premium flags or the preview file may
        // have changed while another screen was on top.
        updateButtons()
        if (animationHelper != null && animationHelper!!.isShowing) animationHelper!!.resumeVideo()

        // Returning from PurchaseActivity as a newly premium user resumes the flow. If the effect
        // directory is complete, permissions are checked and the recorder opens. Otherwise the
        // effect download starts with source "after_purchase". The flag is cleared first, so this
        // runs only once per purchase visit.
        if (needsPremiumCheck) {
            needsPremiumCheck = false
            // Requires the preview file, and no effect download or purchase already in flight.
            if ((getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                        || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false))
                && AppUtils.fileExists(videoPath)
                && !isNetworkChecked
                && !isDownloadPending
                && !isPurchaseRunning) {
                if (isEffectDownloaded()) {
                    checkPermissionsAndRecord()
                } else {
                    startDownloadIfAllowed(source = "after_purchase")
                }
            }
        }
        // Uses the live permission state, so permissions granted in another screen are also picked
        // up here.
        if (pendingRecordCheck) {
            pendingRecordCheck = false
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                openRecordActivity()
            }
        }
    }

    override fun onPause() {
        // Pauses the preview only when it is visible and playing. animationHelper gets its own
        // pause.
        if ((binding!!.r as VideoView).visibility == View.VISIBLE && (binding!!.r as VideoView).isPlaying) (binding!!.r as VideoView).pause()
        if (animationHelper != null && animationHelper!!.isShowing) animationHelper!!.pauseVideo()
        super.onPause()
    }

    override fun onDestroy() {
        // Listener objects check these flags after the screen is gone. For example,
        // showUnlockDialog checks isScreenDestroyed.
        isActive = false
        isScreenDestroyed = true
        // An IllegalArgumentException is thrown if the receiver is not registered. It is ignored,
        // so teardown continues.
        receiver?.let {
            try {
                unregisterReceiver(it)
            } catch (ignored: IllegalArgumentException) {
            }
            receiver = null
        }
        // Log the exit only when the effect was set up and the screen is really closing
        if (screenOpenMillis != 0L && isFinishing) {
            val analytics = FirebaseAnalytics.getInstance(baseContext)
            val bundle = Bundle().apply {
                putString("first_video", if (isFirstVideo) "1" else "0")
                putString("tapped", if (unlockTapped) "1" else "0")
                putString("preview", previewState)
                // Whole seconds spent on the screen
                putLong("seconds", (System.currentTimeMillis() - screenOpenMillis) / 1000)
            }
            analytics.logEvent("effect_screen_exit", bundle)
        }
        // Runs before the flags are reset below, so unfinished downloads are reported as
        // "cancelled" exactly once.
        if (isDownloadPending) logDownloadResult("cancelled")
        if (isDownloadActive) logPreviewResult("cancelled")
        // binding may be null if inflation failed in onCreate.
        binding?.let { b ->
            (b.r as VideoView).pause()
            (b.r as VideoView).suspend()
            (b.j as ImageView).clearAnimation()
        }
        // Stops the preview transfer. Any partial ".temp" file is removed by the cleanup in the
        // next onCreate.
        downloadTask?.cancel()
        Runtime.getRuntime().gc()
        System.gc()
        isDownloadPending = false
        isDownloadActive = false
        billingClient?.endConnection()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request made in checkPermissionsAndRecord is handled here.
        if (requestCode != NO_REQUEST_CODE) return

        // ── Analytics: record camera + mic permission outcome ──
        // The first result on this device is reported as "first", later ones as "repeat".
        val promptClass = if (
            getSharedPreferences("KEY_RECORD_PERMISSION_PROMPTED", MODE_PRIVATE)
                .getBoolean("KEY_RECORD_PERMISSION_PROMPTED", false)
        ) "repeat" else "first"
        // The flag and its preferences file share one name. Once it is written, every later result
        // on this device is logged as "repeat".
        getSharedPreferences("KEY_RECORD_PERMISSION_PROMPTED", MODE_PRIVATE)
            .edit().putBoolean("KEY_RECORD_PERMISSION_PROMPTED", true).apply()
        // The outcome is logged from the live permission state, not from grantResults.
        val both = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        logPermissionResult(promptClass, both)

        // grantResults follows the requested order, camera first, so index 0 is the camera. An
        // empty array, as when the request is interrupted, is treated as a denial. When a
        // rationale can no longer be shown after a denial, the user chose not to be asked again,
        // so only a dialog pointing elsewhere remains.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Camera denied: explain again if allowed, otherwise offer the settings dialog
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                HintBar.make(binding!!.m as LinearLayout, R.string.msg_camera_permission_rationale)
                    .setAction(DownloadClickListener(this, 14))
                    .show()
                return
            }
            AlertDialog.Builder(this)
                .setMessage(R.string.msg_camera_permission_denied)
                .setPositiveButton(getString(R.string.lbl_ok), PermissionDialogListener(this, 2))
                .setNegativeButton(getString(R.string.lbl_cancel), PermissionDialogListener(this, 3))
                .create()
                .show()
            return
        }
        // Index 1 is RECORD_AUDIO. A missing second entry counts as a denial, and the same
        // rationale-or-dialog choice as for the camera follows.
        if (grantResults.size <= 1 || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                HintBar.make(binding!!.m as LinearLayout, R.string.msg_audio_permission_denied)
                    .setAction(DownloadClickListener(this, 7))
                    .show()
                return
            }
            AlertDialog.Builder(this)
                .setMessage(R.string.msg_audio_permission_denied_forever)
                .setPositiveButton(getString(R.string.lbl_ok), PermissionDialogListener(this, 0))
                .setNegativeButton(getString(R.string.lbl_cancel), PermissionDialogListener(this, 1))
                .create()
                .show()
            return
        }
        // Both permissions are checked again before opening the recorder rather than trusting
        // grantResults alone.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) openRecordActivity()
    }
    //endregion

    //region Load & Setup
    fun checkConnectionAndLoad() {
        // Counts as online only if there is an active network that reports INTERNET capability. A
        // missing manager, no active network or no capabilities all give false.
        val connMgr = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = connMgr?.getNetworkCapabilities(connMgr.activeNetwork)
        val hasNetwork = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

        if (hasNetwork) {
            // A complete effect (one with a URL) is set up directly. A missing extra closes the
            // screen. An effect without a URL is fetched by id, with EffectResultCallback code 2
            // carrying the partial effect.
            val recvEffect =
                intent.getSerializableExtra(getString(R.string.INTENT_EFFECT)) as Effect?
            if (recvEffect?.getUrl() != null) {
                setupEffect(recvEffect)
            } else if (recvEffect == null) {
                finish()
            } else {
                EffectRepository.downloadEffect(this, recvEffect.getId(), EffectResultCallback(2, this, recvEffect))
            }
        } else {
            // Offline: this dialog is built fresh on each call, because customDialogNoNetwork does
            // not exist until setupEffect runs.
            val builder = AlertBuilder(this)
            builder.setTitle(getString(R.string.lbl_internet_not_available))
            builder.setMessage(getString(R.string.MSG_CHECK_INTERNET_CONNECTION))
            builder.setPositiveListener(DownloadActionListener(this, builder))
            builder.setNegativeListener(DialogCloseListener(builder, 5))
            builder.show()
        }
    }

    //region Permissions & Recording
    fun checkPermissionsAndRecord() {
        // Reads the current grants for both permissions. If either is missing, both are requested,
        // and the answer arrives in onRequestPermissionsResult under NO_REQUEST_CODE.
        val hasCamera = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        val hasMic = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        // Both permissions granted → open recorder immediately
        if (hasCamera && hasMic) {
            // "none" marks that no prompt was shown because both were already granted.
            logPermissionResult("none", true)
            openRecordActivity()
            return
        }

        // Otherwise ask for both
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), NO_REQUEST_CODE)
    }

    fun openRecordActivity() {
        // Remember when an effect was last opened for recording
        val now = System.currentTimeMillis()
        getSharedPreferences("reminder_prefs", MODE_PRIVATE)
            .edit().putLong("last_effect_opened_at", now).apply()

        // The guide video path is built with the same formula as videoPath, so it is the preview
        // played on this screen.
        val intent = Intent(this, RecordVideoActivity::class.java)
        intent.putExtra(
            "KEY_GUIDE_VIDEO",
            EffectPaths.sourceEffectDir(this) + "/" + zipFileName + ".mp4"
        )
        // The recorder receives the effect itself as well as its zip name.
        intent.putExtra("KEY_NAME_ZIP_FILE", zipFileName)
        intent.putExtra(getString(R.string.INTENT_EFFECT), effect)
        startActivity(intent)
    }
    //endregion

    //region Download Methods

    fun startDownloadIfAllowed(source: String?) {
        // Skip while an effect download or purchase is already in progress
        if (isNetworkChecked || isDownloadPending || isPurchaseRunning) return
        // Gates: a pending effect fetch or a purchase blocks a new start, but a running preview
        // download does not. The preview is cancelled so the effect download can proceed.
        if (isDownloadActive) {
            // Cancel the running preview download first
            downloadTask?.cancel()
            logPreviewResult("cancelled")
            previewState = "cancelled"
            isDownloadActive = false
            (binding!!.h as CircularProgressView).visibility = View.GONE
            (binding!!.q as TextView).visibility = View.GONE
        }
        // Log that we're about to start the download (paid/source/first_video)
        downloadStartMillis = System.currentTimeMillis()
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "effect_download_start",
            Bundle().apply {
                putString("paid", if (effect?.isPremium() == true) "1" else "0")
                putString("first_video", if (isFirstVideo) "1" else "0")
                putString("source", source)
            }
        )
        // Resets the unlock request on every attempt that passes the gates above, including
        // offline ones.
        isUnlockRequested = false
        // Offline: show the no-network dialog instead of starting the download
        if (!EffectPaths.isNetworkAvailable(this)) {
            logDownloadResult("no_network")
            // Offline with the dialog already visible: no second dialog is shown and the method
            // continues past this block.
            if (!customDialogNoNetwork.dialog!!.isShowing) {
                customDialogNoNetwork.show()
                return
            }
        } else {
            // Disable the button that started the download to ignore repeated taps
            if (getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                (binding!!.c as Button).alpha = 0.5f
                (binding!!.c as Button).isEnabled = false
            } else {
                (binding!!.d as Button).alpha = 0.5f
                (binding!!.d as Button).isEnabled = false
            }
            // Marks an effect download call as in flight
            isNetworkChecked = true

            // Completion arrives in DownloadResultHandler with code 0. The disabled button and
            // isNetworkChecked stay set until something else resets them.
            EffectRepository.downloadEffect(this, effect!!.getId(), DownloadResultHandler(this, 0))
        }
    }

    fun startDownload() {
        // Starts the timer used by logPreviewResult's "ms" value.
        previewStartMillis = System.currentTimeMillis()
        previewState = "loading"
        FirebaseAnalytics.getInstance(baseContext).logEvent("preview_download_start", Bundle())
        (binding!!.h as CircularProgressView).visibility = View.VISIBLE
        (binding!!.q as TextView).visibility = View.VISIBLE

        // Download into a .temp file next to the final preview path
        EffectPaths.createFileIfMissing(videoPath!! + ".temp")

        // The preview URL is downloaded to "<videoPath>.temp". videoPath must be assigned first;
        // setupEffect does this before calling here.
        val path = effect?.getPreview()!!
        val destFile = File(videoPath!! + ".temp")

        // CallbackAdapter receives the transfer callbacks for this activity.
        downloadTask = DownloadTask(this, path, destFile, CallbackAdapter(this))
        downloadTask!!.start()
        // The flag is set only after start() returns.
        isDownloadActive = true
    }

    fun isEffectDownloaded(): Boolean {
        // Counts entries in "<sourceEffectDir>/<zipFileName>". The effect counts as downloaded
        // when there are at least getFrameCount() + 1 entries. For example, 24 frames need 25
        // entries.
        val effectDir = File(EffectPaths.sourceEffectDir(this) + "/" + zipFileName)
        if (!effectDir.exists() || !effectDir.isDirectory) return false
        val fileCount =
            try {
                // listFiles returns null when the directory cannot be read. The resulting
                // exception is caught and counted as 0 files, so the check returns false.
                effectDir.listFiles()!!.size
            } catch (exception: Exception) {
                exception.printStackTrace()
                0
            }
        // Subdirectories count toward the total as well as files.
        return fileCount >= effect!!.getFrameCount() + 1
    }

    fun logDownloadResult(status: String?) {
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "effect_download_result",
            Bundle().apply {
                putString("status", status)
                putString("paid", if (effect?.isPremium() == true) "1" else "0")
                putString("first_video", if (isFirstVideo) "1" else "0")
                // Reports 0 ms if no download was ever started on this screen. Otherwise it
                // reports the time elapsed since the last effect download attempt.
                putLong("ms", if (downloadStartMillis > 0L) System.currentTimeMillis() - downloadStartMillis else 0L)
            }
        )
    }

    fun logPreviewResult(status: String?) {
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "preview_download_result",
            Bundle().apply {
                putString("status", status)
                // Same rule as the effect download: 0 when startDownload never ran. For example, a
                // preview started at 10_000 ms and finished at 13_500 ms reports 3500.
                putLong("ms", if (previewStartMillis > 0L) System.currentTimeMillis() - previewStartMillis else 0L)
            }
        )
    }

    fun logUnlockTap(buttonLocation: String?) {
        // Marks the visit, so the exit event in onDestroy reports tapped = "1".
        unlockTapped = true
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "unlock_tap",
            Bundle().apply { putString("button", buttonLocation) }
        )
    }

    // Logs whether camera and microphone were granted and which prompt this was.
    fun logPermissionResult(promptClass: String?, granted: Boolean) {
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "effect_permission_result",
            Bundle().apply {
                putString("granted", if (granted) "1" else "0")
                putString("prompt", promptClass)
            }
        )
    }

    // Opens the purchase screen; onResume re-checks premium when a non-premium user returns.
    fun openPurchaseIfNotPremium() {
        // The account counts as premium when either the store flag or the manual flag is true, the
        // same test used throughout this screen.
        val isPremium = getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE)
            .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) ||
                           getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE)
                               .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)
        // Premium users need no check on return, so only non-premium users trigger the onResume
        // re-check.
        needsPremiumCheck = !isPremium

        val intent = Intent(this, PurchaseActivity::class.java)
        startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    fun setupPreviewVideo() {
        // Plays the cached "<zipFileName>.mp4" from local storage.
        val uri = Uri.fromFile(java.io.File(videoPath!!))

        (binding!!.r as VideoView).visibility = View.VISIBLE
        (binding!!.k as ImageView).visibility = View.INVISIBLE
        // Listeners are set before the video URI
        (binding!!.r as VideoView).setOnPreparedListener(VideoPreparedListener(0, this))
        (binding!!.r as VideoView).setOnCompletionListener(CompletionListener(0, this))
        (binding!!.r as VideoView).setOnErrorListener(MediaErrorListener(this))
        uri.toString()
        (binding!!.r as VideoView).setVideoURI(uri)
    }

    @SuppressLint("SetTextI18n")
    fun setupEffect(effect: Effect?) {
        // Runs again for each load attempt, so every view binding and listener below is
        // reassigned, not added to.
        this.effect = effect
        // A gift intent shows the same single button as a premium account in updateButtons.
        isGift = intent.getBooleanExtra(getString(R.string.INTENT_GIFT_PUSH), false)

        // First video means no recorded output exists yet. This value changes the warning dialog
        // and is included in several analytics events.
        isFirstVideo = !EffectPaths.hasOutputVideo(this)

        // The URL must be non-null here, because the !! throws otherwise. checkConnectionAndLoad
        // passes only effects whose getUrl() is non-null.
        zipFileName = EffectPaths.fileNameWithoutExtension(this.effect?.getUrl()!!)

        // A new client is built on every call. Only the first one is connected, and onDestroy ends
        // whichever client is current.
        billingClient = StoreBilling.newBuilder(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts().build()
            )
            .setListener(PaddingInsetsListener(11))
            .build()

        // DownloadBillingSetupListener receives both the activity and the client it should use.
        if (!billingStarted) {
            billingStarted = true
            billingClient?.startConnection(DownloadBillingSetupListener(this, billingClient!!))
        }
        (binding!!.o as TextView).text = this.effect!!.getLikeCount().let { v ->
            when {
                // Values are truncated, not rounded. 1_500 shows "1" plus the k suffix, 2_345_678
                // shows "2" plus the m suffix, and 999 shows "999".
                v in 1_000L..999_999L -> "${v / 1_000}" + getString(R.string.string_k)
                v >= 1_000_000L -> "${v / 1_000_000}" + getString(R.string.string_m)
                else -> "$v"
            }
        }
        // The view tag stores the current liked state as a Boolean next to the matching heart
        // drawable.
        effectStore = LikedEffectsDatabase(this)
        if (effectStore!!.isLiked(this.effect!!.getId())) {
            (binding!!.f as Button).setBackgroundResource(R.drawable.ic_heart_active)
            (binding!!.f as Button).tag = true
        } else {
            (binding!!.f as Button).setBackgroundResource(R.drawable.ic_heart_idle)
            (binding!!.f as Button).tag = false
        }
        (binding!!.f as Button).setOnClickListener(DownloadClickListener(this, 3))
        (binding!!.e as Button).setOnClickListener(DownloadClickListener(this, 6))
        // The touch and click listeners share the same two IntRef holders, so the click handler
        // reads values written by TouchPositionListener.
        val touchX = Ref.IntRef()
        val touchY = Ref.IntRef()
        (binding!!.n as FrameLayout).setOnTouchListener(TouchPositionListener(touchX, touchY))
        (binding!!.n as FrameLayout).setOnClickListener(MultiActionClickListener(this, touchX, touchY, 1))
        // Each button is wired to DownloadClickListener with its own integer code.
        val unlockClick = DownloadClickListener(this, 8)
        (binding!!.c as Button).setOnClickListener(unlockClick)
        (binding!!.d as Button).setOnClickListener(DownloadClickListener(this, 9))
        (binding!!.g as Button).setOnClickListener(DownloadClickListener(this, 10))
        (binding!!.b as ImageView).setOnClickListener(DownloadClickListener(this, 11))
        (binding!!.p as TextView).setOnClickListener(DownloadClickListener(this, 12))

        // Admin button: shown only when the effect has an admin state (1 = active icon)
        if (this.effect!!.getAdminState() > 0) {
            (binding!!.i as ImageButton).setBackgroundResource(
                if (this.effect!!.getAdminState() == 1) R.drawable.ic_admin_active
                else R.drawable.ic_admin_g
            )
            (binding!!.i as ImageButton).setOnClickListener(DownloadClickListener(this, 13))
        } else {
            (binding!!.i as ImageButton).visibility = View.GONE
        }
        // Stored for startDownloadIfAllowed, which reuses this dialog instead of building a new
        // one when offline.
        customDialogNoNetwork = AlertBuilder(this).apply {
            setTitle(getString(R.string.lbl_internet_not_available))
            setMessage(getString(R.string.MSG_CHECK_INTERNET_CONNECTION))
            setPositiveListener(DownloadClickListener(this@DownLoadEffectActivity, 4))
            setNegativeListener(DownloadClickListener(this@DownLoadEffectActivity, 5))
        }
        // The receiver is not exported, so only broadcasts from this app with this action reach
        // it. onDestroy unregisters it; one from an earlier setupEffect is unregistered here.
        receiver?.let { unregisterReceiver(it) }
        // FinishReceiver is built with code 11 and the activity.
        receiver = FinishReceiver(11, this)
        ContextCompat.registerReceiver(this, receiver!!, IntentFilter("KEY_FINISH_DOWNLOAD_ACTIVITY"), ContextCompat.RECEIVER_NOT_EXPORTED)
        updateButtons()

        // Throws if isPremium() returns null. Premium effects get an animated badge and a
        // clickable marker.
        if (this.effect?.isPremium()!!) {
            (binding!!.l as ImageView).visibility = View.VISIBLE
            (binding!!.j as ImageView).visibility = View.VISIBLE
            (binding!!.j as ImageView).startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_effects))
            (binding!!.l as ImageView).setOnClickListener(DownloadClickListener(this, 0))
        } else {
            (binding!!.l as ImageView).visibility = View.INVISIBLE
            (binding!!.j as ImageView).visibility = View.INVISIBLE
        }
        // Must be assigned before updateButtons can see the file, and before startDownload derives
        // the ".temp" path from it.
        videoPath = EffectPaths.sourceEffectDir(this) + "/" + zipFileName + ".mp4"

        // The thumbnail loads into the same view that setupPreviewVideo later makes invisible.
        Glide.with(this).load(this.effect!!.getThumbnail()).transition(DrawableTransitionOptions.withCrossFade()).into(binding!!.k as ImageView)

        (binding!!.p as TextView).text = String.format("%s%s", getString(R.string.lbl_effect_by), this.effect!!.getAuthor())
        // Non-premium users see a one-time warning, premium or free, while its preference flag
        // (default true) allows it. Premium accounts see neither warning.
        if (this.effect!!.isPremium() == true) {
            if (getSharedPreferences("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", MODE_PRIVATE).getBoolean("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", true) && !(getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)) && !(getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false))) {
                val builder = AlertBuilder(this).apply {
                    setCancelable(true)
                    setCancelable(false)
                    setTitle(getString(R.string.lbl_premium_effect))
                    setMessage(getString(R.string.msg_premium_effect))
                    setOkText(getString(R.string.lbl_get_premium))
                    setButtonListener(
                        DownloadActionListener(
                            1,
                            this,
                            this@DownLoadEffectActivity
                        )
                    )
                }

                // WarningDismissListener codes select which warning was closed: 0 here, 1 for the
                // free-effect dialog.
                val listener = WarningDismissListener(0, builder, this@DownLoadEffectActivity)
                builder.dialog!!.setOnDismissListener(listener)
                builder.show()
            }
        } else if (getSharedPreferences("KEY_IS_WARNING_FREE_EFFECT_AVAILABLE", MODE_PRIVATE).getBoolean("KEY_IS_WARNING_FREE_EFFECT_AVAILABLE", true) && !(getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)) && !(getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false))) {
            // No free-effect warning for a first video on a non-premium effect
            if (!isFirstVideo || this.effect?.isPremium() == true) {
                val builder = AlertBuilder(this).apply {
                    setCancelable(true)
                    setCancelable(false)
                    setTitle(getString(R.string.lbl_free_effect))
                    setMessage(getString(R.string.msg_free_effect))
                    setOkText(getString(R.string.lbl_ok_dont_show))
                    setButtonListener(DialogCloseListener(this, 7))
                }
                val listener = WarningDismissListener(1, builder, this@DownLoadEffectActivity)
                builder.dialog!!.setOnDismissListener(listener)
                builder.show()
            }
        }

        // Checked before screenOpenMillis is set, so "preview_cached" reflects the disk state at
        // the moment the screen opened.
        val availableInstantly = AppUtils.fileExists(videoPath)
        // A non-zero value lets onDestroy log "effect_screen_exit". A screen that never reached
        // setup logs no exit event.
        screenOpenMillis = System.currentTimeMillis()
        val isUserPremium = getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) ||
                           getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)
        FirebaseAnalytics.getInstance(baseContext).logEvent(
            "effect_screen_open",
            Bundle().apply {
                putString("paid", if (this@DownLoadEffectActivity.effect?.isPremium() == true) "1" else "0")
                putString("premium", if (isUserPremium) "1" else "0")
                putString("gift", if (isGift) "1" else "0")
                putString("preview_cached", if (availableInstantly) "1" else "0")
            }
        )
        // If the preview exists, the screen plays it at once. Otherwise startDownload fetches it,
        // and the action buttons stay hidden until the file appears.
        if (AppUtils.fileExists(videoPath)) {
            previewState = "cached"
            // Clear the thumbnail request before showing the video
            Glide.with(this).clear(binding!!.k as ImageView)
            // Cached preview: play it directly, no download needed
            setupPreviewVideo()
            updateButtons()
        } else {
            startDownload()
        }
    }
    //endregion

    fun updateButtons() {
        // Three outcomes. With no preview file, c, d and g are hidden. A non-premium account
        // without a gift sees d and g, with d dimmed for premium effects. A premium account or a
        // gift sees only c.
        if (!AppUtils.fileExists(videoPath)) {
            // Preview video not downloaded yet — hide all action buttons
            (binding!!.c as Button).visibility = View.GONE
            (binding!!.d as Button).visibility = View.GONE
            (binding!!.g as Button).visibility = View.GONE
        } else {
            // Both premium flags false and no gift selects the free-user layout.
            if (!getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) &&
                !getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false) &&
                !isGift
            ) {
                // Non-premium account without a gift: show d and g
                (binding!!.c as Button).visibility = View.GONE
                (binding!!.d as Button).visibility = View.VISIBLE
                (binding!!.g as Button).visibility = View.VISIBLE
                // Throws if isPremium() returns null. This branch never re-enables d for a free
                // effect.
                if (effect?.isPremium()!!) {
                    // Premium effect — dim and disable d
                    (binding!!.d as Button).isEnabled = false
                    (binding!!.d as Button).alpha = 0.3f
                }
            } else {
                // Premium account or gift — only c is shown
                (binding!!.c as Button).visibility = View.VISIBLE
                (binding!!.d as Button).visibility = View.GONE
                (binding!!.g as Button).visibility = View.GONE
            }
        }
    }
}
