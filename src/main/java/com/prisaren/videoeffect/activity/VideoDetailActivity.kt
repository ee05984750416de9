/*
 * Plays a finished video from a file path passed in the launching intent, with a looping player, a
 * progress bar and buttons to delete, save to the gallery or share it, and fills three cards with
 * related effects loaded by a background task. onCreate runs its setup steps in a fixed order: the
 * path and the intent state must be read before the player and the related-effects task use them.
 * For non-premium users, save and share first run an ffmpeg overlay that writes a watermarked copy
 * to a temporary path. That copy is reused on later taps and deleted in onDestroy, while premium
 * users act on the original file. Once the player is prepared, a Timer posts progress updates to
 * the UI thread every 100 ms until back is pressed or the activity is destroyed.
 */
package com.prisaren.videoeffect.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Session
import com.bumptech.glide.Glide
import com.prisaren.videoeffect.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ui.binding.VideoCardsBinding
import dialogs.CustomDialog
import images.ImageRequestOptions
import models.EffectItem
import app.task.RelationListTask
import app.media.AppHelper
import app.media.AppUtils
import app.media.CustomToast
import app.media.FfmpegCommandBuilder
import app.media.Logger
import app.media.PremiumStore
import java.io.File
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The activity is its own View.OnClickListener, so every view registered in setupClickListeners is
 * handled by the single onClick, which compares view ids.
 */
class VideoDetailActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: VideoCardsBinding
    /**
     * Holds a filesystem path, not a web URL: the player, delete, share and the ffmpeg input all
     * wrap it in a File and assert that it is non-null.
     */
    private var finalVideoUrl: String? = null
    // phục vụ phần progrees bar khi play video - Bắt đầu từ đây ->>>
    private var videoDuration = 0L
    /**
     * Playback position in milliseconds, stored by onPause and sought back to by onResume.
     */
    private var resumePosition = 0L
    /**
     * Created in startProgressTimer and cancelled in onBackPressed and onDestroy, so
     * updateProgress stops being posted once the screen is leaving.
     */
    private var progressTimer: Timer? = null
    // Kết thúc kiểm xử lí đoạn này ---->>>
    private var saveCount = 0
    /**
     * Read once in initState; while true, the save counter is not advanced and onVideoCompleted
     * never shows the rate dialog.
     */
    private var votedApp = false
    /**
     * Counts how many times playback has reached the end since this activity was created; the
     * video loops, so this grows by one per loop.
     */
    private var completedCount = 0
    /**
     * Set only when the screen is opened from the preview screen; its id is passed to
     * RelationListTask, and -1 is passed when it is null.
     */
    private var effectModel: EffectItem? = null
    /**
     * Sent back as KEY_POSITION when the video is deleted; it stays -1 on the preview path and
     * becomes -999 when the extra is missing.
     */
    private var effectPosition = -1
    /**
     * Holds the RelationListTask that fetches related effects, not the ffmpeg job;
     * loadRelationEffects will not start a second one while it is unfinished.
     */
    private var watermarkTask: RelationListTask? = null
    /**
     * Output path of the watermarked copy; whether a file exists here decides if a finished copy
     * can be reused without running ffmpeg again.
     */
    private var watermarkedVideoPath: String? = null
    /**
     * Chooses what happens once the watermarked file is ready: GALLERY saves it and FILE shares
     * it.
     */
    private enum class SaveMode { GALLERY, FILE }
    /**
     * Decides whether the watermark overlay is scaled from the video view's height or from its
     * width.
     */
    private var orientation: EffectItem.Orientation? = null
    /**
     * Last progress value reported by the ffmpeg callback.
     */
    private var watermarkProgress: Long = 0
    /**
     * Return code of the last ffmpeg session, or -1 after a failed run.
     */
    private var watermarkResultCode: Int = 1
    /**
     * Built on first use and then reused for each later watermark run.
     */
    private var preparingDialog: CustomDialog? = null
    /**
     * Non-null once the overlay has been created, which stops showOverlayViews from adding it
     * again when the player prepares a second time.
     */
    private var overlayImage: ImageView? = null
    private var premiumIcon: ImageView? = null

    /**
     * The steps below depend on their order: setupVideoPlayer dereferences finalVideoUrl, so
     * readVideoUrl must run first, and loadRelationEffects reads effectModel, which initState
     * sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only asks the runtime to collect garbage; the VM may ignore the request.
        Runtime.getRuntime().gc()
        // 1. inflate binding
        binding = VideoCardsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 2. read URL + extras
        readVideoUrl()

        // 3. hook up click listners
        setupClickListeners()

        // 4. init state (axis / effectLink / vote…)
        initState()

        // 5. fetch & show relation effects
        loadRelationEffects()

        // 6. build controls + start playback
        setupVideoPlayer()
    }

    /**
     * Pausing and storing the position lets onResume continue from the same frame after the app
     * was in the background.
     */
    override fun onPause() {
        super.onPause()
        // Pause the video playback
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
        // Save the current position
        resumePosition = binding.videoView.currentPosition.toLong()
    }

    /**
     * This also runs right after onCreate; resumePosition is still 0 then, so the seek is to the
     * start.
     */
    override fun onResume() {
        super.onResume()
        if (finalVideoUrl != null) {
            binding.videoView.seekTo(resumePosition.toInt())
            binding.videoView.start()
        }
        // Check if premium status has changed
        updateOverlayVisibility()
    }

    /**
     * Deleting the watermarked copy here limits its lifetime to this activity instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressTimer?.cancel()
        // Clean up temporary file
        if (File(watermarkedVideoPath!!).exists()) {
            File(watermarkedVideoPath!!).delete()
        }
        Runtime.getRuntime().gc()
    }

    /**
     * Also used as the general close path by openDownloadEffect and onDeleteConfirmed. suspend
     * releases the player's resources, an unfinished related-effects task is cancelled with
     * interruption, and Glide's onStop pauses this activity's image requests.
     */
    override fun onBackPressed() {
        progressTimer?.cancel()
        binding.videoView.pause()
        binding.videoView.suspend()
        if (watermarkTask != null && watermarkTask!!.status != AsyncTask.Status.FINISHED) {
            watermarkTask!!.cancel(true)
        }
        Glide.with(this).onStop()
        super.onBackPressed()
    }

    /**
     * Returns null when the extra is absent; later code asserts non-null on this value.
     */
    private fun readVideoUrl() {
        finalVideoUrl = intent.getStringExtra("KEY_URL_FINAL_VIDEO")
    }

    private fun setupClickListeners() {
        binding.apply {
            // Cấu hình progress bar
            loadingProgressBar.max = 100

            // Các nút điều khiển
            actionButton2.setOnClickListener(this@VideoDetailActivity)  // Lưu vào thư viện
            actionButton1.setOnClickListener(this@VideoDetailActivity)  // Xóa
            actionButton3.setOnClickListener(this@VideoDetailActivity)  // Chia sẻ
            actionButton.setOnClickListener(this@VideoDetailActivity)   // Nút quay lại
        
            // Video container click
            containerLayout.setOnClickListener(this@VideoDetailActivity)
            cardView.setOnClickListener(this@VideoDetailActivity)
        }
    }

    /**
     * When the user has not yet rated the app, the stored save counter goes up by one each time
     * this screen opens. For example, a stored 5 is written back as 6. onVideoCompleted later uses
     * this value to decide when to show the rate dialog.
     */
    private fun initState() {
        votedApp = AppUtils.isVoteAppDone(this@VideoDetailActivity)
        if (!votedApp) {
            saveCount = AppUtils.getSaveVideoTimer(this@VideoDetailActivity)
            saveCount += 1
            AppUtils.setSaveVideoTimer(this@VideoDetailActivity, saveCount)
        }
        val statusVoteApp = votedApp
        Logger.debug(VideoDetailActivity::class.java, "statusVoteApp = $statusVoteApp")
        val timesSaveVideo = saveCount
        Logger.debug(VideoDetailActivity::class.java, "timesSaveVideo = $timesSaveVideo")
        // On the preview path the save button is hidden, the orientation comes from the effect
        // model, and effectPosition keeps -1. On the other path, KEY_ORIENTATION 1 or a missing
        // extra means vertical and any other value means horizontal.
        if (intent.getBooleanExtra("isFromPreview", false)) {
            // Called from preview activity
            effectModel = intent.getSerializableExtra(getString(R.string.key_sent_effect_model_ofItem)) as EffectItem?
            binding.actionButton2.visibility = View.GONE
            orientation = effectModel!!.orientation
        } else {
            orientation = if (intent.getIntExtra("KEY_ORIENTATION", 1) == 1) EffectItem.Orientation.VERTICAL else EffectItem.Orientation.HORIZONTAL
            effectPosition = intent.getIntExtra("KEY_POSITION", -999)
        }
        binding.apply {
            cardView.visibility = View.INVISIBLE
        }
        // The current time in the name keeps the path distinct per opening; only the path is built
        // here, and the file is created later by ffmpeg.
        watermarkedVideoPath = AppHelper.getTempFilePath(this@VideoDetailActivity, "vfx_"+System.currentTimeMillis()+".mp4")
    }

    /**
     * The listeners are attached before the URI is set, so the prepared and completion callbacks
     * are already in place. Calling start before preparation finishes makes VideoView begin
     * playing once it is prepared.
     */
    private fun setupVideoPlayer() {
        binding.apply {
            videoView.visibility = View.VISIBLE
            videoView.setOnPreparedListener(this@VideoDetailActivity::onVideoPrepared)
            videoView.setOnCompletionListener(this@VideoDetailActivity::onVideoCompleted)
    
            val uriVideo = Uri.fromFile(File(finalVideoUrl!!))
            val uriVideoStr = uriVideo.toString()
            Logger.info(
                VideoDetailActivity::class.java, "uriVideo = $uriVideoStr")
            videoView.setVideoURI(uriVideo)
            videoView.start()
        }
    }

    /**
     * The duration is in milliseconds and is the divisor in updateProgress. The overlay is added
     * only for non-premium users, and only once.
     */
    private fun onVideoPrepared(mediaPlayer: MediaPlayer) {
        videoDuration = binding.videoView.duration.toLong()
        startProgressTimer()

        // If not premium, show overlay logic
        if (!PremiumStore.isPremium(this)) {
            showOverlayViews()
        }
    }

    /**
     * Calling start on the MediaPlayer at the end makes the video loop. The rate dialog needs all
     * three: no rating yet, a save count that is a multiple of 3, and exactly the second loop. For
     * example, a save count of 6 shows it on the second end, while 7 never shows it during that
     * visit. Because completedCount keeps growing, it appears at most once per activity instance.
     */
    private fun onVideoCompleted(mediaPlayer: MediaPlayer) {
        Logger.info(
            javaClass,
            "End of the video"
        )
        completedCount = completedCount + 1
        mediaPlayer.start()
        if (!votedApp) {
            if (saveCount % 3 == 0) {
                if (completedCount == 2) {
                    AppUtils.showRateDialog(this@VideoDetailActivity)
                }
            }
        }
    }

    /**
     * Returns early while an earlier task is still running. The listener is set before execute, so
     * the result is delivered to onRelationEffectsLoaded.
     */
    private fun loadRelationEffects() {
        if (watermarkTask != null) {
            val status = watermarkTask!!.status
            if (status != AsyncTask.Status.FINISHED) {
                return
            }
        }
        val playingEffectId = if (effectModel != null) effectModel!!.id else (-1).toLong()
        watermarkTask = RelationListTask(this, playingEffectId, 3)
        watermarkTask!!.setListener(::onRelationEffectsLoaded)
        watermarkTask!!.execute()
    }

    /**
     * A null list and an empty list are both logged as an error; a non-empty list still has to
     * hold at least three items in showRelationEffects.
     */
    private fun onRelationEffectsLoaded(model: MutableList<EffectItem>?) {
        if (model != null && model.isNotEmpty()) {
            Logger.info(
                javaClass,
                "getRelationEffects | listEffects.size() = ${model.size}"
            )
            showRelationEffects(model)
        } else {
            Logger.info(
                javaClass,
                "getRelationEffects | Get Data ERROR!"
            )
        }
    }

    /**
     * The result arrives asynchronously, possibly after the user has left, so nothing is drawn
     * once the activity is finishing or destroyed. Only the first three items are used and any
     * further ones are ignored. A list with fewer than three items leaves all cards untouched.
     */
    private fun showRelationEffects(listEffect: List<EffectItem>) {
        if (isDestroyed || isFinishing) {
            return
        }
        if (listEffect.size >= 3) {
            val item = listEffect[0]
            
            val thumbnail1 = findViewById<ImageView>(R.id.relation_thumbnail_1)
            val card1 = findViewById<CardView>(R.id.relation_item_1)
            Glide.with(this)
                .load(item.thumbnailUrl)
                .apply(ImageRequestOptions.defaultOptions())
                .into(thumbnail1)
            // The click is registered on the thumbnail, while the press animation plays on the
            // card that encloses it.
            thumbnail1.setOnClickListener { v -> onEffectCard1Clicked(card1, item, v) }

            val item2 = listEffect[1]
            
            val thumbnail2 = findViewById<ImageView>(R.id.relation_thumbnail_2)
            val card2 = findViewById<CardView>(R.id.relation_item_2)
            Glide.with(this)
                .load(item2.thumbnailUrl)
                .apply(ImageRequestOptions.defaultOptions())
                .into(thumbnail2)
            thumbnail2.setOnClickListener { v -> onEffectCard2Clicked(card2, item2, v) }

            val item3 = listEffect[2]
            
            val thumbnail3 = findViewById<ImageView>(R.id.relation_thumbnail_3)
            val card3 = findViewById<CardView>(R.id.relation_item_3)
            Glide.with(this)
                .load(item3.thumbnailUrl)
                .apply(ImageRequestOptions.defaultOptions())
                .into(thumbnail3)
            thumbnail3.setOnClickListener { v -> onEffectCard3Clicked(card3, item3, v) }
        } else {
            Logger.info(
                VideoDetailActivity::class.java,
                "getRelationEffects | ERROR: Size list Relation Effects < 3"
            )
        }
    }

    /**
     * The three card handlers are identical; each passes its card, with openDownloadEffect as the
     * block, to AppUtils.animateClick, and the clicked view is not used.
     */
    private fun onEffectCard1Clicked(card: CardView, effect: EffectItem, v: View) {
        AppUtils.animateClick(card) {
            openDownloadEffect(effect)
        }
    }

    private fun onEffectCard2Clicked(card: CardView, effect: EffectItem, v: View) {
        AppUtils.animateClick(card) {
            openDownloadEffect(effect)
        }
    }

    private fun onEffectCard3Clicked(card: CardView, effect: EffectItem, v: View) {
        AppUtils.animateClick(card) {
            openDownloadEffect(effect)
        }
    }

    /**
     * The effect is sent under the same string-resource key that initState reads. onBackPressed
     * then closes this screen, stopping playback and the timer, so the download screen takes its
     * place.
     */
    private fun openDownloadEffect(effectItem: EffectItem) {
        val intent = Intent(
            this,
            DownLoadEffectActivity::class.java
        )
        intent.putExtra(getString(R.string.key_sent_effect_model_ofItem), effectItem)
        startActivity(intent)
        onBackPressed()
    }

    /**
     * Delete and share pause playback before opening a dialog or chooser. Share sends the original
     * file for premium users and otherwise goes through the watermark step in FILE mode. A tap on
     * the container toggles between play and pause.
     */
    override fun onClick(v: View) {
        if (v.id == binding.actionButton.id) {
            onBackPressed()
        } else if (v.id == binding.actionButton1.id) {
            binding.videoView.pause()
            showDeleteDialog()
        } else if (v.id == binding.actionButton2.id) {
            onSaveClick()
        } else if (v.id == binding.actionButton3.id) {
            binding.videoView.pause()
            
            if (PremiumStore.isPremium(this)) {
                shareVideo(finalVideoUrl!!)
            } else {
                saveWatermarkedVideo(SaveMode.FILE)
            }
        } else if (v.id == binding.containerLayout.id) {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
            } else {
                binding.videoView.start()
            }
        }
    }

    /**
     * Below Android 10 the legacy storage permission is needed; request code 101 matches
     * onRequestPermissionsResult, which resumes the save once it is granted, so this call returns
     * without saving. From Android 10 on, the check is skipped.
     */
    private fun onSaveClick() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 101
                )
                Logger.info(
                    VideoDetailActivity::class.java,
                    "getListSavedEffects | Permission is missing and must be requested"
                )
                return
            }
        }

        if (PremiumStore.isPremium(this)) {
            saveVideoToGallery(finalVideoUrl!!)
        } else {
            saveWatermarkedVideo(SaveMode.GALLERY)
        }
    }

    /**
     * Before Android 10 the file goes to a public folder, and from Android 10 on it is saved
     * through AppUtils.saveVideoToGallery. Only IllegalArgumentException is caught: the user sees
     * a warning toast, and the error is logged, recorded and sent to Crashlytics right away.
     */
    private fun saveVideoToGallery(videoPath: String) {
        try {
            if (!AppUtils.isAndroidQOrAbove()) {
                AppUtils.saveVideoToPublicFolder(
                    File(videoPath),
                    this@VideoDetailActivity,
                    binding.actionButton1
                )
                return
            }
            AppUtils.saveVideoToGallery(
                File(videoPath),
                this@VideoDetailActivity,
                binding.actionButton1
            )
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            val toast = CustomToast.createStyledToast(
                this@VideoDetailActivity,
                "Error: Cannot save video to gallery at this time!",
                CustomToast.getLongDuration(),
                CustomToast.getWarningType(),
                false
            )
            toast.show()
            FirebaseCrashlytics.getInstance().log("Error = " + ex.message)
            FirebaseCrashlytics.getInstance().recordException(ex)
            FirebaseCrashlytics.getInstance().sendUnsentReports()
        }
    }

    private fun shareVideo(url: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger.log(
                VideoDetailActivity::class.java.simpleName,
                "CONCRETE | URL VIDEO = $url")
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "video/mp4"
            val uri = Uri.parse("file://$url")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Share Video"))
        } else {
            Logger.log(
                VideoDetailActivity::class.java.simpleName,
                "CONCRETE | URL VIDEO = $url")
            val videoFile = File(url)
            val uri = FileProvider.getUriForFile(
                this,
                "${applicationContext.packageName}.provider",
                videoFile
            )

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/mp4"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            val chooserIntent = Intent.createChooser(shareIntent, "Share File")
            for (resolveInfo in
                packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
            ) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(
                    packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            startActivity(chooserIntent)
        }
    }

    /**
     * Request code 101 comes from onSaveClick. When permission is granted, the same premium or
     * watermark choice runs again. When it is denied and the system no longer offers a rationale,
     * as after "don't ask again", the dialog pointing to settings is shown instead of a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only save to gallery if it's a premium user or after watermark is applied
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED) {
                    
                    if (PremiumStore.isPremium(this)) {
                        saveVideoToGallery(finalVideoUrl!!)
                    } else {
                        saveWatermarkedVideo(SaveMode.GALLERY)
                    }
                }
            } else {
                // Permission denied
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    val toast = CustomToast.createStyledToast(
                        this@VideoDetailActivity,
                        "Permission was refused. Cannot save the video to gallery",
                        CustomToast.getLongDuration(),
                        CustomToast.getWarningType(),
                        false
                    )
                    toast.show()
                } else {
                    showPermissionDialog()
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either open the settings or leave; the
     * negative button finishes this activity.
     */
    private fun showPermissionDialog() {
        val dialog = CustomDialog(this)
        dialog.setMessage(getString(R.string.msg_app_requires_permission)).setTitle(getString(R.string.app_name))
            .setCancelable(false)
            .setPositiveText(getString(R.string.turn_on_str)).setPositiveButton { view -> onPermissionSettings(dialog, view) }
            .setNegativeText(getString(R.string.btn_cancel_title)).setNegativeButton { view -> onPermissionCancel(dialog, view) }
            .show()
    }

    private fun onPermissionSettings(dialog: CustomDialog, view: View) {
        dialog.dismiss()
        openAppSettings()
    }

    private fun onPermissionCancel(dialog: CustomDialog, view: View) {
        dialog.dismiss()
        finish()
    }

    /**
     * The package: URI opens this app's details page, and FLAG_ACTIVITY_NEW_TASK starts the
     * settings screen in its own task.
     */
    private fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:$packageName")
        )
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun showDeleteDialog() {
        val dialog = CustomDialog(this)
        dialog.setTitle(getString(R.string.title_delete_video)).setMessage(getString(R.string.delete_video_msg))
            .setButtonType(CustomDialog.ButtonType.NEGATIVE)
            .setPositiveButton { view -> onDeleteConfirmed(dialog, view) }
            .setNegativeButton { view -> onDeleteCancelled(dialog, view) }
            .show()
    }

    /**
     * The boolean returned by delete is not checked. The result carries KEY_POSITION so the caller
     * can identify the entry; it is -1 on the preview path and -999 when the extra was missing.
     * setResult runs before onBackPressed, so the result is in place when the activity finishes.
     */
    private fun onDeleteConfirmed(dialog: CustomDialog, view: View) {
        dialog.dismiss()
        File(finalVideoUrl!!).delete()
        binding.videoView.pause()
        binding.videoView.visibility = View.GONE

        val intent = Intent()
        intent.putExtra("KEY_POSITION", effectPosition)
        this.setResult(Activity.RESULT_OK, intent)
        this.onBackPressed()
    }

    private fun onDeleteCancelled(dialog: CustomDialog, view: View) {
        dialog.dismiss()
    }

    // Tính năng lưu video với logo ở góc (áp dụng cho người dùng chưa có premium)
    // ------------------------------------------------
    private fun saveWatermarkedVideo(mode: SaveMode) {
        // A file already present at the output path comes from an earlier successful run in this
        // activity, because failed runs delete their output; it is used directly without running
        // ffmpeg again.
        if (File(watermarkedVideoPath!!).exists()) {
            Logger.debug(
                VideoDetailActivity::class.java,
                "startOverlayWatermarkOnVideo | WATERMARK VIDEO is available already!")
            // Video with logo available
            when (mode) {
                SaveMode.GALLERY -> saveVideoToGallery(
                    watermarkedVideoPath!!
                )
                SaveMode.FILE -> shareVideo(watermarkedVideoPath!!)
            }
        } else {
            // The loading dialog cannot be dismissed with back or by tapping outside, so the user
            // waits until the ffmpeg session ends.
            if (preparingDialog == null) {
                val strLoading = getString(R.string.mes_preparing_file).uppercase(Locale.ROOT)
                preparingDialog =
                    CustomDialog(this).setLoading().setNoBack().setMessage(strLoading)
                        .setShowProgress(false).setCancelable(false)
            }
            preparingDialog?.show()
            // The inputs are the original video and the watermark image, and the output goes to
            // the temporary path created in initState.
            val cmd = FfmpegCommandBuilder.createOverlayCommand(
                finalVideoUrl,
                AppHelper.getWatermarkPath(this),
                watermarkedVideoPath
            )
            FfmpegCommandBuilder.executeAsync(cmd, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(progress: Long) {
                    watermarkProgress = progress
                }

                override fun onSession(session: Session?) {
                    preparingDialog?.dismiss()
                    // On failure the dialog closes, nothing is saved or shared and a partial output
                    // is removed, so the next tap runs ffmpeg again instead of reusing it. On
                    // success the save or share runs on the UI thread, because this callback is
                    // not assumed to arrive there.
                    watermarkResultCode = session!!.returnCode.value
                    if (watermarkResultCode != ReturnCode.SUCCESS) {
                        Logger.debug(
                            javaClass,
                            "startOverlayWatermarkOnVideo | OVERLAY WATERMARK TASK FAILED")
                        watermarkResultCode = -1
                        File(watermarkedVideoPath!!).delete()
                    } else {
                        Logger.debug(
                            javaClass,
                            "startOverlayWatermarkOnVideo | OVERLAY WATERMARK TASK DONE")
                        runOnUiThread {
                            when (mode) {
                                SaveMode.GALLERY -> saveVideoToGallery(
                                    watermarkedVideoPath!!
                                )
                                SaveMode.FILE -> shareVideo(watermarkedVideoPath!!)
                            }
                        }
                    }
                }
            }
            )
        }
    }

    /**
     * Updates the progress bar while the video is playing.
     */
    private fun startProgressTimer() {
        // The video view prepares again after the background, so the timer of the earlier
        // preparation is cancelled first.
        progressTimer?.cancel()
        // TimerTask runs on the Timer's own background thread, so each tick posts updateProgress
        // to the UI thread, where views may be changed.
        progressTimer = Timer()
        val progressTask = object : TimerTask() {
            override fun run() {
                runOnUiThread(::updateProgress)
            }
        }

        // Zero delay gives a first update at once, and schedule with a period repeats it with a
        // fixed delay between runs.
        progressTimer!!.schedule(progressTask, 0, PROGRESS_UPDATE_INTERVAL_MS)
    }
    
    /**
     * The position is turned into a percentage of the duration: 15000 ms of 60000 ms gives 15000 *
     * 100 / 60000 = 25. The Int position times 100 is computed as a Long because videoDuration is
     * a Long. The bar's maximum of 100 is set in setupClickListeners, and from Android 7.0 on the
     * change is animated.
     */
    private fun updateProgress() {
        val currentPosition = binding.videoView.currentPosition
        
        val progress = (currentPosition * 100 / videoDuration).toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.loadingProgressBar.setProgress(progress, true)
        } else {
            binding.loadingProgressBar.progress = progress
        }
    }
    
    /**
     * Posting to the video view delays the setup until after layout, so the view's width, height
     * and position are real values rather than 0.
     */
    private fun showOverlayViews() {
        if (overlayImage != null) return // Already set up
        
        binding.videoView.post {
            setupOverlayViews()
        }
    }
    
    /**
     * The watermark is scaled from a 1280 reference: its width is 537/1280 of the video height
     * when vertical or of the width when horizontal, and its height keeps the 537:90 ratio. With a
     * height of 1920, the width is 805, the height 134 and the margin 30, plus the view's x
     * offset. With a width of 1080, the size is 453 by 75, the left margin is 16 and the top
     * margin is 16 plus the y offset.
     */
    private fun setupOverlayViews() {
        // Create watermark overlay
        overlayImage = ImageView(this).apply {
            alpha = 0.7f
        }
        
        val layoutParams: FrameLayout.LayoutParams = when {
            orientation == EffectItem.Orientation.VERTICAL -> {
                val iconWidth = binding.videoView.height * 537 / 1280
                val iconHeight = iconWidth * 90 / 537
                FrameLayout.LayoutParams(iconWidth, iconHeight).apply {
                    topMargin = binding.videoView.height * 20 / 1280
                    leftMargin = topMargin + binding.videoView.x.toInt()
                }
            }
            else -> {
                val iconWidth = binding.videoView.width * 537 / 1280
                val iconHeight = iconWidth * 90 / 537
                FrameLayout.LayoutParams(iconWidth, iconHeight).apply {
                    leftMargin = binding.videoView.width * 20 / 1280
                    topMargin = leftMargin + binding.videoView.y.toInt()
                }
            }
        }
        
        // FrameLayout.LayoutParams are used, so the margins place the overlay from the container's
        // top-left corner; this lines it up with the video view.
        binding.containerLayout.addView(overlayImage, layoutParams)
        Glide.with(this)
            .load(AppHelper.getWatermarkPath(this))
            .apply(ImageRequestOptions.defaultOptions())
            .into(overlayImage!!)
        
        // Create premium icon
        premiumIcon = ImageView(this)
        // The icon is a 30 dp square placed 20 px to the right of the watermark and centred on it
        // vertically; with a watermark at top 30, height 134 and a 90 px icon, the icon's top is
        // 30 + (134 - 90) / 2 = 52.
        val iconSize = AppUtils.dpToPx(this, 30).toInt()
        val iconParams = FrameLayout.LayoutParams(iconSize, iconSize).apply {
            leftMargin = layoutParams.leftMargin + layoutParams.width + 20
            topMargin = layoutParams.topMargin + (layoutParams.height - iconSize) / 2
        }
        
        binding.containerLayout.addView(premiumIcon, iconParams)
        premiumIcon?.apply {
            setImageResource(R.drawable.premium1)
            isClickable = true
            // Opens the purchase screen; when the user comes back, onResume calls
            // updateOverlayVisibility to react to a new premium status.
            setOnClickListener(::openPurchase)
        }
    }
    
    /**
     * Does nothing before the overlay exists. Once premium is detected it only hides both views,
     * and nothing here makes them visible again.
     */
    private fun updateOverlayVisibility() {
        if (overlayImage == null || premiumIcon == null) return
        
        if (PremiumStore.isPremium(this)) {
            overlayImage?.visibility = View.GONE
            premiumIcon?.visibility = View.GONE
        }
    }

    private fun openPurchase(view: View) {
        val intent = Intent(this, PurchaseActivity::class.java)
        startActivity(intent)
    }

    companion object {
        /**
         * Period between progress bar updates, in milliseconds.
         */
        private const val PROGRESS_UPDATE_INTERVAL_MS = 100L
    }

}
