/*
 * Shows one effect's detail screen: it reads the Effect passed in the intent, fills in thumbnail,
 * creator, use count, favorite state and premium badges, then either plays the preview video
 * already saved in the effect folder or downloads it to a .temp file with FileDownloader. The
 * downloader field is shared by the preview download in onCreate and the zip download in
 * startDownload, so onBackPressed, clearResources and onDestroy act on whichever download was
 * started last. Buttons c, d and g are shown or hidden by updateButtons from the premium flags in
 * shared preferences and openFromNoti, and startDownload dims whichever of c or d is visible.
 * Recording needs camera and microphone permission; checkPermissionsAndRecord,
 * onRequestPermissionsResult and onResume (through recordRetry) all end in openRecordScreen, which
 * hands the guide video path, zip name and effect to RecordVideoActivity.
 */
package com.prisaren.videoeffect.activity

import base.ActivityClickListener
import base.ActivityTask
import base.BaseActivity
import base.BillingConnectionListener
import base.DialogDismissListener
import base.PermissionDialogListener
import base.VideoCompletionListener
import base.VideoErrorListener
import base.VideoPreparedListener

import callback.VideoDownloadCallback

import compat.ReceiverCompat

import database.FavoriteDatabase

import dialog.CustomDialog

import download.DownloadState
import download.FileDownloader

import listener.DialogCloseListener

import model.Effect

import notice.NoticeBar

import receiver.ActivityReceiver

import task.ZipDownloadCallback

import utils.AppUtils
import utils.DialogButtonListener

import widget.ButtonType
import widget.LoadingDialog

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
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

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.prisaren.videoeffect.R
import com.google.android.gms.internal.ads.im
import com.vaibhavlakhera.circularprogressview.CircularProgressView

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SimpleDownLoadEffectActivity : BaseActivity() {
    /**
     * Set in onCreate and dereferenced with !! by every later method, so they all rely on onCreate
     * having inflated the layout first.
     */
    var binding: im? = null
    /**
     * File name derived from the effect's zip URL; it builds the preview path
     * <effectDir>/<zipName>.mp4, the zip path <effectDir>/<zipName>.zip and the folder checked by
     * isVideoDownloaded.
     */
    var zipName: String? = null
    /**
     * Path of the saved preview video; while it downloads, bytes go to this path with .temp
     * appended.
     */
    var videoPath: String? = null
    /**
     * Set true by startDownload and back to false in onDestroy.
     */
    var isDownloading = false
    var isProcessing = false
    var isStopped = false
    var backDialog: CustomDialog? = null
    var exitProgressDialog: CustomDialog? = null
    var billingClient: BillingClient? = null
    /**
     * Guards startConnection so the billing client is connected at most once per activity
     * instance.
     */
    var isConnectStarted = false
    var effectItem: Effect? = null
    lateinit var customDialogNoNetwork: CustomDialog
    /**
     * First holds the preview downloader from onCreate, then is replaced by the zip downloader in
     * startDownload; onBackPressed reads its state to decide whether to ask before leaving.
     */
    var downloader: FileDownloader? = null
    /**
     * Registered for KEY_FINISH_DOWNLOAD_ACTIVITY in onCreate, unregistered and set to null in
     * onDestroy.
     */
    var releaseReceiver: ActivityReceiver? = null
    /**
     * The back dialog is shown only while this is true; onDestroy clears it.
     */
    var isActivityActive = true
    /**
     * Read from the intent; updateButtons and startDownload treat it the same as a premium
     * account.
     */
    var openFromNoti = false
    /**
     * When set, the next onResume clears it and opens the record screen if both permissions are
     * granted by then.
     */
    var recordRetry = false
    /**
     * Paused in onPause and resumed in onResume, in each case only while it is showing.
     */
    var progressDialog: LoadingDialog? = null
    var db: FavoriteDatabase? = null

    // Cancels the running download and leaves the screen
    fun clearResources() {
        // The dialog is closed and the screen left first; then the download coroutine is cancelled
        // and completedBytes zeroed, and the preview video is paused and suspended.
        backDialog!!.dismiss()
        super.onBackPressed()
        downloader?.apply {
            job?.cancel()
            completedBytes = 0L
        }

        (binding!!.r as VideoView).pause()
        (binding!!.r as VideoView).suspend()
    }

    // Shows the download progress as a percentage padded to four characters
    fun updateProgress(progress: Int) {
        // Pads with spaces so the label is always four characters for 0 to 100: 7 gives " 7% ", 42
        // gives " 42%", 100 gives "100%".
        val text = if (progress < 10) {
            " $progress% "
        } else if (progress < 100) {
            " $progress%"
        } else {
            "$progress%"
        }
        (binding!!.h as CircularProgressView).a(progress)
        (binding!!.q as TextView).text = text
    }

    override fun onBackPressed() {
        // The dialog is rebuilt on each back press but shown only in the downloading case below;
        // its buttons go to ActivityClickListener with codes 8 and 13.
        backDialog = CustomDialog(this).apply {
            setPrimaryText(getString(2131952072))
            setMessageText(getString(2131951925))
            setFocusButton(ButtonType.POSITIVE)
            setNegativeListener(ActivityClickListener(this@SimpleDownLoadEffectActivity, 8))
            setPositiveListener(ActivityClickListener(this@SimpleDownLoadEffectActivity, 13))
        }

        // With no downloader, or one not in DOWNLOADING, back leaves at once and a preview that is
        // visible and playing is paused.
        if (downloader?.state == DownloadState.DOWNLOADING) {
            if (isActivityActive) {
                backDialog!!.show()
            }
        } else {
            super.onBackPressed()
            if ((binding!!.r as VideoView).visibility == View.VISIBLE && (binding!!.r as VideoView).isPlaying) {
                (binding!!.r as VideoView).pause()
            }
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Content is drawn edge to edge, and both system bars are told their background is not
        // light, so their icons are drawn for a dark background.
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = false

        // Task 1 runs on a new background thread and task 2 is queued on the UI thread; both get
        // this activity.
        Thread(ActivityTask(this, 1)).start()
        runOnUiThread(ActivityTask(this, 2))

        try {
            binding = im.a(layoutInflater)
            setContentView(binding!!.a as LinearLayout)
            // The listener hands the insets back unchanged, so they still reach the child views.
            ViewCompat.setOnApplyWindowInsetsListener(binding!!.m as LinearLayout) { _, windowInsets ->
                windowInsets
            }
        } catch (e: OutOfMemoryError) {
            Runtime.getRuntime().gc()
            finish()
        }

        // Marks in reminder_prefs that an effect detail was viewed; openRecordScreen writes
        // another key in the same file.
        getSharedPreferences("reminder_prefs", MODE_PRIVATE).edit()
            .putBoolean("viewed_effect_detail", true)
            .apply()

        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // With no active network, or one that is not connected or not available, a dialog is shown
        // and onCreate returns before billing, the effect, the receiver and any download are set
        // up.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected
            || !activeNetworkInfo.isConnectedOrConnecting || !activeNetworkInfo.isAvailable
        ) {
            CustomDialog(this).apply {
                setPrimaryText(getString(R.string.title_no_connect))
                setMessageText(getString(R.string.content_no_connect))
                setPositiveListener(DialogButtonListener(this@SimpleDownLoadEffectActivity, this))
                setNegativeListener(DialogCloseListener(this, 5))
                show()
            }
            return
        }

        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .setListener { billingResult, _ ->
                if (billingResult.responseCode == 0) true else false
            }
            .build()
        billingClient = client
        // startConnection is called only on the first pass; the flag stops a second connection on
        // the same instance.
        if (!isConnectStarted) {
            isConnectStarted = true
            billingClient?.startConnection(BillingConnectionListener(this, client))
        }

        // The effect must be in the intent: the !! uses on the next lines throw if it or its
        // zipUrl is null.
        effectItem = intent.getSerializableExtra(getString(R.string.key_effect_item)) as Effect?
        openFromNoti = intent.getBooleanExtra(getString(R.string.key_open_from_noti), false)
        zipName = AppUtils.getFileName(effectItem?.zipUrl!!)

        // Premium effects show badges l and j, with j shaking; free effects keep their space but
        // hide them.
        if (effectItem?.isPremium!!) {
            (binding!!.l as ImageView).visibility = View.VISIBLE
            (binding!!.j as ImageView).visibility = View.VISIBLE
            (binding!!.j as ImageView).startAnimation(AnimationUtils.loadAnimation(this, R.anim.premium_shake))
            (binding!!.l as ImageView).setOnClickListener(ActivityClickListener(this, 12))
        } else {
            (binding!!.l as ImageView).visibility = View.INVISIBLE
            (binding!!.j as ImageView).visibility = View.INVISIBLE
        }
        // For effect dir D and zipName abc this is D/abc.mp4, the same path openRecordScreen
        // passes as KEY_GUIDE_VIDEO.
        videoPath = AppUtils.getEffectDir(this) + "/" + zipName + ".mp4"
        Glide.with(this)
            .load(effectItem!!.thumbnail)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding!!.k as ImageView)
        (binding!!.p as TextView).text = String.format(
            "%s%s",
            getString(R.string.key_create_by),
            effectItem!!.creator
        )

        if (effectItem!!.isPremium == true) {
            val shared = getSharedPreferences(
                "KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE",
                MODE_PRIVATE
            )
            // The premium warning is skipped when its flag has been set to false (it defaults to
            // true, meaning show) or when either premium flag is true.
            if (!shared.getBoolean("KEY_IS_WARNING_PREMIUM_EFFECT_AVAILABLE", true)
                || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)
            ) {
                // show nothing
            } else {
                // Single-button dialog that can be cancelled; its dismiss listener uses code 1,
                // where the free-effect dialog below uses code 0.
                val dialog = CustomDialog(this).apply {
                    setCancelable(true)
                    setSingleButton()
                    setHeaderText(getString(R.string.title_premium_dialog))
                    setMessageText(getString(R.string.content_premium_effect_dialog))
                    setPrimaryText(getString(R.string.button_ads_dialog))
                    setActionListener(DialogButtonListener(this, this@SimpleDownLoadEffectActivity))
                    alertDialog!!.setOnDismissListener(DialogDismissListener(this@SimpleDownLoadEffectActivity, this, 1))
                }
                dialog.show()
            }
        } else {
            val shared = getSharedPreferences("KEY_IS_WARNING_FREE_EFFECT_AVAILABLE", MODE_PRIVATE)
            // Free effects use their own warning flag and dialog text, with the same
            // premium-account skip rule.
            if (!shared.getBoolean("KEY_IS_WARNING_FREE_EFFECT_AVAILABLE", true)
                || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", MODE_PRIVATE)
                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)
            ) {
                // show nothing
            } else {
                val dialog = CustomDialog(this).apply {
                    setCancelable(true)
                    setSingleButton()
                    setHeaderText(getString(R.string.title_ads_in_app_dialog))
                    setMessageText(getString(R.string.content_ads_in_app_dialog))
                    setPrimaryText(getString(R.string.title_ads_dialog))
                    setActionListener(DialogCloseListener(this, 24))
                    alertDialog!!.setOnDismissListener(DialogDismissListener(this@SimpleDownLoadEffectActivity, this, 0))
                }
                dialog.show()
            }
        }

        (binding!!.o as TextView).text = if (effectItem!!.useCount in 1000L until 1_000_000L) {
            (effectItem!!.useCount / 1000).toString() + getString(R.string.kilo)
        } else if (effectItem!!.useCount >= 1_000_000L) {
            (effectItem!!.useCount / 1_000_000).toString() + getString(R.string.million)
        } else {
            // Counts below 1000 show as they are; the branches above truncate by integer division,
            // so 1999 shows as 1 plus the kilo string and 2500000 as 2 plus the million string.
            effectItem!!.useCount.toString()
        }

        db = FavoriteDatabase(this)
        // Button f's background and its Boolean tag both mirror whether this effect id is stored
        // in FavoriteDatabase.
        if (db!!.isFavorite(effectItem!!.id)) {
            (binding!!.f as Button).setBackgroundResource(R.drawable.ic_heart_like)
            (binding!!.f as Button).tag = true
        } else {
            (binding!!.f as Button).setBackgroundResource(R.drawable.ic_heart_unlike)
            (binding!!.f as Button).tag = false
        }
        (binding!!.f as Button).setOnClickListener(ActivityClickListener(this, 0))
        (binding!!.e as Button).setOnClickListener(ActivityClickListener(this, 2))
        (binding!!.n as FrameLayout).setOnClickListener(ActivityClickListener(this, 3))
        (binding!!.c as Button).setOnClickListener(ActivityClickListener(this, 4))
        (binding!!.d as Button).setOnClickListener(ActivityClickListener(this, 5))
        (binding!!.g as Button).setOnClickListener(ActivityClickListener(this, 6))
        (binding!!.b as ImageView).setOnClickListener(ActivityClickListener(this, 7))
        (binding!!.p as TextView).setOnClickListener(ActivityClickListener(this, 9))

        // stickerType 1 shows sticker4, any other positive value shows sticker2, and zero or below
        // removes button i from the layout.
        if (effectItem!!.stickerType > 0) {
            (binding!!.i as ImageButton).setBackgroundResource(
                if (effectItem!!.stickerType == 1) R.drawable.sticker4 else R.drawable.sticker2
            )
            (binding!!.i as ImageButton).setOnClickListener(ActivityClickListener(this, 10))
        } else {
            (binding!!.i as ImageButton).visibility = View.GONE
        }

        // Built once here and reused by startDownload, which reads it, so onCreate must reach this
        // point before a download is started.
        customDialogNoNetwork = CustomDialog(this).apply {
            setPrimaryText(getString(R.string.title_no_connect))
            setMessageText(getString(R.string.content_no_connect))
            setPositiveListener(ActivityClickListener(this@SimpleDownLoadEffectActivity, 11))
            setNegativeListener(ActivityClickListener(this@SimpleDownLoadEffectActivity, 1))
        }

        val receiver = ActivityReceiver(this, 11)
        releaseReceiver = receiver
        // From API 33 registration goes through ReceiverCompat; older versions call
        // registerReceiver directly with the same filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(
                this,
                receiver,
                IntentFilter("KEY_FINISH_DOWNLOAD_ACTIVITY")
            )
        } else {
            registerReceiver(
                receiver,
                IntentFilter("KEY_FINISH_DOWNLOAD_ACTIVITY")
            )
        }

        // A null path or any exception while checking counts as not downloaded.
        val videoDownloaded = videoPath?.let {
            try {
                File(it).exists()
            } catch (e: Exception) {
                false
            }
        } ?: false

        // A saved preview replaces the thumbnail: the Glide request on k is cleared, the video
        // plays and the buttons are laid out.
        if (videoDownloaded) {
            Glide.with(this)
                .clear(binding!!.k as ImageView)
            playVideo()
            updateButtons()
        } else {
            (binding!!.h as CircularProgressView).visibility = View.VISIBLE
            (binding!!.q as TextView).visibility = View.VISIBLE
            // A leftover .temp file is removed so the new download starts from an empty file; the
            // callback gets code 22.
            AppUtils.deleteFile(videoPath!! + ".temp")
            val videoUrl = effectItem?.videoUrl!!
            downloader = FileDownloader(
                this,
                videoUrl,
                File(videoPath!! + ".temp"),
                VideoDownloadCallback(this, 22)
            )
            downloader!!.start()
        }
    }

    override fun onDestroy() {
        // Flags are cleared before anything is released, so listeners that read them during
        // teardown see the screen as gone.
        isActivityActive = false
        isStopped = true
        val receiver = releaseReceiver
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored and the field is still cleared.
            try {
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
            }
            releaseReceiver = null
        }
        (binding!!.r as VideoView).pause()
        (binding!!.r as VideoView).suspend()
        // Cancelling the job stops the download coroutine, and the byte count is reset to 0.
        downloader?.apply {
            job?.cancel()
            completedBytes = 0L
        }
        Runtime.getRuntime().gc()
        System.gc()
        isDownloading = false
        (binding!!.j as ImageView).clearAnimation()
        // The billing connection is closed before super.onDestroy runs last.
        billingClient?.endConnection()
        super.onDestroy()
    }

    override fun onPause() {
        // Pauses the preview only when it is visible and actually playing.
        if ((binding!!.r as VideoView).visibility == View.VISIBLE && (binding!!.r as VideoView).isPlaying) {
            (binding!!.r as VideoView).pause()
        }
        if (progressDialog?.isShowing == true) {
            progressDialog?.pause()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 0 is the one checkPermissionsAndRecord uses; any other result is left to
        // the base class.
        if (requestCode != 0) return

        // Results follow the request order, camera then microphone, and 0 is PERMISSION_GRANTED;
        // an empty array, as from a cancelled request, is handled as a camera denial.
        if (grantResults.isEmpty() || grantResults[0] != 0) {
            // If the system still allows a rationale, a notice bar with action 17 is shown;
            // otherwise a dialog offers the settings screen (code 3) or cancel (code 0).
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                val noticeBar = NoticeBar.make(R.string.msg_permission_denied_camera, binding!!.m as LinearLayout)
                noticeBar.setAction(ActivityClickListener(this, 17))
                noticeBar.show()
            } else {
                AlertDialog.Builder(this).setTitle(R.string.permission_title)
                    .setPositiveButton(getString(R.string.goto_settings), PermissionDialogListener(this, 3))
                    .setNegativeButton(getString(R.string.cancel), PermissionDialogListener(this, 0))
                    .create()
                    .show()
            }
        } else if (grantResults.size <= 1 || grantResults[1] != 0) {
            // Same handling for the microphone: notice bar with action 16, or a dialog with codes
            // 1 and 2.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
                val noticeBar = NoticeBar.make(R.string.msg_permission_denied_microphone, binding!!.m as LinearLayout)
                noticeBar.setAction(ActivityClickListener(this, 16))
                noticeBar.show()
            } else {
                AlertDialog.Builder(this).setTitle(R.string.permission_microphone_title)
                    .setPositiveButton(getString(R.string.goto_settings), PermissionDialogListener(this, 1))
                    .setNegativeButton(getString(R.string.cancel), PermissionDialogListener(this, 2))
                    .create()
                    .show()
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0 && ContextCompat.checkSelfPermission(
                this,
                "android.permission.RECORD_AUDIO"
            ) == 0
        ) {
            // Both permissions are checked again before opening the record screen.
            openRecordScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Buttons are refreshed only once c or g has been made visible, so premium status changed
        // while away is applied on return.
        if ((binding!!.c as Button).visibility == View.VISIBLE || (binding!!.g as Button).visibility == View.VISIBLE) {
            updateButtons()
        }
        if (progressDialog?.isShowing == true) {
            progressDialog?.resume()
        }
        if (recordRetry) {
            recordRetry = false
            // Opens the record screen only if both permissions are now granted; otherwise nothing
            // is shown.
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.CAMERA"
                ) == 0 && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0
            ) {
                openRecordScreen()
            }
        }
    }

    fun checkPermissionsAndRecord() {
        // 0 is PERMISSION_GRANTED; when either permission is missing both are requested under code
        // 0, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.CAMERA"
            ) == 0 && ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == 0
        ) {
            openRecordScreen()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"),
                0
            )
        }
    }

    fun openRecordScreen() {
        // Records in reminder_prefs when an effect was last opened for recording.
        val currentTimeMillis = System.currentTimeMillis()
        getSharedPreferences("reminder_prefs", MODE_PRIVATE)
            .edit()
            .putLong("last_effect_opened_at", currentTimeMillis)
            .apply()

        // The guide video path is built the same way as videoPath, from the effect directory and
        // zipName.
        val intent = Intent(this, RecordVideoActivity::class.java).apply {
            putExtra(
                "KEY_GUIDE_VIDEO",
                AppUtils.getEffectDir(this@SimpleDownLoadEffectActivity) + "/" + zipName + ".mp4"
            )
            putExtra("KEY_NAME_ZIP_FILE", zipName)
            putExtra(getString(R.string.key_effect_item), effectItem)
        }
        startActivity(intent)
    }

    // Checks if effect folder exists and has enough files
    fun isVideoDownloaded(): Boolean {
        // The effect folder is <effectDir>/<zipName>, and it counts as ready only with at least
        // fileCount + 1 entries, so fileCount 5 needs 6.
        val dir = File(AppUtils.getEffectDir(this) + "/" + zipName)
        var ready = false
        if (dir.exists() && dir.isDirectory) {
            // A null listFiles result or any other error is printed and counted as 0 entries, so
            // the result is false.
            val fileCount = try {
                dir.listFiles()!!.size
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }

            if (fileCount >= effectItem!!.fileCount + 1) {
                ready = true
            }
        }
        return ready
    }

    // Plays downloaded effect preview video
    fun playVideo() {
        // The video view is shown and thumbnail k hidden; the listeners are attached before
        // setVideoURI so they are in place when preparation starts.
        val videoUri = Uri.fromFile(File(videoPath!!))
        (binding!!.r as VideoView).visibility = View.VISIBLE
        (binding!!.k as ImageView).visibility = View.INVISIBLE
        (binding!!.r as VideoView).setOnPreparedListener(VideoPreparedListener(this, 2))
        (binding!!.r as VideoView).setOnCompletionListener(VideoCompletionListener(this, 2))
        (binding!!.r as VideoView).setOnErrorListener(VideoErrorListener(this))
        Objects.toString(videoUri)
        (binding!!.r as VideoView).setVideoURI(videoUri)
    }

    // Initiates zip download for selected effect
    fun startDownload() {
        // Without a network the shared no-network dialog is shown unless already showing, and
        // nothing else changes.
        if (!AppUtils.isNetworkAvailable(this)) {
            if (!customDialogNoNetwork.alertDialog!!.isShowing) customDialogNoNetwork.show()
            return
        }
        (binding!!.h as CircularProgressView).visibility = View.VISIBLE
        (binding!!.q as TextView).visibility = View.VISIBLE

        // During a download, the button that updateButtons made visible for this account type and
        // way of opening (a notification gets c, as premium does) is dimmed and disabled, so it
        // cannot start a second download.
        if (!getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", MODE_PRIVATE).getBoolean(
                "KEY_IS_PREMIUM_ACCOUNT",
                false
            ) && !getSharedPreferences(
                "KEY_IS_PREMIUM_ACCOUNT_MANUAL",
                MODE_PRIVATE
            ).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false) && !openFromNoti
        ) {
            (binding!!.d as Button).alpha = 0.5f
            (binding!!.d as Button).isEnabled = false
        } else {
            (binding!!.c as Button).alpha = 0.5f
            (binding!!.c as Button).isEnabled = false
        }

        // Any earlier zip at this path is deleted, so the download always writes to a new file.
        val zipFilePath = "${AppUtils.getEffectDir(this)}/$zipName.zip"
        // remove old file if exists
        AppUtils.deleteFile(zipFilePath)

        val zipUrl = effectItem?.zipUrl!!
        val target = File(zipFilePath)
        // The callback gets code 26 and the zip path.
        val callback = ZipDownloadCallback(26, this, zipFilePath)
        val fileDownloader = FileDownloader(this, zipUrl, target, callback)
        downloader = fileDownloader
        // A downloader with no completed bytes is started normally; otherwise it is marked
        // DOWNLOADING and download() runs on the IO dispatcher, with the job kept so
        // clearResources and onDestroy can cancel it.
        if (fileDownloader.completedBytes == 0L) {
            fileDownloader.start()
        } else {
            fileDownloader.state = DownloadState.DOWNLOADING
            fileDownloader.job = CoroutineScope(Dispatchers.IO).launch {
                fileDownloader.download()
            }
        }
        // Marks that a download is in progress.
        isDownloading = true
    }

    // Adjusts UI buttons based on the user's premium status and how the screen was opened
    fun updateButtons() {
        // Premium means either the regular or the manual premium flag is true; both default to
        // false.
        val premium = getSharedPreferences(
            "KEY_IS_PREMIUM_ACCOUNT",
            MODE_PRIVATE
        ).getBoolean(
            "KEY_IS_PREMIUM_ACCOUNT",
            false
        ) ||
                getSharedPreferences(
                    "KEY_IS_PREMIUM_ACCOUNT_MANUAL",
                    MODE_PRIVATE
                ).getBoolean(
                    "KEY_IS_PREMIUM_ACCOUNT_MANUAL",
                    false
                )

        // Premium accounts and notification opens get button c alone; others get d and g, with d
        // disabled and dimmed to 0.3 alpha when the effect itself is premium.
        if (premium || openFromNoti) {
            (binding!!.c as Button).visibility = View.VISIBLE
            (binding!!.d as Button).visibility = View.GONE
            (binding!!.g as Button).visibility = View.GONE
        } else {
            (binding!!.c as Button).visibility = View.GONE
            (binding!!.d as Button).visibility = View.VISIBLE
            (binding!!.g as Button).visibility = View.VISIBLE
            if (effectItem?.isPremium!!) {
                (binding!!.d as Button).isEnabled = false
                (binding!!.d as Button).alpha = 0.3f
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a plain static field with value 0.
         */
        @JvmField
        val MODE_DEFAULT = 0

        // Copies a file in 1 KB chunks
        @JvmStatic
        @Throws(IOException::class)
        fun copyFile(source: File, target: File) {
            // use closes both streams even if a read or write throws; FileOutputStream truncates
            // an existing target first.
            FileInputStream(source).use { input ->
                FileOutputStream(target).use { output ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = input.read(buffer)
                        // read returns -1 at end of file, which ends the loop; a 2500-byte file is
                        // written as 1024, 1024 and 452 bytes.
                        if (read <= 0) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
    }
}
