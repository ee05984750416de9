/*
 * Runs a preview-and-export screen for recorded clips. It turns one or more recorded videos into a
 * single preview file with FFmpegKit, plays that file muted on a TextureView next to a separate
 * audio player, and lays per-frame bitmaps over it in step with the audio position. Control starts
 * when the texture surface appears, then passes through mergeRecordedVideos, optional concat and
 * rotate sessions, and a polling thread that waits for joinedVideoPath and the preload task before
 * playback begins. Saving releases the players and chains effect, optional trim and add-audio
 * FFmpeg sessions, while a second thread drives the ring from per-session frame counters and
 * return-code fields. A user-chosen delay shifts the video against the audio in both preview and
 * export, and after a successful copy the screen may show an interstitial and then opens the
 * detail screen.
 */
package com.prisaren.videoeffect.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Statistics
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.prisaren.videoeffect.pro.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ui.binding.EffectEditorBinding
import dialog.CustomDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.EffectItem
import span.OutlineSpan
import app.task.StopLoadTask
import utils.AdNetwork
import app.media.AppHelper
import app.media.AppUtils
import app.media.CustomToast
import app.media.FfmpegCommandBuilder
import app.media.Logger
import app.media.PremiumStore
import java.io.File
import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Also acts as the AppLovin MaxAdListener, so the interstitial created in
 * loadAppLovinInterstitialAd reports its load, display and hide events to the overrides near the
 * end of this class. Most of the state below is plain fields that FFmpegKit callbacks and worker
 * threads write and polling loops read.
 */
class EffectEditorAdvancedActivity : AppCompatActivity(), MaxAdListener {
    /**
     * Project description read from the intent. Its orientation picks the output size and the
     * rotate paths, and its frameCount sets the size of frameBitmaps. The code dereferences it
     * with !!, so the intent must carry it.
     */
    private var projectConfig: EffectItem? = null
    /**
     * Number of recorded clips, which collectRecordedVideos names video1.mp4 up to videoN.mp4. A
     * value of 1 takes the single-clip branch, and larger values go through concat.
     */
    private var totalRecordVideos = 1
    /**
     * Offset between video and audio in seconds, parsed from numberPickerDelayValues. A positive
     * value starts the video later in the preview. A negative value starts it ahead and adds a
     * trim of abs(value) seconds at export.
     */
    private var videoDelaySeconds: Float = 0f
    private var zipFileName: String? = null
    /**
     * Export frame size passed to the effect command: 720x1280 for vertical projects and 1280x720
     * otherwise.
     */
    private var outputWidth = 0
    private var outputHeight = 0
    /**
     * Destination of the exported copy. finishSaveVideo sets it and goToVideoDetail passes it to
     * the detail screen.
     */
    private var savedVideoPath: String? = null
    private var finalVideoPath: String? = null
    private var videoWithEffectPath: String? = null
    private var trimmedVideoPath: String? = null
    /**
     * Compared only with CameraSelector.LENS_FACING_FRONT, so every other value follows the
     * back-camera branches.
     */
    private var lensFacing = 0
    /**
     * Null until the single clip is picked or a concat or rotate session ends. previewProgressLoop
     * keeps polling until it is set.
     */
    private var joinedVideoPath: String? = null
    /**
     * Counts add-audio retries across the recursive calls to addAudioToVideo. It is reset to 0
     * only on the error path.
     */
    private var addAudioRetryCount = 0
    private var _binding: EffectEditorBinding? = null
    /**
     * One slot per project frame, allocated in setupViews. The getter is public, but the array
     * reference is assigned only inside this class. showCurrentFrame draws the entries, and
     * startSaveVideo and onDestroy recycle them.
     */
    var frameBitmaps: Array<Bitmap?>? = null
        private set
    /**
     * Frame index that syncPlaybackPosition derives from the audio position at 30 frames per
     * second.
     */
    private var currentFrame = 0
    /**
     * Created by mergeRecordedVideos. When its progress reaches 100, previewProgressLoop can end,
     * and that loop then sets this field to null.
     */
    private var preloadTask: StopLoadTask? = null
    /**
     * Each id and count pair holds the FFmpegKit session id of one stage and the latest frame
     * number from onFFmpegStatistics. The ids stay 0 until onResult sets them, which also tells
     * previewProgressLoop whether a concat or rotate stage ran.
     */
    private var concatTaskId: Long = 0
    private var concatFrameCount = 0
    private var rotateTaskId: Long = 0
    private var rotateFrameCount = 0
    private var addAudioTaskId: Long = 0
    private var addAudioFrameCount = 0
    private var addEffectTaskId: Long = 0
    private var addEffectFrameCount = 0
    private var trimTaskId: Long = 0
    private var trimFrameCount = 0
    /**
     * Set when the AdMob interstitial loads and cleared once it is shown. showAdOrNavigate prefers
     * it over the AppLovin ad.
     */
    private var mAdMobInterstitialAd: InterstitialAd? = null
    private var mAppLovinInterstitialAd: MaxInterstitialAd? = null
    /**
     * Minimum gap between interstitials. It stays 0 unless loadAdmobInterstitial reads an ad
     * config with interstitials enabled, and with 0 any positive elapsed time passes the check.
     */
    private var timeBetweenTwoAdsInSeconds: Long = 0 // in seconds
    /**
     * Starts true and becomes false in onResume. While it is true, the sync loop skips frame
     * updates and onSaveFinished shows a dialog instead of moving on.
     */
    private var isInBackground = true
    /**
     * Loop condition for syncPlaybackPosition. Setting it to true ends the running sync thread
     * after its current pass.
     */
    private var isPlaybackStopped = false
    private var mediaPlayer: MediaPlayer? = null     // display player
    private var mediaPlayer2: MediaPlayer? = null    // audio
    private var previewSurface: Surface? = null      // wraps the texture for mediaPlayer
    /**
     * Set only by onBothPlayersPrepared. autoPlayVideo reads it after one second to decide whether
     * to start the players itself.
     */
    private var playersPrepared = false
    /**
     * Written by the sync thread itself. startPlaybackThread checks it so that a second loop is
     * not started while one is running.
     */
    private var isSyncLoopRunning = false
    /**
     * onSaveFinished and onSaveFailed check this flag so that no dialog is shown after onDestroy.
     */
    private var isActivityDestroyed = false

    // FFmpeg return codes
    private var returnCodeConcatVideos = 1
    private var returnCodeStartRotate = 1
    private var returnCodeStartAddAudio = 1
    /**
     * runFakeProgress polls the effect, trim and add-audio results. ReturnCode.SUCCESS on
     * add-audio ends the wait, and -1 in any of the three ends it as a failure. The initial 1 is
     * neither value, so a stage that has not reported yet counts as still running.
     */
    private var returnCodeStartCreateFinalVideoEffectProcess = 1
    private var returnCodeStartTrimVideoWithEffectProcess = 1

    // Delay UI
    private val numberPickerDelayValues = arrayOf("2.0s", "1.5s", "1.0s", "0.5s", "0.0s", "-0.5s", "-1.0s", "-1.5s", "-2.0s")
    /**
     * Picker index of the applied delay. Index 4 is 0.0s, which matches the initial
     * videoDelaySeconds of 0; lower indices give positive delays and higher indices give negative
     * ones.
     */
    private var currentSelectedNumberPickerPosition = 4   // index of 0.0s

    // ------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------

    private val binding get() = _binding!!

    companion object

    /**
     * Called only after the AdMob interstitial fails to load. This ad reports back through this
     * activity's MaxAdListener methods.
     */
    private fun loadAppLovinInterstitialAd() {
        mAppLovinInterstitialAd = MaxInterstitialAd(getString(R.string.applovin_interstitial), this).apply {
            setListener(this@EffectEditorAdvancedActivity)
            loadAd()
        }
    }

    /**
     * Order matters here: readIntentExtras must set projectConfig before setupVideoLayout and
     * setupViews read its orientation and frameCount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = EffectEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()
        setupVideoLayout()
        setupViews()

        // Returns early for premium users. A failed AdMob load falls back to AppLovin.
        loadAdmobInterstitial()
    }

    override fun onResume() {
        super.onResume()
        // Lets the sync loop resume drawing frames.
        isInBackground = false
        Runtime.getRuntime().gc()
    }

    override fun onPause() {
        isInBackground = true
        // Both players pause. The sync loop keeps running but skips frame updates while
        // isInBackground is true.
        mediaPlayer2?.pause()
        mediaPlayer?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Setting both flags first ends the sync loop and stops later save callbacks from showing
        // dialogs.
        isPlaybackStopped = true
        isActivityDestroyed = true
        // Cancels every running FFmpegKit session, so no pipeline stage keeps writing temp files
        // after clearTempVideos runs.
        FFmpegKit.cancel()
        AppHelper.clearTempVideos(this)
        releasePlayers()
        // Recycles every frame bitmap that is still alive. setupViews allocates frameBitmaps
        // during onCreate.
        frameBitmaps!!.forEach { bitmap ->
            if (bitmap != null && !bitmap.isRecycled) {
                Logger.info(EffectEditorAdvancedActivity::class.java, "onDestroy | Recycle bitmap")
                bitmap.recycle()
            }
        }
        Runtime.getRuntime().gc()

        super.onDestroy()
    }

    // ------------------------------------------------------------
    // Setup
    // ------------------------------------------------------------

    private fun readIntentExtras() {
        zipFileName = intent.getStringExtra("KEY_NAME_ZIP_FILE")
        // When the extras are missing, the defaults are one clip and a lens value of 1.
        totalRecordVideos = intent.getIntExtra("KEY_TOTAL_RECORD_VIDEOS", 1)
        lensFacing = intent.getIntExtra("KEY_IS_LENS_FACING", 1)
        projectConfig = intent.getSerializableExtra(getString(R.string.key_data)) as EffectItem?
        val orientation = projectConfig!!.orientation
        // Example: a vertical project gives outputWidth 720 and outputHeight 1280, and a
        // horizontal one swaps the two.
        outputWidth = if (orientation == EffectItem.Orientation.VERTICAL) 720 else 1280
        outputHeight = if (projectConfig!!.orientation == EffectItem.Orientation.VERTICAL) 1280 else 720
    }

    private fun setupViews() {
        // Fixed temp paths for the export stages. Every save reuses the same names, so each save
        // overwrites the previous outputs.
        finalVideoPath = AppHelper.getTempFilePath(this, "final.mp4")
        videoWithEffectPath = AppHelper.getTempFilePath(this, "video_with_effect.mp4")
        trimmedVideoPath = AppHelper.getTempFilePath(this, "trimmed_video_with_effect.mp4")
        // The array length follows projectConfig.frameCount, and showCurrentFrame ignores indices
        // outside it.
        frameBitmaps = arrayOfNulls(projectConfig!!.frameCount)

        binding.btnSave.setOnClickListener { view: View -> onSaveButtonClick(view) }
        // Registers a single global statistics callback. onFFmpegStatistics tells the stages apart
        // by session id.
        FFmpegKitConfig.enableStatisticsCallback { statistics: Statistics -> onFFmpegStatistics(statistics) }
        binding.textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                // The merge starts only once the TextureView has a surface, which
                // playPreviewVideos later wraps. collectRecordedVideos runs on every availability
                // report.
                collectRecordedVideos()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning false tells the TextureView not to release the SurfaceTexture itself.
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

        // The settings warning appears until its button records it as shown through
        // onSettingsDialogClicked.
        val isShowDialogWarningChangeSetting = AppUtils.shouldShowSettingsWarning(this)
        if (isShowDialogWarningChangeSetting) {
            val dialog = CustomDialog(this)
            dialog.setMessage(getString(R.string.mes_change_settings))
                .setTitle(getString(R.string.title_change_settings))
                .setSingleButton(true)
                .setSingleButtonText("UNDERSTAND")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnSingleButtonClickListener { v -> onSettingsDialogClicked(this, dialog, v) }
                .show()
        }

        // Picker indices 0 to 8 map to the displayed strings. Wrapping is off, so the two ends do
        // not loop into each other.
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = numberPickerDelayValues.size - 1
        binding.numberPicker.wrapSelectorWheel = false
        binding.numberPicker.displayedValues = numberPickerDelayValues
        binding.numberPicker.value = currentSelectedNumberPickerPosition

        binding.btnConfirmDelay.setOnClickListener { view: View -> onDelayConfirmClick(view) }
        binding.btnCancelDelay.setOnClickListener { view: View -> onDelayCancelClick(view) }

        binding.btnDelayTime.setOnClickListener { view: View -> onDelayEditClick(view) }
        // The button label starts at the applied delay, which is 0.0s.
        binding.btnDelayTime.text = numberPickerDelayValues[currentSelectedNumberPickerPosition]
    }

    private fun onSaveButtonClick(view: View) {
        startSaveVideo()
    }

    /**
     * Runs on FFmpegKit's statistics callback. Each stage's count is capped at 300, the total the
     * progress math assumes. The trim cap grows with the delay, for example 300 * (1 + 2.0 / 10) =
     * 360 frames at -2.0s. Statistics whose session id matches none of the stored ids are dropped.
     */
    private fun onFFmpegStatistics(statistics: Statistics) {
        if (statistics.sessionId == concatTaskId) {
            concatFrameCount = statistics.videoFrameNumber.coerceAtMost(300)
        } else if (statistics.sessionId == rotateTaskId) {
            rotateFrameCount = statistics.videoFrameNumber.coerceAtMost(300)
        } else if (statistics.sessionId == addAudioTaskId) {
            addAudioFrameCount = statistics.videoFrameNumber.coerceAtMost(300)
        } else if (statistics.sessionId == addEffectTaskId) {
            addEffectFrameCount = statistics.videoFrameNumber.coerceAtMost(300)
        } else if (statistics.sessionId == trimTaskId) {
            trimFrameCount = statistics.videoFrameNumber.coerceAtMost((300 * (1 + abs(videoDelaySeconds) / 10)).toInt())
        }
    }

    private fun onSettingsDialogClicked(activity: EffectEditorAdvancedActivity, dialog: CustomDialog, v: View) {
        // Records the warning as shown through AppUtils, then closes the dialog.
        AppUtils.markSettingsWarningShown(activity)
        dialog.dismiss()
    }


    private fun onDelayConfirmClick(view: View) {
        // Closing the picker re-enables save whether or not the value changed.
        binding.btnSave.isEnabled = true
        binding.layoutDelayPicker.visibility = View.GONE

        if (binding.numberPicker.value != currentSelectedNumberPickerPosition) {
            currentSelectedNumberPickerPosition = binding.numberPicker.value
            // Example: index 5 shows "-0.5s". Removing "s" leaves "-0.5", which parses to -0.5f.
            videoDelaySeconds = numberPickerDelayValues[currentSelectedNumberPickerPosition].replace("s", "").toFloat()
            binding.btnDelayTime.text = numberPickerDelayValues[currentSelectedNumberPickerPosition]

            Logger.info(javaClass, "NUMBER PICKER DELAY TIME | currentSelectedNumberPickerPosition = $currentSelectedNumberPickerPosition")
            Logger.info(javaClass, "NUMBER PICKER DELAY TIME | VIDEO_DELAYED_TIME = $videoDelaySeconds")

            // Only a changed delay restarts the preview, so that the new offset applies from the
            // beginning.
            resetPreview()
        } else {
            Logger.info(javaClass, "NUMBER PICKER DELAY TIME | Old value selected. Doesn't change anything!")
        }
    }

    private fun onDelayCancelClick(view: View) {
        binding.btnSave.isEnabled = true
        binding.layoutDelayPicker.visibility = View.GONE
        // Cancel sets the wheel back to the last applied index, so a scroll that was not confirmed
        // is dropped.
        binding.numberPicker.value = currentSelectedNumberPickerPosition
    }

    private fun onDelayEditClick(view: View) {
        // Animates the tap, then opens either the warning or the picker.
        AppUtils.animateClick(view) { showDelayWarning() }
    }

    // ------------------------------------------------------------
    // Video Layout / Orientation
    // ------------------------------------------------------------

    private fun setupVideoLayout() {
        // Get current screen size
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        var videoWidth: Int
        var videoHeight: Int

        //Setup video size
        videoWidth = screenWidth
        // Fits a 9:16 box to the screen width, or to the screen height when the box would be too
        // tall. Example: a 1080x2400 screen gives 1080x1920, and a 1080x1800 screen gives 1800
        // high and 1800 * 9 / 16 = 1012 wide.
        videoHeight = screenWidth * 16 / 9
        if (videoHeight > screenHeight) {
            videoHeight = screenHeight
            videoWidth = screenHeight * 9 / 16
        }

        Logger.info(javaClass, "WIDTH SCREEN = $screenWidth")
        Logger.info(javaClass, "HEIGHT SCREEN = $screenHeight")
        Logger.info(javaClass, "########################################")

        binding.textureView.visibility = View.VISIBLE
        val lp = binding.textureView.layoutParams
        val orientation = projectConfig!!.orientation
        if (orientation === EffectItem.Orientation.VERTICAL) {
            lp.width = videoWidth
            lp.height = videoHeight
        } else {
            // Horizontal projects rotate the texture view and its overlays by 90 degrees and swap
            // its width and height. The rotated view then covers the same 9:16 box on screen.
            binding.textureView.rotation = 90f
            binding.tvProgress.rotation = 90f
            binding.circularProgressView.rotation = -90f

            lp.width = videoHeight
            lp.height = videoWidth

            binding.layoutAd.rotation = 90f
            binding.btnDelayTime.rotation = 90f
            binding.layoutHeader.rotation = 90f
        }

        binding.textureView.layoutParams = lp
        binding.textureView.setOnClickListener { view: View -> onPreviewClicked(view) }

        val lpImageView = binding.imgFrame.layoutParams
        // The frame image view rotates with a horizontal project unless the XPlayer setting is on,
        // in which case it keeps the vertical box.
        if (projectConfig!!.orientation === EffectItem.Orientation.VERTICAL || AppUtils.getSettingValue(this, AppUtils.SettingMode.XPlayer)) {
            lpImageView.width = videoWidth
            lpImageView.height = videoHeight
        } else {
            binding.imgFrame.rotation = 90f
            lpImageView.width = videoHeight
            lpImageView.height = videoWidth
            binding.btnSave.rotation = 90f
        }

        binding.imgFrame.layoutParams = lpImageView
        binding.layoutDelayPicker.visibility = View.GONE
    }

    private fun onPreviewClicked(view: View) {
        // Taps on the preview toggle playback, and togglePlayback ignores them while the ring is
        // visible.
        togglePlayback()
    }

    // ------------------------------------------------------------
    // Playback
    // ------------------------------------------------------------

    private fun playPreviewVideos() {
        binding.textureView.alpha = 1.0f
        // Needs joinedVideoPath, which is set before previewProgressLoop reaches this method
        // through onPreviewReady. When the file is missing, only the error toast appears.
        if (File(joinedVideoPath!!).exists()) {
            try {
                // Uses the TextureView's surface. It exists because the merge that leads here
                // started from onSurfaceTextureAvailable.
                val surfaceTexture = binding.textureView.surfaceTexture
                previewSurface = Surface(surfaceTexture)

                // VIDEO
                mediaPlayer = MediaPlayer()
                val videoFile = File(joinedVideoPath!!)
                mediaPlayer?.setDataSource(this, Uri.fromFile(videoFile))
                mediaPlayer?.setSurface(previewSurface)
                mediaPlayer?.prepareAsync()
                // The video player is muted and the sound comes from the second player, so the
                // audio track of the recorded clips is not heard.
                mediaPlayer?.setVolume(0f, 0f)
                mediaPlayer?.setOnErrorListener { player: MediaPlayer, what: Int, extra: Int -> onPlayerError(player, what, extra) }

                // AUDIO
                mediaPlayer2 = MediaPlayer()
                // The second player plays the audio file found from zipFileName. Its position
                // drives the frame overlay.
                mediaPlayer2?.setDataSource(this, Uri.fromFile(File(AppHelper.findAudioFile(this, zipFileName)!!)))
                mediaPlayer2?.prepareAsync()

                // The video's prepare callback attaches the audio's prepare callback. Both players
                // therefore start together only when the audio finishes preparing after the video.
                mediaPlayer?.setOnPreparedListener { player: MediaPlayer -> onVideoPrepared(this, player) }
                // Each time the audio ends, playFromStart restarts both players with the current
                // delay, so the preview loops.
                mediaPlayer2?.setOnCompletionListener { player: MediaPlayer -> onAudioCompletion(this, player) }

                // Starts playback after one second if the players have not both reported ready.
                autoPlayVideo()

                // Adds the watermark overlay for users who are not premium.
                if (!PremiumStore.isPremium(this@EffectEditorAdvancedActivity)) {
                    scheduleOverlayImage()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            Toast.makeText(applicationContext, getString(R.string.errorAdioAdd), Toast.LENGTH_LONG).show()
        }
    }

    private fun onAudioCompletion(activity: EffectEditorAdvancedActivity, player: MediaPlayer) {
        // When the audio completes, the whole preview loop restarts.
        activity.playFromStart()
    }

    private fun onPlayerError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning false means the error is not handled here. MediaPlayer then calls the
        // completion listener if one is set, and the video player has none.
        return false
    }

    private fun onVideoPrepared(activity: EffectEditorAdvancedActivity, player: MediaPlayer) {
        // Runs when the video is ready, and only then registers the audio prepare listener. If the
        // audio finished preparing earlier, playback is started by autoPlayVideo's one-second
        // check.
        activity.mediaPlayer2?.setOnPreparedListener { audioPlayer: MediaPlayer -> onBothPlayersPrepared(activity, audioPlayer) }
    }

    private fun onBothPlayersPrepared(activity: EffectEditorAdvancedActivity, mp2: MediaPlayer) {
        // Marks both players as prepared so that autoPlayVideo does not start them again. It then
        // starts the video, the audio and the sync thread.
        activity.playersPrepared = true

        activity.mediaPlayer?.start()
        activity.mediaPlayer2?.start()

        activity.isPlaybackStopped = false
        activity.startPlaybackThread()
    }

    private fun playFromStart() {
        // Re-arms the sync loop. startPlaybackThread at the end starts a new loop if none is
        // running.
        isPlaybackStopped = false
        // Clears the overlay so that no frame from the previous pass stays on screen.
        binding.imgFrame.setImageBitmap(null)
        mediaPlayer?.pause()

        // Positive delay: the video is placed at 0, hidden, and started after the delay while the
        // audio starts now, so the picture trails the sound. Example: 1.5 gives a 1500 ms wait.
        if (videoDelaySeconds > 0) {
            if (Build.VERSION.SDK_INT >= 26) {
                // SEEK_CLOSEST needs API 26, so older versions use seekTo(Int).
                mediaPlayer?.seekTo(0L, MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(0)
            }
            binding.textureView.visibility = View.INVISIBLE
            CoroutineScope(Dispatchers.Main).launch {
                delay((videoDelaySeconds * 1000).toLong())
                // Skips the start if playback was already resumed during the delay, for example by
                // togglePlayback, or if the players were released meanwhile (save, destroy). The
                // video starts only while the audio plays, so it stays paused after onPause.
                if (mediaPlayer?.isPlaying == false) {
                    binding.textureView.visibility = View.VISIBLE
                    if (mediaPlayer2?.isPlaying == true) mediaPlayer?.start()
                }
            }
        } else {
            // Zero or negative delay: the video jumps ahead by the delay and starts together with
            // the audio. Example: -1.0 seeks to 1000 ms, and 0.0 seeks to 0.
            val frameMs = (abs(videoDelaySeconds) * 1000).toInt()
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer?.seekTo(frameMs.toLong(), MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(frameMs)
            }
            mediaPlayer?.start()
        }

        // The audio restarts at 0 on every pass, because it is the clock for both the video timing
        // and the frame index.
        mediaPlayer2?.seekTo(0)
        mediaPlayer2?.start()
        startPlaybackThread()
    }

    // ------------------------------------------------------------
    // Audio / Mux
    // ------------------------------------------------------------

    private fun addAudioToVideo(videoPath: String) {
        // Muxes the project's audio file into videoPath and writes finalVideoPath. It receives the
        // effect output when the delay is zero or positive, and the trimmed output otherwise.
        val addAudioCommand = FfmpegCommandBuilder.createAddAudioCommand(
            videoPath, AppHelper.findAudioFile(this, zipFileName)!!, finalVideoPath!!, applicationContext
        )
        FfmpegCommandBuilder.executeAsync(
            addAudioCommand, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(executionId: Long) {
                    // Stores the session id so that statistics for this session update
                    // addAudioFrameCount. Each retry replaces it.
                    addAudioTaskId = executionId
                }

                override fun onSession(session: FFmpegSession?) {
                    // Add-audio counts as done only when the output file exists and the session
                    // result equals ReturnCode.SUCCESS. Anything else counts as a failed attempt.
                    if (File(finalVideoPath!!).exists()
                        && session!!.returnCode.value == ReturnCode.SUCCESS
                    ) {
                        returnCodeStartAddAudio = ReturnCode.SUCCESS
                        Logger.debug(
                            javaClass,
                            "taskAddAudioToVideo | returnCodeAddAudio = $returnCodeStartAddAudio"
                        )
                    } else {
                        Logger.debug(
                            javaClass,
                            "taskAddAudioToVideo | add audio to video failed: checkTime = $addAudioRetryCount"
                        )
                        // Attempts run with counts 0, 1, 2 and 3, so three retries follow the
                        // first try and the fourth failure shows the error.
                        if (addAudioRetryCount < 3) {
                            addAudioRetryCount++
                            FFmpegKit.cancel(session!!.sessionId)
                            addAudioToVideo(videoPath)
                        } else {
                            // Reset to 0 before the error path runs.
                            addAudioRetryCount = 0
                            // The callback is not assumed to run on the main thread, so the dialog
                            // is shown via runOnUiThread. The failure (-1) is set there, before the
                            // dialog hides the ring, so runFakeProgress leaves the UI to it.
                            runOnUiThread {
                                returnCodeStartAddAudio = -1
                                showAudioErrorDialog()
                            }
                        }
                    }
                }

                private fun showAudioErrorDialog() {
                    // Hides the ring and the loading view. This makes back handling work again and
                    // lets onSaveFailed skip its own dialog.
                    binding.circularProgressView.visibility = View.INVISIBLE
                    binding.loadingView.visibility = View.GONE
                    val dialog = CustomDialog(this@EffectEditorAdvancedActivity)
                    dialog.setTitle(getString(R.string.error))
                        .setMessage(getString(R.string.errorAdioAdd))
                        .setSingleButton(true)
                        .setOnSingleButtonClickListener { v -> dismissAndGoBack(dialog, v) }
                        .show()
                }

                private fun dismissAndGoBack(dialog: CustomDialog, v: View) {
                    dialog.dismiss()
                    // onBackPressed is overridden here, so with the ring hidden it opens the exit
                    // dialog instead of closing the screen.
                    onBackPressed()
                }
            })
    }

    // ------------------------------------------------------------
    // FFmpeg pipeline
    // ------------------------------------------------------------

    private fun startCreateFinalVideo() {
        // First export stage. It applies the effect from zipFileName to joinedVideoPath at
        // outputWidth x outputHeight with the delay, and writes videoWithEffectPath.
        val createEffectCommand = FfmpegCommandBuilder.createEffectCommand(
            this,
            joinedVideoPath,
            videoWithEffectPath,
            zipFileName!!,
            outputWidth,
            outputHeight,
            videoDelaySeconds
        )
        FfmpegCommandBuilder.executeAsync(
            createEffectCommand, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(executionId: Long) {
                    addEffectTaskId = executionId
                }

                override fun onSession(session: FFmpegSession?) {
                    // Any result other than ReturnCode.SUCCESS becomes -1, which runFakeProgress
                    // treats as a failure.
                    returnCodeStartCreateFinalVideoEffectProcess = session!!.returnCode.value
                    if (returnCodeStartCreateFinalVideoEffectProcess != ReturnCode.SUCCESS) {
                        Logger.debug(
                            javaClass,
                            "startCreateFinalVideoEffect | CREATE FINAL VIDEO FFMPEG TASK FAILED"
                        )
                        returnCodeStartCreateFinalVideoEffectProcess = -1
                    } else {
                        Logger.debug(
                            javaClass,
                            "startCreateFinalVideoEffect | CREATE FINAL VIDEO FFMPEG TASK DONE"
                        )
                        // A zero or positive delay needs no trim. A negative delay adds the trim
                        // stage before add-audio.
                        if (videoDelaySeconds >= 0) {
                            addAudioToVideo(videoWithEffectPath!!)
                        } else {
                            trimVideoWithEffect()
                        }
                    }
                }
            })
    }

    private fun joinMultipleVideos(list: ArrayList<String>) {
        // This local joinedVideoPath shadows the field. The field is set here only when no rotate
        // follows; otherwise rotateAndFlipVideo sets it to its own output.
        val joinedVideoPath = AppHelper.getTempFilePath(this, "joined.mp4")
        val concatCommand = FfmpegCommandBuilder.createConcatCommand(this, list, joinedVideoPath)
        FfmpegCommandBuilder.executeAsync(
            concatCommand, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(executionId: Long) {
                    concatTaskId = executionId
                }

                override fun onSession(session: FFmpegSession?) {
                    returnCodeConcatVideos = ReturnCode.SUCCESS
                    // After concat, vertical front-camera output and all horizontal output go
                    // through rotateAndFlipVideo, with the flip flag true only for the front
                    // camera. Vertical back-camera output is used as it is.
                    if (projectConfig!!.orientation === EffectItem.Orientation.VERTICAL) {
                        if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                            rotateAndFlipVideo(joinedVideoPath, true, -1)
                        } else {
                            this@EffectEditorAdvancedActivity.joinedVideoPath = joinedVideoPath
                        }
                    } else {
                        if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                            rotateAndFlipVideo(joinedVideoPath, true, 2)
                        } else {
                            rotateAndFlipVideo(joinedVideoPath, false, 2)
                        }
                    }
                }
            })
    }

    private fun mergeRecordedVideos(list: ArrayList<String>) {
        // Shows the ring and blocks save and delay until onPreviewReady enables them again.
        binding.circularProgressView.visibility = View.VISIBLE
        binding.loadingView.visibility = View.VISIBLE

        binding.btnSave.isEnabled = false
        binding.btnSave.alpha = 0.5f
        binding.btnDelayTime.isEnabled = false
        binding.btnDelayTime.alpha = 0.5f

        // preloadTask must be assigned before startPreviewMergeTask runs, because that loop reads
        // its progress with !!.
        preloadTask = StopLoadTask(
            this,
            projectConfig!!.frameCount,
            zipFileName,
            null
        )
        preloadTask!!.execute()

        startPreviewMergeTask()
        // Uses the same rotate choices as after concat. Only a vertical back-camera clip is used
        // directly; it needs no FFmpeg session and leaves rotateTaskId at 0.
        if (list.size == 1) {
            Logger.info(javaClass, "mergeRecordedVideosWithCameraX | ONE-SHOT")
            // One shot
            if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
                // FRONT
                val format: Int = if (projectConfig!!.orientation === EffectItem.Orientation.VERTICAL) {
                    -1
                } else {
                    2
                }
                rotateAndFlipVideo(list[0], true, format)
            } else {
                // BACK
                if (projectConfig!!.orientation === EffectItem.Orientation.HORIZONTAL) {
                    rotateAndFlipVideo(list[0], false, 2)
                } else {
                    joinedVideoPath = list[0]
                }
            }
        } else {
            Logger.info(javaClass, "mergeRecordedVideosWithCameraX | MUTIL-SHOT")
            // Multi-shot, concat
            joinMultipleVideos(list)
        }
    }

    private fun rotateAndFlipVideo(rotatePath: String, rotateFlip: Boolean, transpose: Int) {
        // Writes a fixed temp file, and passes transpose and rotateFlip to FfmpegCommandBuilder
        // unchanged. When the session ends, the output becomes joinedVideoPath, which lets
        // previewProgressLoop finish.
        val rotateVideoPath = AppHelper.getTempFilePath(this, "rotated_flipped_video.mp4")
        val rotateCommand = FfmpegCommandBuilder.createRotateCommand(rotatePath, rotateVideoPath, rotateFlip, transpose)
        FfmpegCommandBuilder.executeAsync(
            rotateCommand, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(executionId: Long) {
                    // A non-zero rotateTaskId adds the rotate weight to previewProgressLoop's
                    // target.
                    rotateTaskId = executionId
                }

                override fun onSession(session: FFmpegSession?) {
                    returnCodeStartRotate = ReturnCode.SUCCESS
                    joinedVideoPath = rotateVideoPath
                }
            })
    }

    // ------------------------------------------------------------
    // Playback loop
    // ------------------------------------------------------------

    private fun startPlaybackThread() {
        try {
            // Starts the sync thread only when an audio player exists and no loop is running. The
            // loop sets isSyncLoopRunning itself.
            if (mediaPlayer2 != null && !isSyncLoopRunning) {
                Thread { syncPlaybackPosition(this) }.start()
            }
        } catch (e: OutOfMemoryError) {
            // If creating the thread runs out of memory, a styled toast is shown instead of a
            // crash.
            val message = "Error: Out of memory! Please turn off HD Preview and Fast Mode in Settings"
            CustomToast.createStyledToast(this, message, CustomToast.longDuration, CustomToast.warningType, false).show()
        }
    }

    private fun syncPlaybackPosition(activity: EffectEditorAdvancedActivity) {
        // Runs on its own thread until isPlaybackStopped is set. Every 10 ms, unless in the
        // background or while the ring is shown, it turns the audio position into a frame index
        // and posts a redraw. Example: 2500 ms * 30 / 1000 = frame 75.
        while (!activity.isPlaybackStopped) {
            activity.isSyncLoopRunning = true
            try {
                if (activity.mediaPlayer2 != null && !activity.isInBackground) {
                    if (activity.binding.circularProgressView.visibility != View.VISIBLE) {
                        val currentMs = activity.mediaPlayer2!!.currentPosition
                        val fps = 30
                        activity.currentFrame = currentMs * fps / 1000
                        activity.postFrameUpdate()
                    }
                }
                Thread.sleep(10)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Cleared on exit so that the next startPlaybackThread call can start a new loop.
        activity.isSyncLoopRunning = false
    }

    private fun postFrameUpdate() {
        // ImageView.post runs the redraw on the UI thread, because the sync thread must not touch
        // views.
        binding.imgFrame.post { showCurrentFrame(this) }
    }

    private fun showCurrentFrame(activity: EffectEditorAdvancedActivity) {
        try {
            if (activity.frameBitmaps != null) {
                val frame = activity.currentFrame
                // Draws only indices inside the array whose bitmap is non-null and not recycled;
                // otherwise the previous image stays. Example: with 300 frames, positions past 10
                // s give index 300 or more and are skipped.
                if (frame >= 0 && frame <= activity.frameBitmaps!!.size - 1) {
                    if (activity.frameBitmaps!![frame] != null) {
                        val bitmap = activity.frameBitmaps!![frame]!!
                        if (!bitmap.isRecycled) {
                            activity.binding.imgFrame.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are logged to Crashlytics and the reports are sent at once.
            FirebaseCrashlytics.getInstance().log("Error = " + e.message)
            FirebaseCrashlytics.getInstance().recordException(e)
            FirebaseCrashlytics.getInstance().sendUnsentReports()
        }
    }

    // ------------------------------------------------------------
    // Trim & save
    // ------------------------------------------------------------

    private fun trimVideoWithEffect() {
        // Second export stage, used for negative delays. It trims abs(videoDelaySeconds) from the
        // effect video into trimmedVideoPath, then passes that file to add-audio.
        val trimCommand = FfmpegCommandBuilder.createTrimCommand(videoWithEffectPath, trimmedVideoPath, abs(videoDelaySeconds))
        FfmpegCommandBuilder.executeAsync(
            trimCommand, object : FfmpegCommandBuilder.ExecuteCallback {
                override fun onResult(executionId: Long) {
                    trimTaskId = executionId
                }

                override fun onSession(session: FFmpegSession?) {
                    returnCodeStartTrimVideoWithEffectProcess = session!!.returnCode.value
                    if (returnCodeStartTrimVideoWithEffectProcess != ReturnCode.SUCCESS) {
                        Logger.debug(
                            javaClass,
                            "startTrimVideoWithEffect | TRIM VIDEO WITH EFFECT TASK FAILED"
                        )
                        // -1 ends runFakeProgress's wait and leads to onSaveFailed.
                        returnCodeStartTrimVideoWithEffectProcess = -1
                    } else {
                        Logger.debug(
                            javaClass,
                            "startTrimVideoWithEffect | TRIM VIDEO WITH EFFECT TASK DONE"
                        )
                        addAudioToVideo(trimmedVideoPath!!)
                    }
                }
            })
    }

    /**
     * Watermark view. Once it has been added it is non-null, and scheduleOverlayImage then does
     * nothing.
     */
    private var overlayImage: ImageView? = null

    private fun scheduleOverlayImage() {
        if (overlayImage != null) return
        // post runs addOverlayImage on a later UI pass, where it reads the texture view's size and
        // position.
        binding.textureView.post { addOverlayImage(this) }
    }

    private fun startFakeProgress() {
        // Drives export progress on a plain thread and posts ring updates.
        Thread { runFakeProgress(this) }.start()
    }

    private fun addOverlayImage(activity: EffectEditorAdvancedActivity) {
        activity.overlayImage = ImageView(activity).apply {
            alpha = 0.7f
        }

        val params: FrameLayout.LayoutParams
        if (activity.projectConfig?.orientation === EffectItem.Orientation.VERTICAL) {
            val videoHeight = activity.binding.textureView.height
            // The watermark width is 537/1280 of the view height, its shape is 537:90, and it is
            // inset by 20/1280 of the height. Example: a height of 1920 gives 805 x 134 at a 30 px
            // inset from the view's top-left corner.
            val imgW = 537 * videoHeight / 1280
            val imgH = 90 * imgW / 537
            params = FrameLayout.LayoutParams(imgW, imgH).apply {
                topMargin = videoHeight * 20 / 1280 + activity.binding.textureView.y.toInt()
                leftMargin = videoHeight * 20 / 1280 + activity.binding.textureView.x.toInt()
            }
        } else {
            val videoWidth = activity.binding.textureView.width
            val videoHeight = activity.binding.textureView.height
            // The horizontal view keeps its unrotated layout size, so its width is the long side.
            // The margins add half of the screen size minus the swapped texture size to move the
            // watermark into the rotated box.
            val imgW = 537 * videoWidth / 1280
            val imgH = 90 * imgW / 537
            params = FrameLayout.LayoutParams(imgW, imgH).apply {
                topMargin = videoHeight * 20 / 1280 + (AppUtils.getScreenHeight(activity) - activity.binding.textureView.width) / 2
                leftMargin = videoHeight * 20 / 1280 + (AppUtils.getScreenWidth(activity) - activity.binding.textureView.height) / 2
            }
        }

        activity.binding.layoutContainer.addView(activity.overlayImage, params)
        // Glide loads the watermark file into the view with a cross-fade.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(activity).load(AppHelper.getWatermarkPath(activity)).transition(DrawableTransitionOptions.withCrossFade())
        requestBuilder.into(activity.overlayImage!!)
    }

    private fun runFakeProgress(activity: EffectEditorAdvancedActivity) {
        // 80% FAKE
        Logger.debug(activity.javaClass, "startUpdateCreateVideoEffectProgress | RUN FAKE 80% PROGRESS FOR 9S")
        // Export progress runs in phases that read the ring's own value. Phase one adds 1 every
        // 120 ms up to 80, about 9.6 s from 0, whatever the stages are doing. A failure is
        // therefore noticed only after this phase ends.
        while (activity.binding.circularProgressView.progress < 80) {
            try {
                Thread.sleep(120)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | binding().circularProgressView.getProgress() = ${activity.binding.circularProgressView.progress}")
            activity.postProgress(activity.binding.circularProgressView.progress + 1)
        }

        // Super speed to 100%
        if (activity.returnCodeStartAddAudio == ReturnCode.SUCCESS) {
            // When add-audio is already done, the ring runs from 80 to 100 at 40 ms per step: 20
            // steps, about 0.8 s.
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | RUN FAKE 50% PROGRESS FOR 2s")
            while (activity.binding.circularProgressView.progress < 100) {
                try {
                    Thread.sleep(40)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | RUN FAKE 50% PROGRESS | binding().circularProgressView.getProgress() = ${activity.binding.circularProgressView.progress}")
                activity.postProgress(activity.binding.circularProgressView.progress + 1)
            }
        } else {
            // REAL
            val videoDelay = activity.videoDelaySeconds
            // Weights: effect and trim share 0.9 and add-audio gets 0.1. A delay of zero or more
            // gives effect 0.9 and trim 0, and a negative delay gives effect 0.8 and trim 0.1.
            val trimVideoFactor = if (videoDelay >= 0) 0f else 0.1f
            val addEffectToVideoFactor = 0.9f - trimVideoFactor
            val addAudioToVideoFactor = 0.1f
            // The trim frame target matches the cap in onFFmpegStatistics, for example 360 at
            // -2.0s.
            val targetTrimFrame = (300 * (1 + abs(videoDelay) / 10)).toInt()
            // Weighted frames still to process when the real phase starts. Example: delay 0,
            // effect at 150 and add-audio at 0 give 150 * 0.9 + 300 * 0.1 = 165.
            val totalRemainFrameEffect = (300 - activity.addEffectFrameCount) * addEffectToVideoFactor + (targetTrimFrame - activity.trimFrameCount) * trimVideoFactor + (300 - activity.addAudioFrameCount) * addAudioToVideoFactor
            val remainFrameProcess = totalRemainFrameEffect.toInt()
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | remainFrameProcess = $remainFrameProcess")

            // Holds the last value posted, so the ring changes only when the step changes.
            var progressRealPrevious = 0
            // Polls every 50 ms until the add-audio callback sets returnCodeStartAddAudio to
            // ReturnCode.SUCCESS, or until the effect, trim or add-audio stage reports its failure (-1).
            while (activity.returnCodeStartAddAudio != ReturnCode.SUCCESS && -1 !in intArrayOf(activity.returnCodeStartCreateFinalVideoEffectProcess, activity.returnCodeStartTrimVideoWithEffectProcess, activity.returnCodeStartAddAudio)) {
                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (activity.videoDelaySeconds >= 0) {
                    Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | currentFrameSessionAddEffect = ${activity.addEffectFrameCount} | currentFrameSessionAddAudio = ${activity.addAudioFrameCount}")
                } else {
                    Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | currentFrameSessionAddEffect = ${activity.addEffectFrameCount} | currentFrameSessionTrimmedVideo = ${activity.trimFrameCount} | currentFrameSessionAddAudio = ${activity.addAudioFrameCount}")
                }

                // If nothing remained at entry, the ring is not updated and the loop only waits
                // for the stage results.
                if (remainFrameProcess > 0) {
                    // Subtracting the frames still left now from the remainder at entry gives the
                    // frames done since entry. Continuing the example, effect 300 and add-audio
                    // 150 leave 300 - (270 + 15) = 15, so 165 - 15 = 150 are done.
                    val remainFrameSession =
                        remainFrameProcess - (300 - (activity.addEffectFrameCount * addEffectToVideoFactor + activity.addAudioFrameCount * addAudioToVideoFactor + activity.trimFrameCount * trimVideoFactor).toInt())
                    // Maps the frames done onto the last 20 points, capped at 19 so that 100 waits
                    // for success. Example: 150 * 20 / 165 = 18, which posts 98.
                    val progressRemain = min(max(remainFrameSession, 1) * 20 / remainFrameProcess, 19)
                    if (progressRemain != progressRealPrevious) {
                        Logger.debug(
                            EffectEditorAdvancedActivity::class.java,
                            "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | progressRemain = $progressRemain"
                        )
                        activity.postProgress(80 + progressRemain)
                        progressRealPrevious = progressRemain
                    }
                }
            }
        }

        // Reached after any -1 result. onSaveFailed decides on the UI thread whether to show the
        // exit dialog.
        if (activity.returnCodeStartAddAudio != ReturnCode.SUCCESS) {
            activity.runOnUiThread { activity.onSaveFailed() }
            return
        }

        // DONE
        activity.postProgress(100)
        Logger.debug(
            EffectEditorAdvancedActivity::class.java,
            "startUpdateCreateVideoEffectProgress | CREATE FILE SUCCESSFUL!"
        )
        // The copy and cleanup continue on this worker thread.
        activity.finishSaveVideo()
    }

    private fun finishSaveVideo() {
        // The output file is named after the current time in epoch milliseconds.
        savedVideoPath = AppHelper.getOutputFilePath(this, "${System.currentTimeMillis()}.mp4")
        if (savedVideoPath != null) {
            try {
                // A failed copy ends the save as failed: no cleanup here and no navigation.
                AppHelper.copyFile(File(finalVideoPath), File(savedVideoPath))
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread { onSaveFailed() }
                return
            }
        }
        // The sync loop ends and the temp files are cleared only after the copy has succeeded.
        isPlaybackStopped = true
        AppHelper.clearTempVideos(this)
        runOnUiThread { onSaveFinished(this) }
    }

    private fun onSaveFinished(activity: EffectEditorAdvancedActivity) {
        // Releases the players on the UI thread. In the foreground the ad check runs at once. In
        // the background a done dialog appears, and dismissing it runs the same check.
        activity.releasePlayers()
        if (!activity.isInBackground) {
            activity.showAdOrNavigate()
        } else {
            val dialog = CustomDialog(activity)
            dialog.setTitle(activity.getString(R.string.done))
                .setMessage(activity.getString(R.string.finishAddEffect))
                .setSingleButton(true)
                .setOnSingleButtonClickListener { dialog.dismiss() }
            dialog.setOnDismissListener { activity.showAdOrNavigate() }
            // No dialog is shown after onDestroy.
            if (!activity.isActivityDestroyed) {
                dialog.show()
            }
        }
    }

    private fun onSaveFailed() {
        // After a failed add-audio its error dialog has already hidden the ring. Otherwise the
        // ring is hidden here, so back works again, and the exit dialog says nothing was saved.
        if (!isActivityDestroyed && binding.circularProgressView.visibility == View.VISIBLE) {
            binding.circularProgressView.visibility = View.INVISIBLE
            binding.loadingView.visibility = View.GONE
            showExitDialog()
        }
    }

    private fun postProgress(progress: Int) {
        // Called from the worker threads; the update itself is posted to the UI thread.
        runOnUiThread { showProgress(progress, this) }
    }

    private fun showProgress(progress: Int, activity: EffectEditorAdvancedActivity) {
        // Pad the text to four characters so the outline span always covers it
        val text = if (progress < 10) " $progress% " else if (progress < 100) " $progress%" else "$progress%"
        val outlineSpan = OutlineSpan(Color.BLACK, 2.0f)
        val spannable = SpannableString(text)
        // The span covers indices 0 to 4, which is the whole padded text: " 5% ", " 42%" and
        // "100%" are all four characters long.
        spannable.setSpan(outlineSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        activity.binding.circularProgressView.setProgress(progress, false)
        activity.binding.tvProgress.text = spannable
    }

    private fun autoPlayVideo() {
        // Runs on the main dispatcher. After one second it starts both players and the sync
        // thread, unless onBothPlayersPrepared has already set playersPrepared.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            delay(1000L)
            if (!playersPrepared) {
                mediaPlayer?.start()
                mediaPlayer2?.start()
                startPlaybackThread()
                Logger.info(javaClass, "checkPlayerAutoPlayVideo | Need to start video MANUALLY")
            } else {
                Logger.info(javaClass, "checkPlayerAutoPlayVideo | Player Auto Start Already!")
            }
        }
    }


    private fun startPreviewMergeTask() {
        // Tracks preview-build progress on a plain thread.
        Thread { previewProgressLoop(this) }.start()
    }

    private fun startSaveVideo() {
        // Dispose heavy resources
        isPlaybackStopped = true
        mediaPlayer2?.pause()
        mediaPlayer?.pause()
        // The players are released before the export starts, so no preview playback runs during
        // the export.
        releasePlayers()

        // Free preview frames except neighbors
        frameBitmaps!!.forEachIndexed { index, bitmap ->
            if (index < currentFrame - 3 || index > currentFrame + 3) {
                // Keeps only frames within three of the current index so the overlay can still
                // show them. Example: frame 100 keeps frames 97 to 103.
                if (bitmap != null && !bitmap.isRecycled) {
                    Logger.info(
                        EffectEditorAdvancedActivity::class.java,
                        "checkSaveVideoProgress | Recycle bitmap"
                    )
                    bitmap.recycle()
                }
            }
        }
        Runtime.getRuntime().gc()

        // Starts the chain of effect, optional trim and add-audio. Its callbacks set the return
        // codes that runFakeProgress polls.
        startCreateFinalVideo()

        binding.layoutSaving.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE

        // Reset to 0 before startFakeProgress, because the ring sits at 100 after the preview and
        // the fake phase counts up from the current value.
        binding.circularProgressView.setProgress(0, false)
        binding.circularProgressView.visibility = View.VISIBLE
        binding.btnSave.isEnabled = false
        binding.btnSave.alpha = 0.5f
        binding.btnDelayTime.isEnabled = false
        binding.btnDelayTime.alpha = 0.5f

        startFakeProgress()
    }

    private fun previewProgressLoop(activity: EffectEditorAdvancedActivity) {
        // Waits until the clip path is known and preloadTask reports 100. Every 100 ms it updates
        // the ring with a weighted mix of concat frames, rotate frames and preload progress.
        while (activity.joinedVideoPath == null || activity.preloadTask?.progress != 100) {
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress =======================================================")
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | pathJoinedVideo = ${activity.joinedVideoPath}")
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | mTaskGetStopLoadCameraX.progress = ${activity.preloadTask!!.progress}")

            // Concat frames weigh 1 each, and rotate frames and preload percent weigh 100 each.
            // Example: one clip with a rotate gives target 300 * 100 + 10000 = 40000, and 300
            // rotate frames plus preload 100 give 100. With no FFmpeg stage the target is 10000,
            // so the progress equals the preload percent.
            val target = (if (activity.concatTaskId != 0L) 300 else 0) + (if (activity.rotateTaskId != 0L) 300 else 0) * 100 + 10000
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | currentFrameSessionConcatVideos = ${activity.concatFrameCount}")
            Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | currentFrameSessionRotateVideo = ${activity.rotateFrameCount}")
            val concatFrames = activity.concatFrameCount
            val rotateFrames = activity.rotateFrameCount
            val taskProgress = activity.preloadTask!!.progress

            val progress = (concatFrames + rotateFrames * 100 + taskProgress * 100) * 100 / target
            // Only forward moves are posted, so this loop does not move the ring back.
            if (progress > activity.binding.circularProgressView.progress) {
                Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | progress = " + progress)
                activity.runOnUiThread { updateProgress(activity, progress) }
            }
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress =======================================================")
        Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | pathJoinedVideo = ${activity.joinedVideoPath}")
        Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | CREATE PREVIEW VIDEO DONE")
        Logger.debug(EffectEditorAdvancedActivity::class.java, "startUpdateSetupPreviewEffectProgress | mTaskGetStopLoadCameraX.progress = ${activity.preloadTask!!.progress}")
        // Cleared once the preload task has reached 100.
        activity.preloadTask = null
        // Steps the ring to 100 at one point per 100 ms before the preview is shown.
        while (activity.binding.circularProgressView.progress < 100) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            activity.runOnUiThread { incrementProgress(activity) }
        }
        // onPreviewReady hides the ring, enables the buttons again and starts playback.
        activity.runOnUiThread { onPreviewReady(activity) }
    }

    private fun showAdOrNavigate() {
        val currentTime = System.currentTimeMillis()
        // Milliseconds since the last interstitial was shown. Example: with an interval of 60 s,
        // an ad is shown only after more than 60000 ms.
        val time = currentTime - AppUtils.getLastInterstitialTime(this)
        Logger.debugTag(AdNetwork.getAdNetworkName(), "timeBetweenAds = $time")

        // Only show interstitial ads when the time since the last one exceeds the configured interval
        if (time > timeBetweenTwoAdsInSeconds * 1000 &&
            !PremiumStore.isPremium(this@EffectEditorAdvancedActivity)
        ) {
            // Tries AdMob first, then an AppLovin ad that is ready. When an ad is shown,
            // navigation waits for that ad's dismiss or failure callback.
            if (mAdMobInterstitialAd != null) {
                Logger.debugTag(AdNetwork.getAdNetworkName(), "ADMOB | Start show Interstitial Ad")
                mAdMobInterstitialAd!!.show(this)
            } else {
                if ((mAppLovinInterstitialAd != null && mAppLovinInterstitialAd!!.isReady)) {
                    Logger.debug(EffectEditorAdvancedActivity::class.java, "APPLOVIN | Start show Interstitial Ad")
                    mAppLovinInterstitialAd!!.showAd()
                } else {
                    Logger.debugTag(AdNetwork.getAdNetworkName(), "The interstitial ad wasn't ready yet.")
                    // Go to video detail
                    goToVideoDetail()
                }
            }
        } else {
            Logger.debugTag(AdNetwork.getAdNetworkName(), "Time between 2 ads is too near. Don't show ads and Go to next Activity")
            // Go to video detail
            goToVideoDetail()
        }
    }

    private fun updateProgress(activity: EffectEditorAdvancedActivity, progress: Int) {
        activity.binding.circularProgressView.setProgress(progress, false)
    }

    private fun onPreviewReady(activity: EffectEditorAdvancedActivity) {
        activity.binding.circularProgressView.setProgress(100, false)
        activity.binding.circularProgressView.visibility = View.INVISIBLE
        activity.binding.loadingView.visibility = View.GONE

        activity.binding.btnSave.isEnabled = true
        activity.binding.btnSave.alpha = 1.0f
        activity.binding.btnDelayTime.isEnabled = true
        activity.binding.btnDelayTime.alpha = 1.0f

        // Playback starts only after the preview file has been built.
        activity.playPreviewVideos()
    }

    private fun releasePlayers() {
        // Stops and releases both players and the preview surface. Setting the fields to null
        // makes later ?. calls do nothing and lets startPlaybackThread skip.
        mediaPlayer2?.stop()
        mediaPlayer2?.release()
        mediaPlayer2 = null
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        previewSurface?.release()
        previewSurface = null
    }

    // ------------------------------------------------------------
    // Delay editing + confirmation
    // ------------------------------------------------------------

    private fun showDelayWarning() {
        // The warning appears on each edit until the checkbox is ticked when confirming.
        if (AppUtils.isWarningDelayTimeAvailable(this)) {
            val dialog = CustomDialog(this)
            dialog.setShowCheckbox(true)
            dialog.setTitle(getString(R.string.title_warning_delay_time))
                .setMessage(getString(R.string.mes_warning_delay_time))
            dialog.setOnPositiveClickListener {
                dialog.dismiss()
                if (dialog.isCheckboxChecked()) {
                    AppUtils.setWarningDelayTimeAvailable(applicationContext, false)
                }
                // Save is disabled while the picker is open. Confirm, cancel and back enable it
                // again.
                binding.layoutDelayPicker.visibility = View.VISIBLE
                binding.btnSave.isEnabled = false
            }
            dialog.setOnNegativeClickListener { dialog.dismiss() }
            dialog.show()
        } else {
            binding.layoutDelayPicker.visibility = View.VISIBLE
            binding.btnSave.isEnabled = false
        }
    }

    private fun resetPreview() {
        // Stops playback and the sync loop and hides both views for one second. It then shows them
        // again and restarts from the beginning with the new delay.
        mediaPlayer2?.pause()
        mediaPlayer?.pause()
        isPlaybackStopped = true

        binding.imgFrame.setImageBitmap(null)
        binding.imgFrame.visibility = View.INVISIBLE
        binding.textureView.visibility = View.INVISIBLE

        binding.btnSave.isEnabled = false
        binding.btnDelayTime.isEnabled = false

        val loadingView = binding.loadingView
        loadingView.visibility = View.VISIBLE

        CoroutineScope(Dispatchers.Main).launch {
            delay(1000)
            loadingView.visibility = View.GONE
            binding.btnSave.isEnabled = true
            binding.btnDelayTime.isEnabled = true
            binding.textureView.visibility = View.VISIBLE
            binding.imgFrame.visibility = View.VISIBLE
            playFromStart()
        }
    }

    private fun incrementProgress(activity: EffectEditorAdvancedActivity) {
        // Adds 1 to the ring. previewProgressLoop's final steps to 100 use it.
        activity.binding.circularProgressView.setProgress(activity.binding.circularProgressView.progress + 1, false)
    }

    // Admob
    private fun loadAdmobInterstitial() {
        if (PremiumStore.isPremium(this@EffectEditorAdvancedActivity)) {
            return
        }

        val adConfig = AppUtils.getAdConfig(this)
        // The interval and the AdMob load apply only when the ad config exists and enables
        // interstitials; otherwise no interstitial is loaded.
        if (adConfig != null && adConfig.isInterstitialEnabled) {
            timeBetweenTwoAdsInSeconds = adConfig.timeBetweenAds
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,
                getString(R.string.admob_interstitial_save_video),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mAdMobInterstitialAd = interstitialAd
                        Logger.infoTag(AdNetwork.getAdNetworkName(), "ADMOB | onAdLoaded")
                        // The callback is attached as soon as the ad loads, before
                        // showAdOrNavigate can show the ad.
                        setAdCallback()
                    }

                    override fun onAdFailedToLoad(loadError: LoadAdError) {
                        Logger.infoTag(AdNetwork.getAdNetworkName(), "ADMOB | Error = " + loadError.message)
                        mAdMobInterstitialAd = null
                        // AppLovin is tried only after AdMob fails to load.
                        loadAppLovinInterstitialAd()
                    }
                })
        } else {
            Logger.infoTag(AdNetwork.getAdNetworkName(), "DO NOT SHOW INTERSTITIAL ADS")
        }
    }

    private fun setAdCallback() {
        // Set the content callback for the ad
        mAdMobInterstitialAd!!.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                // Both dismiss and failed-show mark the interstitial as closed and go on to the
                // detail screen.
                override fun onAdDismissedFullScreenContent() {
                    AppUtils.setInterstitialClosed(baseContext, true)
                    Logger.debugTag(AdNetwork.getAdNetworkName(), "ADMOB | The ad was dismissed.")
                    goToVideoDetail()
                }


                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    AppUtils.setInterstitialClosed(baseContext, true)
                    // Called when ad fails to show.
                    Logger.debugTag(AdNetwork.getAdNetworkName(), "ADMOB |The ad failed to show.")
                    goToVideoDetail()
                }

                override fun onAdShowedFullScreenContent() {
                    // Cleared after showing so that the same ad is not shown twice. The saved time
                    // feeds the next interval check.
                    mAdMobInterstitialAd = null
                    Logger.debugTag(AdNetwork.getAdNetworkName(), "ADMOB |The ad was shown.")
                    AppUtils.saveLastInterstitialTime(this@EffectEditorAdvancedActivity)
                    AppUtils.setInterstitialClosed(baseContext, false)

                    binding.layoutAd.visibility = View.GONE
                }
            }
    }

    private fun togglePlayback() {
        // Prevent stopping the video when currently processing
        if (binding.circularProgressView.visibility == View.VISIBLE) {
            return
        }
        // The audio state decides the toggle and the video follows it. The sync thread keeps
        // running, so the overlay stays on the paused frame.
        if (mediaPlayer2 != null) {
            if (mediaPlayer2!!.isPlaying) {
                mediaPlayer2?.pause()
                mediaPlayer?.pause()
            } else {
                mediaPlayer2?.start()
                mediaPlayer?.start()
            }
        }
    }

    override fun onBackPressed() {
        // Back never calls super. With the picker open, back closes it and restores the applied
        // index. With the ring hidden, it opens the exit dialog. While the ring is visible, back
        // is ignored.
        if (binding.layoutDelayPicker.visibility == View.VISIBLE) {
            binding.btnSave.isEnabled = true
            binding.btnDelayTime.isEnabled = true
            binding.layoutDelayPicker.visibility = View.GONE
            binding.numberPicker.value = currentSelectedNumberPickerPosition
        } else if (binding.circularProgressView.visibility != View.VISIBLE) {
            showExitDialog()
        }
    }

    private fun showExitDialog() {
        val dialog = CustomDialog(this)
        // The positive button means reshoot. The negative button, which is highlighted, only
        // closes the dialog.
        dialog.setPositiveText(getString(R.string.txtBtnReshoot))
        dialog.setNegativeText(getString(R.string.txtBtnClose))
        dialog
            .setTitle(getString(R.string.not_saved))
            .setMessage(getString(R.string.mes_reshoot))
            .setHighlightButton(CustomDialog.ButtonType.NEGATIVE)
            .setOnPositiveClickListener {
                dialog.dismiss()
                // Reshooting leaves this screen through navigateToRecord, which finishes it.
                navigateToRecord()
            }
            .setOnNegativeClickListener { dialog.dismiss() }.show()
    }

    private fun collectRecordedVideos() {
        val list = ArrayList<String>()
        // Example: totalRecordVideos 3 gives video1.mp4, video2.mp4 and video3.mp4 in the temp
        // video directory.
        for (i in 0 until totalRecordVideos) {
            list.add("${AppHelper.getTempVideoDir(this@EffectEditorAdvancedActivity)}/video${i + 1}.mp4")
        }
        mergeRecordedVideos(list)
    }

    private fun navigateToRecord() {
        // Sends the guide video path, built from the library directory and zip name, together with
        // the project back to recording; finish then removes this screen.
        val intent = Intent(this, RecordVideoActivity::class.java)
        intent.putExtra(
            "KEY_GUIDE_VIDEO",
            AppHelper.getLibraryDir(this) + "/" + zipFileName + ".mp4"
        )
        intent.putExtra("KEY_NAME_ZIP_FILE", zipFileName)
        intent.putExtra("KEY_FROM_PREVIEW_SCREEN", true)
        intent.putExtra(getString(R.string.key_data), projectConfig)
        startActivity(intent)
        finish()
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // The AppLovin load result is only logged; showAdOrNavigate checks whether the ad is
        // ready.
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad is loaded")
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad onAdDisplayed")
        // Works like the AdMob shown callback: it saves the time and hides layoutAd.
        AppUtils.saveLastInterstitialTime(this)
        AppUtils.setInterstitialClosed(baseContext, false)
        binding.layoutAd.visibility = View.GONE
    }

    override fun onAdHidden(maxAd: MaxAd) {
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad onAdHidden")
        // Both the hidden and the display-failed callbacks lead to the detail screen.
        AppUtils.setInterstitialClosed(baseContext, true)
        // Go to video detail
        goToVideoDetail()

    }

    override fun onAdClicked(maxAd: MaxAd) {
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad onAdClicked")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // A load failure is only logged, so showAdOrNavigate finds no ready ad and navigates
        // directly.
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad load failed | error = " + error.message)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
        Logger.debugTag(AdNetwork.getAdNetworkName(), "APPLOVIN | Interstitial Ad onAdDisplayFailed")
        AppUtils.setInterstitialClosed(baseContext, true)
        // Go to video detail
        goToVideoDetail()

    }

    /**
     * Sends the finish broadcast, then opens the detail screen with savedVideoPath and the
     * project, and finishes this screen.
     */
    private fun goToVideoDetail() {
        // Finish video downloading activity
        sendBroadcast(Intent("KEY_FINISH_DOWNLOAD_ACTIVITY"))

        // Go to video detail
        val intent = Intent(this@EffectEditorAdvancedActivity, VideoDetailActivity::class.java)
        intent.putExtra("KEY_URL_FINAL_VIDEO", savedVideoPath)
        intent.putExtra("isFromPreview", true)
        intent.putExtra(getString(R.string.key_data), projectConfig)
        startActivity(intent)
        finish()
    }


}
