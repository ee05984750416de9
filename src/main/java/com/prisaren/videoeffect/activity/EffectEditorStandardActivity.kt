/*
 * Turns recorded clips into an effect video: FFmpeg builds a preview footage, which plays under a
 * frame-by-frame effect overlay; the user can shift the effect in time, move or scale it, and then
 * render and save the final file. Clips go through join, rotate or flip, and add-audio sessions
 * into footagePath, while mergeTask runs alongside; a polling thread waits for both before
 * playback starts. Saving runs the effect render, an optional trim and add-audio into
 * finalVideoPath, copies the result out and opens the next screen, possibly behind an interstitial
 * ad. The steps share state through fields. FFmpeg callbacks write return codes and frame counts,
 * which polling threads read, and a sync thread picks the overlay bitmap from the player position.
 */
package com.prisaren.videoeffect.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Statistics
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.prisaren.videoeffect.pro.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

import databinding.EffectEditorBinding

import dialog.CustomDialog

import java.io.File
import java.io.IOException
import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import model.EffectData

import span.StrokeSpan

import task.LoadFramesTask

import utils.AdsManager
import utils.AppUtils
import utils.FFmpegCommands
import utils.FileUtils
import utils.Logger
import utils.PremiumHelper
import utils.ToastHelper

/**
 * The activity is also the AppLovin MAX listener, so the MAX callbacks at the end of the class
 * drive navigation after a MAX interstitial.
 */
@Suppress("unused", "unused_literal")
class EffectEditorStandardActivity : AppCompatActivity(), MaxAdListener {
  /**
   * Name from the intent. It selects the audio file and the effect render, and it builds the guide
   * video path sent back to recording.
   */
  private var zipFileName: String? = null
  /**
   * Number of recorded clips, read as video1.mp4 up to videoN.mp4. A value of 1 takes the
   * single-clip path; any larger value goes through joinVideos first.
   */
  private var totalRecordVideos = 1
  /**
   * The five return codes use 1 for not finished, ReturnCode.SUCCESS once the step succeeds and -1
   * after a failure. FFmpeg callbacks write them and background polling threads read them.
   */
  private var returnCodeFootage = 1
  private var returnCodeRotate = 1
  private var returnCodeAddAudio = 1
  private var returnCodeAddEffect = 1
  private var returnCodeTrim = 1
  /**
   * Session ids let onStatistics route frame counts to the right step. 0 means the step's session
   * was never created, which the preview progress uses to leave join and rotate out of its total.
   */
  private var taskIdFootage = 0L
  private var taskIdRotate = 0L
  private var taskIdAddAudio = 0L
  private var taskIdEffect = 0L
  private var taskIdTrim = 0L
  /**
   * Latest frame numbers reported by onStatistics, capped at 300 (the trim cap grows with the
   * delay). These caps match the totals the progress loops divide by.
   */
  private var frameJoinVideos = 0
  private var frameRotateVideo = 0
  private var frameAddAudio = 0
  private var frameAddEffect = 0
  private var frameTrimmedVideo = 0
  /**
   * Read from the intent with a default of 1. A value of 0 selects the horizontally flipped
   * branches in mergeRecordedVideos and joinVideos.
   */
  private var lensFacing = 0
  /**
   * One counter is shared by all add-audio attempts of a run and is reset to 0 after the last
   * failure.
   */
  private var addAudioRetryCount = 0
  private var projectData: EffectData? = null
  /**
   * Starts true and only onResume sets it to false. The sync thread skips frames while it is true,
   * and onSavedFinished uses it to choose between navigating at once and showing a dialog.
   */
  private var isPaused = true
  /**
   * Path of the copied output video, sent to the next screen. It stays null when getOutputFilePath
   * returns null.
   */
  private var finalVideoUrl: String? = null
  private var destroyed = false
  /**
   * Footage the effect is rendered on: the raw, joined or rotated clip, set just before its
   * add-audio step. A non-null value also tells the surface listener that processing has already
   * begun.
   */
  private var sourceVideoPath: String? = null
  /**
   * Temp files. footagePath is the preview footage with audio that effectPlayer plays;
   * videoWithEffectPath, trimmedVideoPath and finalVideoPath are the render stages when saving.
   * clearTempFolder removes them.
   */
  private var footagePath: String? = null
  private var finalVideoPath: String? = null
  private var videoWithEffectPath: String? = null
  private var trimmedVideoPath: String? = null
  /**
   * Set when processing starts. The preview polling thread clears it once its progress reaches
   * 100.
   */
  private var mergeTask: LoadFramesTask? = null
  /**
   * 720x1280 for vertical projects and 1280x720 otherwise. outputWidth also converts the on-screen
   * effect offset into output pixels.
   */
  private var outputWidth = 0
  private var outputHeight = 0
  private var binding: EffectEditorBinding? = null
  private fun getBinding() = binding!!
  /**
   * effectPlayer plays footagePath on the texture. audioPlayer exists only after a delay change;
   * it then drives timing and effectPlayer is muted. activePlayer is whichever of the two the sync
   * thread reads positions from.
   */
  private var effectPlayer: MediaPlayer? = null
  private var audioPlayer: MediaPlayer? = null
  private var activePlayer: MediaPlayer? = null
  /**
   * The sync thread writes this index. postSyncFrame reads it on the UI thread, and
   * checkSaveVideoProgress reads it to decide which frames to keep.
   */
  private var currentFrameIndex = 0
  /**
   * Ends the sync thread's loop. It is set on reset, save and destroy, and cleared whenever
   * playerEndPlayAudio or onPrepared restarts playback.
   */
  private var stopProgress = false
  /**
   * Once true, it never goes back to false, and play and pause act on both players together.
   */
  private var useAudioPlayer = false
  /**
   * Set when onPrepared starts playback itself, so checkPlayerAutoPlayVideo does not start it a
   * second time.
   */
  private var playerAutoStarted = false
  /**
   * Watermark overlay for non-premium users. showLoadingImage adds nothing more once it exists.
   */
  private var loadingImageView: ImageView? = null
  /**
   * Picker labels run from 2.0 s down to -2.0 s. The number before the trailing s is parsed into
   * videoDelayTime.
   */
  private val displayedDelayValues = arrayOf(
    "2.0s",
    "1.8s",
    "1.5s",
    "1.3s",
    "1.0s",
    "0.8s",
    "0.5s",
    "0.3s",
    "0.0s",
    "-0.3s",
    "-0.5s",
    "-0.8s",
    "-1.0s",
    "-1.3s",
    "-1.5s",
    "-1.8s",
    "-2.0s"
  )
  /**
   * Index 8 is 0.0s, so there is no delay by default.
   */
  private var selectedDelayIndex = 8
  /**
   * Delay in seconds. A positive value holds the video back in the preview. A negative value seeks
   * the video forward in the preview and adds a trim step to the render.
   */
  private var videoDelayTime = 0f
  /**
   * One slot per project frame, shown at 30 per second of player position and exposed through
   * getFrameBitmaps. Entries may be null or recycled, and each reader here checks for both.
   */
  private var frameBitmaps: Array<Bitmap?>? = null
  /**
   * initialScaleX together with initialX to initialHeight is the overlay's layout-time geometry,
   * captured once after the first layout. Reset restores it, and the render measures offsets from
   * it.
   */
  private var initialScaleX = 1f
  private var resetScale = 1f
  private var halfScreenHeight = 200
  private var maxScaleLimit = 1.5f
  private var minScaleLimit = 0.5f
  private var initialX = 0f
  private var initialY = 0f
  private var initialWidth = 0
  private var initialHeight = 0
  /**
   * Snapshot of the overlay taken on entering move-and-scale mode; cancel restores it.
   */
  private var resetX = 0f
  private var resetY = 0f
  /**
   * AdMob is tried first. The MAX interstitial is only loaded after the AdMob load fails.
   */
  private var interstitialAdAdmob: InterstitialAd? = null
  private var interstitialAdMax: MaxInterstitialAd? = null
  private var interstitialInterval = 0L
  /**
   * Only the first cancelFinalVideoInFastMode call sets this flag, and nothing here clears it.
   * From then on, every save starts a new render instead of awaiting the fast-mode one.
   */
  private var cancelFinalVideoRunning = false
  /**
   * Set inside the sync loop and checked by startAudioSync, so no second sync thread starts while
   * one is looping.
   */
  private var progressThreadRunning = false

  companion object

  /**
   * Returns the live array itself, so writes through it show up in the preview.
   */
  fun getFrameBitmaps(): Array<Bitmap?>? {
    return frameBitmaps
  }

  /**
   * Starts a background thread that, every 10 ms until stopProgress is set, turns activePlayer's
   * position into a frame index and posts it to the overlay. No frames are posted while the screen
   * is paused or while the progress ring shows. The OutOfMemoryError catch covers creating the
   * thread and shows a settings hint.
   */
  private fun startAudioSync() {
    try {
      if (activePlayer != null && !progressThreadRunning) {
        Thread(
          Runnable {
            while (!stopProgress) {
              progressThreadRunning = true
              try {
                if (activePlayer != null && !isPaused && getBinding().circularProgressView.visibility != View.VISIBLE) {
                  // the frames of the effect are played at 30 fps
                  currentFrameIndex = activePlayer!!.currentPosition * 30 / 1000
                  // For example, a position of 2500 ms gives index 75. postSyncFrame reads the
                  // index later, on the UI thread.
                  postSyncFrame()
                }
                Thread.sleep(10)
              } catch (e: java.lang.Exception) {
                e.printStackTrace()
              }
            }
            // Clearing the flag lets the next startAudioSync start a new thread.
            progressThreadRunning = false
          }
        ).start()
      }
    } catch (e: OutOfMemoryError) {
      ToastHelper.makeText(
        this,
        "Error: Out of memory! Please turn off HD Preview and Fast Mode in Settings",
        ToastHelper.longDuration,
        ToastHelper.errorType,
        false
      ).show()
    }
  }

  /**
   * Order matters here. readIntentExtras must run first because setupLayout and initPaths
   * dereference projectData, and initPaths installs the surface listener that starts all
   * processing.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = EffectEditorBinding.inflate(layoutInflater)
    setContentView(getBinding().root)
    readIntentExtras()
    setupLayout()
    initPaths()
    loadAdmobInterstitial()
  }

  /**
   * projectData must be present in the intent; if the extra is missing, the first !! below throws.
   */
  private fun readIntentExtras() {
    val receivedIntent = intent
    zipFileName = receivedIntent.getStringExtra("KEY_NAME_ZIP_FILE")
    totalRecordVideos = receivedIntent.getIntExtra("KEY_TOTAL_RECORD_VIDEOS", 1)
    lensFacing = receivedIntent.getIntExtra("KEY_IS_LENS_FACING", 1)
    projectData = intent.getSerializableExtra(getString(R.string.key_data)) as EffectData?
    outputWidth = if (projectData!!.orientation == EffectData.Orientation.VERTICAL) {
      720
    } else {
      1280
    }
    outputHeight = if (projectData!!.orientation == EffectData.Orientation.VERTICAL) {
      1280
    } else {
      720
    }
  }

  /**
   * Fits a 9:16 rectangle into the screen, using the full width unless that is too tall. A
   * 1080x2340 screen gives 1080x1920. On a 1080x1800 screen, 1920 is too tall, so the result is
   * 1800*9/16 = 1012 by 1800. Horizontal projects rotate the texture and controls by 90 degrees
   * and swap width and height, so the rotated view fills the same rectangle.
   */
  private fun setupLayout() {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val screenWidth = displayMetrics.widthPixels
    val screenHeight = displayMetrics.heightPixels
    var height = screenWidth * 16 / 9
    var width = screenWidth
    if (height > screenHeight) {
      width = screenHeight * 9 / 16
      height = screenHeight
    }
    Logger.info(javaClass, "WIDTH SCREEN = $screenWidth")
    Logger.info(javaClass, "HEIGHT SCREEN = $screenHeight")
    Logger.info(javaClass, "########################################")
    getBinding().textureView.visibility = View.VISIBLE
    val textureParams = getBinding().textureView.layoutParams
    if (projectData!!.orientation == EffectData.Orientation.VERTICAL) {
      textureParams.width = width
      textureParams.height = height
    } else {
      getBinding().textureView.rotation = 90f
      getBinding().progressPercentText.rotation = 90f
      getBinding().circularProgressView.rotation = -90f
      textureParams.width = height
      textureParams.height = width
      getBinding().headerLayout.rotation = 90f
      getBinding().delayTimeButton.rotation = 90f
      getBinding().moveScaleButton.rotation = 90f
      getBinding().infoLayout.rotation = 90f
    }
    getBinding().textureView.layoutParams = textureParams
    getBinding().playPauseView.setOnClickListener {
      togglePlayback()
    }
    val overlayParams = getBinding().effectImageView.layoutParams
    // With the XPlayer setting on, the overlay keeps the portrait size and is not rotated, even
    // for horizontal projects.
    if (projectData!!.orientation == EffectData.Orientation.VERTICAL || AppUtils.isSettingEnabled(this, AppUtils.Setting.XPlayer)) {
      overlayParams.width = width
      overlayParams.height = height
    } else {
      getBinding().effectImageView.rotation = 90f
      overlayParams.width = height
      overlayParams.height = width
      getBinding().saveButton.rotation = 90f
    }
    getBinding().effectImageView.layoutParams = overlayParams
    getBinding().effectImageView.setOnTouchListener(ScaleTouchListener(this))
    // Posted so the values are read after layout; before layout the view reports zero size.
    getBinding().effectImageView.post {
      initialX = getBinding().effectImageView.x
      initialY = getBinding().effectImageView.y
      initialWidth = getBinding().effectImageView.width
      initialHeight = getBinding().effectImageView.height
      initialScaleX = getBinding().effectImageView.scaleX
    }
    halfScreenHeight = screenHeight / 2
    getBinding().delayPickerLayout.visibility = View.GONE
    getBinding().tutorialLayout.visibility = View.GONE
    getBinding().moveScaleModeLayout.visibility = View.GONE
  }

  /**
   * Sets the temp paths, sizes frameBitmaps to frameCount and wires every control. The statistics
   * callback is global to FFmpegKit, which is why onDestroy removes it.
   */
  private fun initPaths() {
    footagePath = FileUtils.getTempFilePath(this, "footage_with_audio.mp4")
    finalVideoPath = FileUtils.getTempFilePath(this, "final.mp4")
    videoWithEffectPath = FileUtils.getTempFilePath(this, "video_with_effect.mp4")
    trimmedVideoPath = FileUtils.getTempFilePath(this, "trimmed_video_with_effect.mp4")
    frameBitmaps = arrayOfNulls(projectData!!.frameCount)
    getBinding().saveButton.setOnClickListener {
      checkSaveVideoProgress()
    }
    FFmpegKitConfig.enableStatisticsCallback {
      onStatistics(it)
    }
    getBinding().textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // The first surface starts the whole processing pipeline: mergeTask is set at its start and
        // sourceVideoPath before mergeTask is cleared. A later surface only reattaches the player,
        // once it exists.
        if (mergeTask == null && sourceVideoPath == null) {
          startRecordFlow()
        } else {
          effectPlayer?.setSurface(Surface(getBinding().textureView.surfaceTexture))
        }
      }

      override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

      // Returning false tells TextureView not to release the SurfaceTexture itself.
      override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
      }

      override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
    getBinding().delayNumberPicker.minValue = 0
    getBinding().delayNumberPicker.maxValue = displayedDelayValues.size - 1
    getBinding().delayNumberPicker.wrapSelectorWheel = false
    getBinding().delayNumberPicker.displayedValues = displayedDelayValues
    getBinding().delayNumberPicker.value = selectedDelayIndex
    // Only a new value changes anything. For example, index 12 is -1.0s, which is parsed as -1.0.
    // A change switches to audio-driven playback and restarts it through resetAnimationPlayer.
    getBinding().delayOkButton.setOnClickListener { v ->
      getBinding().saveButton.isEnabled = true
      getBinding().delayPickerLayout.visibility = View.GONE
      if (getBinding().delayNumberPicker.value != selectedDelayIndex) {
        selectedDelayIndex = getBinding().delayNumberPicker.value
        videoDelayTime = (displayedDelayValues[selectedDelayIndex].replace(
          "s",
          ""
        )).toFloat()
        getBinding().delayTimeButton.text = displayedDelayValues[selectedDelayIndex]
        Logger.info(EffectEditorStandardActivity::class.java, "NUMBER PICKER DELAY TIME | currentSelectedNumberPickerPosition = $selectedDelayIndex")
        Logger.info(EffectEditorStandardActivity::class.java, "NUMBER PICKER DELAY TIME | VIDEO_DELAYED_TIME = $videoDelayTime")
        useAudioPlayer = true
        resetAnimationPlayer()
      } else {
        Logger.info(EffectEditorStandardActivity::class.java, "NUMBER PICKER DELAY TIME | Old value selected. Doesn't change anything!")
      }
    }
    // Puts the picker back on the applied index, so reopening it shows the value in use.
    getBinding().delayCancelButton.setOnClickListener { v ->
      getBinding().saveButton.isEnabled = true
      getBinding().delayPickerLayout.visibility = View.GONE
      getBinding().delayNumberPicker.value = selectedDelayIndex
    }
    getBinding().delayTimeButton.setOnClickListener { v ->
      AppUtils.animateClick(v) { showDelayWarningDialog() }
    }
    getBinding().delayTimeButton.text = displayedDelayValues[selectedDelayIndex]
    getBinding().moveScaleButton.setOnClickListener { v ->
      AppUtils.animateClick(v) { showMoveAndScaleWarning() }
    }
    // Reset returns the overlay to its layout-time geometry. Cancel instead returns it to where it
    // was on entering the mode.
    getBinding().resetMoveScaleButton.setOnClickListener { v ->
      AppUtils.animateClick(v) {
        hideLoadingViews()
        getBinding().effectImageView.scaleX = initialScaleX
        getBinding().effectImageView.scaleY = initialScaleX
        getBinding().effectImageView.x = initialX
        getBinding().effectImageView.y = initialY
      }
    }
    // Applying keeps the new placement. Any running or finished fast-mode render used the old
    // placement, so it is cancelled and deleted, and the next save renders again.
    getBinding().applyMoveScaleButton.setOnClickListener { v ->
      AppUtils.animateClick(v) {
        hideLoadingViews()
        cancelFinalVideoInFastMode()
      }
    }
    getBinding().cancelMoveScaleButton.setOnClickListener{ v ->
      AppUtils.animateClick(v) {
        hideLoadingViews()
        getBinding().effectImageView.x = resetX
        getBinding().effectImageView.y = resetY
        getBinding().effectImageView.scaleX = resetScale
        getBinding().effectImageView.scaleY = resetScale
      }
    }
    // A checked box stores the opt-out before the hint mode opens.
    getBinding().tutorialOkButton.setOnClickListener { v ->
      AppUtils.animateClick(v) {
        getBinding().tutorialLayout.visibility = View.GONE
        if (getBinding().dontShowAgainCheckBox.isChecked) {
          AppUtils.setShowMoveScaleTutorial(this, false)
        }
        showMoveAndScaleHint()
      }
    }

    showChangeSettingsDialog()
  }

  /**
   * Builds the clip paths video1.mp4 to videoN.mp4 in the recorded-video folder and starts
   * processing.
   */
  private fun startRecordFlow() {
    val recordedVideos = ArrayList<String>()
    for (i in 0 until totalRecordVideos) {
      recordedVideos.add(FileUtils.getRecordedVideoDir(this) + "/video" + (i + 1) + ".mp4")
    }
    mergeRecordedVideos(recordedVideos)
  }

  /**
   * Routes FFmpeg frame statistics to the step whose session id matches. The trim cap grows with
   * the delay: -1.0 s gives 300*1.1 = 330, the same total startUpdateCreateVideoEffectProgress
   * uses.
   */
  private fun onStatistics(statistics: Statistics) {
    when {
      statistics.sessionId == taskIdFootage -> {
        frameJoinVideos = statistics.videoFrameNumber.coerceAtMost(300)
      }
      statistics.sessionId == taskIdRotate -> {
        frameRotateVideo = statistics.videoFrameNumber.coerceAtMost(300)
      }
      statistics.sessionId == taskIdAddAudio -> {
        frameAddAudio = statistics.videoFrameNumber.coerceAtMost(300)
      }
      statistics.sessionId == taskIdEffect -> {
        frameAddEffect = statistics.videoFrameNumber.coerceAtMost(300)
      }
      statistics.sessionId == taskIdTrim -> {
        frameTrimmedVideo =
          statistics.videoFrameNumber.coerceAtMost((300 * (1 + Math.abs(videoDelayTime) / 10)).toInt())
      }
    }
  }

  /**
   * Disables editing, starts mergeTask and the polling thread, then picks the FFmpeg path. For one
   * clip, lensFacing 0 flips it with transpose -1 (vertical) or 2 (horizontal). For any other
   * lensFacing, horizontal clips are transposed with 2 without a flip, and vertical clips go
   * straight to add-audio. Several clips are joined first, and joinVideos applies the same table.
   */
  private fun mergeRecordedVideos(videos: ArrayList<String>) {
    getBinding().circularProgressView.visibility = View.VISIBLE
    getBinding().loadingLayout.visibility = View.VISIBLE
    getBinding().saveButton.isEnabled = false
    getBinding().saveButton.alpha = 0.5f
    getBinding().delayTimeButton.isEnabled = false
    getBinding().delayTimeButton.alpha = 0.5f
    getBinding().moveScaleButton.isEnabled = false
    getBinding().moveScaleButton.alpha = 0.5f
    mergeTask = LoadFramesTask(
      this,
      projectData!!.frameCount,
      zipFileName,
      null
    )
    mergeTask!!.execute()
    startSetupPreviewProgressMerge()
    if (videos.size == 1) {
      Logger.info(
        EffectEditorStandardActivity::class.java,
        "mergeRecordedVideosWithCameraX | ONE-SHOT"
      )
      if (lensFacing == 0) {
        var rotate = 2
        if (projectData!!.orientation == EffectData.Orientation.VERTICAL) {
          rotate = -1
        }
        rotateVideo(videos[0], true, rotate)
      } else {
        if (projectData!!.orientation == EffectData.Orientation.HORIZONTAL) {
          rotateVideo(videos[0], false, 2)
        } else {
          sourceVideoPath = videos[0]
          taskAddAudioToVideo(sourceVideoPath!!, footagePath!!)
        }
      }
    } else {
      Logger.info(EffectEditorStandardActivity::class.java, "mergeRecordedVideosWithCameraX | MUTIL-SHOT")
      joinVideos(videos)
    }
  }

  /**
   * Pauses both players and hides the preview for one second, then restarts playback from the
   * start with the new delay through playerEndPlayAudio. On the first call the audio player is
   * created during that second. The fast-mode render is discarded at the same time because it used
   * the old delay.
   */
  private fun resetAnimationPlayer() {
    audioPlayer?.pause()
    effectPlayer?.pause()
    stopProgress = true
    getBinding().effectImageView.setImageBitmap(null)
    getBinding().effectImageView.visibility = View.INVISIBLE
    getBinding().textureView.visibility = View.INVISIBLE
    getBinding().saveButton.isEnabled = false
    getBinding().delayTimeButton.isEnabled = false
    getBinding().moveScaleButton.isEnabled = false
    getBinding().loadingLayout.visibility = View.VISIBLE
    CoroutineScope(Dispatchers.Main).launch {
      delay(1000)
      getBinding().loadingLayout.visibility = View.GONE
      getBinding().saveButton.isEnabled = true
      getBinding().delayTimeButton.isEnabled = true
      getBinding().moveScaleButton.isEnabled = true
      getBinding().textureView.visibility = View.VISIBLE
      getBinding().effectImageView.visibility = View.VISIBLE
      playerEndPlayAudio()
    }
    if (audioPlayer == null) {
      preparePlayerAudio()
      cancelFinalVideoInFastMode()
    }
  }

  /**
   * Posted so the texture's laid-out size and position are known when the watermark is placed.
   */
  private fun showLoadingImage() {
    if (loadingImageView != null) {
      return
    }
    getBinding().textureView.post { addLoadingImage() }
  }

  /**
   * Sizes the watermark to 537/1280 of the texture's long side, with a 90:537 aspect ratio and a
   * margin of 20/1280. A vertical texture 1920 px tall gives 805x134, placed 30 px from its
   * top-left corner. Horizontal textures are rotated, so their margins come from the screen size
   * minus the swapped texture size.
   */
  private fun addLoadingImage() {
    loadingImageView = ImageView(this)
    loadingImageView!!.alpha = 0.7f
    var layoutParams: FrameLayout.LayoutParams?
    if (projectData?.orientation == EffectData.Orientation.VERTICAL) {
      val width = getBinding().textureView.height * 537 / 1280
      val height = width * 90 / 537
      layoutParams = FrameLayout.LayoutParams(width, height)
      val margin = getBinding().textureView.height * 20 / 1280
      layoutParams.topMargin = getBinding().textureView.y.toInt() + margin
      layoutParams.leftMargin = margin + getBinding().textureView.x.toInt()
    } else {
      val width = getBinding().textureView.width * 537 / 1280
      val height = width * 90 / 537
      layoutParams = FrameLayout.LayoutParams(width, height)
      val margin = getBinding().textureView.height * 20 / 1280
      layoutParams.topMargin = (AppUtils.getScreenHeight(this) - getBinding().textureView.width) / 2 + margin
      layoutParams.leftMargin = margin + (AppUtils.getScreenWidth(this) - getBinding().textureView.height) / 2
    }
    getBinding().previewContainer.addView(loadingImageView, layoutParams)
    Glide.with(this)
      .load(FileUtils.getWatermarkPath(this))
      .transition(DrawableTransitionOptions.withCrossFade())
      .into(loadingImageView!!)
  }

  /**
   * Runs on the UI thread and reads currentFrameIndex when it runs, not when it was posted.
   * Out-of-range, null and recycled frames are skipped; recycled ones appear because saving
   * recycles most frames. Any other error is reported to Crashlytics.
   */
  private fun postSyncFrame() {
    getBinding().effectImageView.post {
      try {
        val bitmaps = frameBitmaps
        if (bitmaps != null) {
          val index = currentFrameIndex
          if (index >= 0 && index <= bitmaps.size - 1) {
            if (bitmaps[index] != null) {
              val bitmap = bitmaps[index]!!
              if (!bitmap.isRecycled) {
                getBinding().effectImageView.setImageBitmap(bitmap)
              }
            }
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().log("Error = " + e.message)
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseCrashlytics.getInstance().sendUnsentReports()
      }
    }
  }

  /**
   * Taps are ignored while the progress ring shows. After a delay change, both players pause and
   * start together, keyed on the audio player's state.
   */
  private fun togglePlayback() {
    if (getBinding().circularProgressView.visibility == View.VISIBLE) {
      return
    }
    if (useAudioPlayer) {
      if (audioPlayer != null) {
        if (audioPlayer!!.isPlaying) {
          audioPlayer?.pause()
          effectPlayer?.pause()
        } else {
          audioPlayer?.start()
          effectPlayer?.start()
        }
      }
    } else {
      if (effectPlayer != null) {
        if (effectPlayer!!.isPlaying) {
          effectPlayer?.pause()
        } else {
          effectPlayer?.start()
        }
      }
    }
  }

  /**
   * Leaves move-and-scale mode: hides its banner, stops the blinking and brings back the controls
   * that showMoveAndScaleTutorial hid.
   */
  private fun hideLoadingViews() {
    getBinding().moveScaleModeLayout.visibility = View.GONE
    getBinding().moveScaleModeText.clearAnimation()
    getBinding().playPauseView.visibility = View.VISIBLE
    getBinding().saveButton.visibility = View.VISIBLE
    getBinding().controlsLayout.visibility = View.VISIBLE
  }

  /**
   * Snapshots the overlay's position and scale for cancel, then makes the banner text blink until
   * hideLoadingViews clears the animation.
   */
  private fun showMoveAndScaleHint() {
    getBinding().moveScaleModeLayout.visibility = View.VISIBLE
    resetX = getBinding().effectImageView.x
    resetY = getBinding().effectImageView.y
    resetScale = getBinding().effectImageView.scaleX
    val anim: Animation = AlphaAnimation(1.0f, 0.0f)
    anim.duration = 1000
    anim.repeatMode = Animation.REVERSE
    anim.repeatCount =  Animation.INFINITE
    getBinding().moveScaleModeText.startAnimation(anim)

    val textColor = Color.WHITE
    val textSize = 3f
    val colorSpan = StrokeSpan(textColor, textSize)
    val spannableString = SpannableString(getString(R.string.txt_move_and_scale_mode))
    // The span covers characters 0 to 17, so the string resource must be at least 17 characters
    // long, or setSpan throws.
    spannableString.setSpan(colorSpan, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    getBinding().moveScaleModeText.text = spannableString
  }

  /**
   * Reshoot reopens recording and finishes this screen; Close only dismisses the dialog.
   */
  private fun showReshootDialog() {
    val builder = CustomDialog(this)
    builder.positiveText(getString(R.string.txtBtnReshoot))
    builder.negativeText(getString(R.string.txtBtnClose))
    builder.title(getString(R.string.not_saved))
      .message(getString(R.string.mes_reshoot))
      .highlight(CustomDialog.Button.NEGATIVE).onPositiveClick {
        builder.dismiss()
        openRecordActivity()
      }.onNegativeClick {
        builder.dismiss()
      }.show()
  }

  /**
   * Writes the rotated or flipped clip to a fixed temp file. On completion that file becomes
   * sourceVideoPath and the audio is added to it.
   */
  private fun rotateVideo(inputPath: String, horizontalFlip: Boolean, transposeFlags: Int) {
    val output = FileUtils.getTempFilePath(this, "rotated_flipped_video.mp4")
    val rotateCommand = FFmpegCommands.rotateFlipCommand(
      inputPath,
      output,
      horizontalFlip,
      transposeFlags
    )
    FFmpegCommands.execute(rotateCommand, object : FFmpegCommands.Callback {
      override fun onSessionCreated(sessionId: Long) {
        taskIdRotate = sessionId
      }

      override fun onComplete(session: FFmpegSession?) {
        returnCodeRotate = ReturnCode.SUCCESS
        sourceVideoPath = output
        taskAddAudioToVideo(sourceVideoPath!!, footagePath!!)
      }
    })
  }

  /**
   * After joining, vertical footage is flipped with -1 only for lensFacing 0 and is otherwise used
   * as it is. Horizontal footage is always transposed with 2 and flipped only for lensFacing 0.
   */
  private fun joinVideos(videos: ArrayList<String>) {
    val videoToJoined = FileUtils.getTempFilePath(this, "joined.mp4")
    val videoToJoinedCommand =
      FFmpegCommands.joinVideosCommand(this, videos, videoToJoined)
    FFmpegCommands.execute(videoToJoinedCommand, object : FFmpegCommands.Callback {
      override fun onSessionCreated(sessionId: Long) {
        taskIdFootage = sessionId
      }

      override fun onComplete(session: FFmpegSession?) {
        returnCodeFootage = ReturnCode.SUCCESS
        if (projectData!!.orientation == EffectData.Orientation.VERTICAL) {
          if (lensFacing == 0) {
            rotateVideo(videoToJoined, true, -1)
          } else {
            sourceVideoPath = videoToJoined
            taskAddAudioToVideo(sourceVideoPath!!, footagePath!!)
          }
        } else if (lensFacing == 0) {
          rotateVideo(videoToJoined, true, 2)
        } else {
          rotateVideo(videoToJoined, false, 2)
        }
      }
    })
  }

  /**
   * Muxes the effect audio into videoPath. It is used for the preview footage and for the final
   * video. Success requires the output file to exist and a SUCCESS return code. Progress threads
   * poll returnCodeAddAudio to detect it, and -1 after the last failed retry.
   */
  private fun taskAddAudioToVideo(videoPath: String, outputPath: String) {
    val addAudioToVideoCommand = FFmpegCommands.addAudioCommand(
      videoPath,
      FileUtils.getAudioFilePath(this, zipFileName)!!,
      outputPath,
      applicationContext
    )
    FFmpegCommands.execute(addAudioToVideoCommand, object : FFmpegCommands.Callback {
      override fun onSessionCreated(sessionId: Long) {
        taskIdAddAudio = sessionId
      }

      override fun onComplete(session: FFmpegSession?) {
        if (File(outputPath).exists()) {
          val returnCode = session!!.returnCode.value
          if (returnCode == ReturnCode.SUCCESS) {
            returnCodeAddAudio = ReturnCode.SUCCESS
            Logger.debug(
              javaClass,
              "taskAddAudioToVideo | returnCodeAddAudio = $returnCodeAddAudio"
            )
            return
          }
        }
        // A session cancelled on purpose, by cancelFinalVideoInFastMode or onDestroy, is no failure.
        if (session!!.returnCode.value == ReturnCode.CANCEL) return
        Logger.debug(
          javaClass,
          "taskAddAudioToVideo | add audio to video failed: checkTime = $addAudioRetryCount"
        )
        // Up to 3 retries, so 4 attempts in total, sharing one retry counter. After the last
        // failure the counter resets and an error dialog is shown.
        if (addAudioRetryCount < 3) {
          addAudioRetryCount++
          FFmpegKit.cancel(session!!.sessionId)
          taskAddAudioToVideo(videoPath, outputPath)
        } else {
          addAudioRetryCount = 0
          runOnUiThread {
            // Set here, before the ring is hidden, so the progress loops leave the UI to this dialog.
            returnCodeAddAudio = -1
            getBinding().circularProgressView.visibility = View.INVISIBLE
            getBinding().loadingLayout.visibility = View.GONE
            val builder = CustomDialog(this@EffectEditorStandardActivity)
            builder.title(getString(R.string.error))
              .message(getString(R.string.errorAdioAdd))
              .singleButton(true)
              .onSingleButtonClick {
                builder.dismiss()
                onBackPressed()
              }
              .show()
          }
        }
      }
    })
  }

  /**
   * Neither back nor an outside touch can dismiss this dialog. Only the button closes it, and it
   * records that the dialog was shown.
   */
  private fun showChangeSettingsDialog() {
    if (AppUtils.shouldShowChangeSettings(this)) {
      val builder = CustomDialog(this)
      builder.message(getString(R.string.mes_change_settings))
        .title(getString(R.string.title_change_settings))
        .singleButton(true)
        .singleButtonText("UNDERSTAND")
        .cancelable(false)
        .cancelOnTouchOutside(false)
        .onSingleButtonClick {
          AppUtils.setChangeSettingsShown(this)
          builder.dismiss()
        }.show()
    }
  }

  /**
   * When the warning is switched off, or after Apply, the flow goes on to the tutorial or straight
   * to the hint. A checked box stores the opt-out.
   */
  private fun showMoveAndScaleWarning() {
    if (AppUtils.shouldShowMoveScaleWarning(this)) {
      val builder = CustomDialog(this)
      builder.showCheckBox(true)
      builder.title(getString(R.string.title_warning_move_and_scale_effect))
        .message(getString(R.string.mes_warning_move_and_scale_effect))
      builder.onPositiveClick {
        builder.dismiss()
        if (builder.isChecked()) {
          AppUtils.setShowMoveScaleWarning(
            applicationContext,
            false
          )
        }
        showMoveAndScaleTutorial()
      }
      builder.onNegativeClick { builder.dismiss() }
      builder.positiveText(getString(R.string.txt_apply))
      builder.negativeText(getString(R.string.txt_cancel))
      builder.show()
    } else {
      showMoveAndScaleTutorial()
    }
  }

  /**
   * Opening the picker disables save until OK or cancel closes it again.
   */
  private fun showDelayWarningDialog() {
    if (AppUtils.shouldShowDelayWarning(this)) {
      val builder = CustomDialog(this)
      builder.showCheckBox(true)
      builder.title(getString(R.string.title_warning_delay_time))
        .message(getString(R.string.mes_warning_delay_time))
      builder.onPositiveClick {
        builder.dismiss()
        if (builder.isChecked()) {
          AppUtils.setShowDelayWarning(
            applicationContext,
            false
          )
        }
        getBinding().delayPickerLayout.visibility = View.VISIBLE
        getBinding().saveButton.isEnabled = false
      }
      builder.onNegativeClick { builder.dismiss() }
      builder.positiveText(getString(R.string.txt_apply))
      builder.negativeText(getString(R.string.txt_cancel))
      builder.show()
    } else {
      getBinding().delayPickerLayout.visibility = View.VISIBLE
      getBinding().saveButton.isEnabled = false
    }
  }

  /**
   * Each player is set to null after release, so a repeated call does nothing more.
   */
  private fun releasePlayers() {
    audioPlayer?.stop()
    audioPlayer?.release()
    audioPlayer = null
    effectPlayer?.stop()
    effectPlayer?.release()
    effectPlayer = null
    activePlayer = null
  }

  /**
   * Needs the texture's SurfaceTexture, and footagePath must exist. Playback starts when
   * preparation finishes, but only if no audio player exists, since otherwise the audio player
   * drives timing. Until a delay change replaces it, activePlayer points at this player, so the
   * sync thread follows the footage.
   */
  private fun preparePlayersFull() {
    val mSurface = Surface(getBinding().textureView.surfaceTexture)
    effectPlayer = MediaPlayer()
    val uri = Uri.fromFile(File(footagePath!!))
    effectPlayer?.setDataSource(this, uri)
    effectPlayer?.setSurface(mSurface)
    effectPlayer?.prepareAsync()
    effectPlayer?.isLooping = true
    effectPlayer?.setOnErrorListener(MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->
      return@OnErrorListener false
    })
    effectPlayer?.setOnPreparedListener(MediaPlayer.OnPreparedListener {
      if (audioPlayer == null) {
        playerAutoStarted = true
        effectPlayer?.start()
        stopProgress = false
        startAudioSync()
      }
    })
    activePlayer = effectPlayer
  }

  /**
   * Moves timing onto the effect audio file. The footage is muted and stops looping, because each
   * time the audio completes, playerEndPlayAudio restarts both players and applies the delay
   * again.
   */
  private fun preparePlayerAudio() {
    audioPlayer = MediaPlayer()
    val uri = Uri.fromFile(File(FileUtils.getAudioFilePath(this, zipFileName)!!))
    audioPlayer?.setDataSource(this, uri)
    audioPlayer?.prepareAsync()
    audioPlayer?.setOnCompletionListener {
      playerEndPlayAudio()
    }
    effectPlayer?.isLooping = false
    effectPlayer?.setVolume(0f, 0f)
    activePlayer = audioPlayer
  }

  /**
   * Cancels every running FFmpeg session and deletes any partial or finished render output. The
   * body runs at most once, and the flag it sets also tells checkSaveVideoProgress to render
   * again.
   */
  private fun cancelFinalVideoInFastMode() {
    if (cancelFinalVideoRunning) return

    cancelFinalVideoRunning = true
    FFmpegKit.cancel()
    if (File(videoWithEffectPath!!).exists()) {
      File(videoWithEffectPath!!).delete()
    }
    if (File(finalVideoPath!!).exists()) {
      File(finalVideoPath!!).delete()
    }
    Logger.info(
      EffectEditorStandardActivity::class.java,
      "cancelCreateFinalVideoInFastMode"
    )
  }

  /**
   * Converts the overlay's on-screen placement to output pixels. Then it starts the effect render,
   * followed by add-audio for delays of 0 or more, or by trim and then add-audio for negative
   * delays. Views scale about their centre, so the scaled top-left sits (initial - scaled)/2
   * inside the original box. Vertical example: initialWidth 540 and output width 720 give a ratio
   * of 1.333. At scale 0.5 with no drag, ox = (540 - 270)/2 * 1.333 = 180.
   */
  private fun startCreateFinalVideoEffect() {
    val scaleX = getBinding().effectImageView.scaleX
    val scaledWidth = initialWidth * scaleX
    val scaledHeight = initialHeight * scaleX
    val x = getBinding().effectImageView.x
    val y = getBinding().effectImageView.y
    // maps the on-screen offset of the effect to the output video size
    val ratio = outputWidth.toFloat() / initialWidth
    val oxPositionEffect: Float
    val oyPositionEffect: Float
    if (projectData?.orientation == EffectData.Orientation.VERTICAL) {
      oxPositionEffect = ((initialWidth - scaledWidth) / 2 + x - initialX) * ratio
      oyPositionEffect = ((initialHeight - scaledHeight) / 2 + y - initialY) * ratio
    } else {
      // the preview is rotated by 90 degrees, so the axes are swapped
      val shiftX = ((initialHeight - scaledHeight) / 2 + x - initialX) * ratio
      oxPositionEffect = ((initialWidth - scaledWidth) / 2 + y - initialY) * ratio
      oyPositionEffect = (initialHeight - scaledHeight) * ratio - shiftX
    }
    Logger.debug(
      EffectEditorStandardActivity::class.java,
      "startCreateFinalVideoEffect | oxPositionEffect = $oxPositionEffect, oyPositionEffect = $oyPositionEffect | scaleRatioEffect = $scaleX"
    )
    val createVideoWithEffectCommand = FFmpegCommands.addEffectCommand(
      this,
      sourceVideoPath,
      videoWithEffectPath,
      zipFileName!!,
      oxPositionEffect,
      oyPositionEffect,
      scaleX,
      outputWidth,
      outputHeight,
      videoDelayTime
    )
    FFmpegCommands.execute(createVideoWithEffectCommand, object : FFmpegCommands.Callback {
      override fun onSessionCreated(sessionId: Long) {
        taskIdEffect = sessionId
      }

      // A failure sets -1, which ends the progress thread's wait and leads to onSaveFailed.
      override fun onComplete(session: FFmpegSession?) {
        returnCodeAddEffect = session!!.returnCode.value
        if (returnCodeAddEffect != ReturnCode.SUCCESS) {
          Logger.debug(javaClass, "startCreateFinalVideoEffect | CREATE FINAL VIDEO FFMPEG TASK FAILED")
          returnCodeAddEffect = -1
        } else {
          Logger.debug(javaClass, "startCreateFinalVideoEffect | CREATE FINAL VIDEO FFMPEG TASK DONE")
          if (videoDelayTime >= 0f) {
            taskAddAudioToVideo(videoWithEffectPath!!, finalVideoPath!!)
          } else {
            startTrimVideoWithEffect()
          }
        }
      }
    })
  }

  /**
   * Passes the absolute delay to the trim command, for example 1.0 for a delay of -1.0. On success
   * the trimmed file goes to add-audio for the final file; on failure the code becomes -1.
   */
  private fun startTrimVideoWithEffect() {
    val trimVideoWithEffectCommand =
      FFmpegCommands.trimVideoCommand(videoWithEffectPath, trimmedVideoPath, Math.abs(videoDelayTime))
    FFmpegCommands.execute(trimVideoWithEffectCommand, object : FFmpegCommands.Callback {
      override fun onSessionCreated(sessionId: Long) {
        taskIdTrim = sessionId
      }

      override fun onComplete(session: FFmpegSession?) {
        returnCodeTrim = session!!.returnCode.value
        if (returnCodeTrim != ReturnCode.SUCCESS) {
          Logger.debug(javaClass, "startTrimVideoWithEffect | TRIM VIDEO WITH EFFECT TASK FAILED")
          returnCodeTrim = -1
        } else {
          Logger.debug(javaClass, "startTrimVideoWithEffect | TRIM VIDEO WITH EFFECT TASK DONE")
          taskAddAudioToVideo(trimmedVideoPath!!, finalVideoPath!!)
        }
      }
    })
  }

  /**
   * Hides the controls while the mode is active; hideLoadingViews brings them back.
   */
  private fun showMoveAndScaleTutorial() {
    getBinding().playPauseView.visibility = View.GONE
    getBinding().saveButton.visibility = View.GONE
    getBinding().controlsLayout.visibility = View.GONE
    if (AppUtils.shouldShowMoveScaleTutorial(this)) {
      getBinding().tutorialLayout.visibility = View.VISIBLE
      if (projectData?.orientation == EffectData.Orientation.VERTICAL) {
        Glide.with(this)
          .load(R.drawable.tutorial_move_and_scale_effect_vertical)
          .into(getBinding().tutorialImageView)
      } else {
        Glide.with(this)
          .load(R.drawable.tutorial_move_and_scale_effect_horizontal)
          .into(getBinding().tutorialImageView)
      }
    } else {
      showMoveAndScaleHint()
    }
  }

  /**
   * Called once the preview polling has seen add-audio succeed. If footagePath is missing, the
   * add-audio error toast is shown instead of starting playback.
   */
  private fun setupPreviewStart() {
    getBinding().textureView.alpha = 1.0F
    if (File(footagePath!!).exists()) {
      try {
        preparePlayersFull()
        checkPlayerAutoPlayVideo()
        if (!PremiumHelper.isPremium(this)) {
          showLoadingImage()
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      Toast.makeText(applicationContext, getString(R.string.errorAdioAdd), Toast.LENGTH_LONG).show()
    }
  }

  /**
   * Fallback for when onPrepared has not started playback within one second.
   */
  private fun checkPlayerAutoPlayVideo() {
    CoroutineScope(Dispatchers.Main).launch {
      delay(1000)
      if (!playerAutoStarted) {
        effectPlayer?.start()
        audioPlayer?.start()
        startAudioSync()
        Logger.info(
          javaClass,
          "checkPlayerAutoPlayVideo | Need to start video MANUALLY"
        )
      } else {
        Logger.info(
          javaClass,
          "checkPlayerAutoPlayVideo | Player Auto Start Already!"
        )
      }
    }
  }

  /**
   * Restarts a loop. It clears the overlay, positions the footage by the delay, restarts the audio
   * from 0 and starts the sync thread. For -0.5 s the footage seeks to 500 ms and plays at once.
   * For 1.5 s it stays hidden at 0 and starts 1.5 s later. SEEK_CLOSEST needs API 26, so older
   * releases use the plain seekTo.
   */
  private fun playerEndPlayAudio() {
    stopProgress = false
    getBinding().effectImageView.setImageBitmap(null)
    effectPlayer?.pause()
    if (videoDelayTime > 0) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        effectPlayer?.seekTo(0L, MediaPlayer.SEEK_CLOSEST)
      } else {
        effectPlayer?.seekTo(0)
      }
      getBinding().textureView.visibility = View.INVISIBLE
      // a positive delay starts the video after the audio
      CoroutineScope(Dispatchers.Main).launch {
        delay((videoDelayTime * 1000).toLong())
        // The video starts only while the audio plays, so it stays paused after onPause.
        if (effectPlayer != null && !effectPlayer!!.isPlaying) {
          getBinding().textureView.visibility = View.VISIBLE
          if (audioPlayer?.isPlaying == true) effectPlayer?.start()
        }
      }
    } else {
      val position = (Math.abs(videoDelayTime) * 1000).toInt()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        effectPlayer?.seekTo(
          position.toLong(),
          MediaPlayer.SEEK_CLOSEST
        )
      } else {
        effectPlayer?.seekTo(position)
      }
      effectPlayer?.start()
    }
    audioPlayer?.seekTo(0)
    audioPlayer?.start()
    startAudioSync()
  }

  /**
   * Pads the label to four characters so the 0 to 4 span always fits: 5 gives space-5%-space, 42
   * gives space-42%, and 100 gives 100%.
   */
  private fun setProgressOnUi(progress: Int) {
    runOnUiThread {
      val text = if (progress < 10) " $progress% " else if (progress < 100) " $progress%" else "$progress%"
      val strokeSpan = StrokeSpan(Color.BLACK, 2.0f)
      val spannableString = SpannableString(text)
      spannableString.setSpan(strokeSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      getBinding().circularProgressView.setProgress(progress, false)
      getBinding().progressPercentText.text = spannableString
    }
  }

  /**
   * Polls every 10 ms until the preview footage has its audio and the frame task reports 100. Only
   * then are the controls enabled and playback started. A failed add-audio (-1) or onDestroy
   * (destroyed) ends the polling.
   */
  private fun startSetupPreviewProgressMerge() {
    Thread {
      while (returnCodeAddAudio != -1 && !destroyed) {
        if (returnCodeAddAudio == ReturnCode.SUCCESS) {
          val task = mergeTask
          if (task != null && task.progress == 100) {
            Logger.debug(
              EffectEditorStandardActivity::class.java,
              "startUpdateSetupPreviewEffectProgress ======================================================="
            )
            Logger.debug(
              EffectEditorStandardActivity::class.java,
              "startUpdateSetupPreviewEffectProgress | CREATE PREVIEW VIDEO DONE"
            )
            Logger.debug(
              EffectEditorStandardActivity::class.java,
              "startUpdateSetupPreviewEffectProgress | returnCodeAddAudio = $returnCodeAddAudio"
            )
            Logger.debug(
              EffectEditorStandardActivity::class.java,
              "startUpdateSetupPreviewEffectProgress | mTaskGetStopLoadCameraX.progress = " + mergeTask!!.progress
            )
            mergeTask = null
            // Animates the rest of the ring one step per 50 ms, so from 87 it takes about 0.65 s.
            while (getBinding().circularProgressView.progress < 100) {
              try {
                Thread.sleep(50)
              } catch (e: InterruptedException) {
                e.printStackTrace()
              }
              runOnUiThread {
                getBinding().circularProgressView.setProgress(getBinding().circularProgressView.progress + 1, false)
              }
            }
            runOnUiThread {
              getBinding().circularProgressView.setProgress(100, false)
              getBinding().circularProgressView.visibility = View.INVISIBLE
              getBinding().loadingLayout.visibility = View.GONE
              getBinding().saveButton.isEnabled = true
              getBinding().saveButton.alpha = 1.0f
              getBinding().delayTimeButton.isEnabled = true
              getBinding().delayTimeButton.alpha = 1.0f
              getBinding().moveScaleButton.isEnabled = true
              getBinding().moveScaleButton.alpha = 1.0f
              // Resetting the shared add-audio state lets the final render's add-audio start again
              // from pending.
              returnCodeAddAudio = 1
              frameAddAudio = 0
              taskIdAddAudio = 0L
              setupPreviewStart()
              // In fast mode, the final render starts right after the preview, so a later save may
              // only need to wait for it.
              if (AppUtils.isSettingEnabled(this, AppUtils.Setting.FastMode)) {
                startCreateFinalVideoEffect()
              }
            }
            return@Thread
          }
        }
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress ======================================================="
        )
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress | returnCodeAddAudio = $returnCodeAddAudio"
        )
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress | mTaskGetStopLoadCameraX.progress = " + mergeTask!!.progress
        )
        // Join and rotate count toward the denominator only if their sessions were created.
        val joinFrames = if (taskIdFootage != 0L) 300 else 0
        var rotateFrames = 0
        if (taskIdRotate != 0L) {
          rotateFrames = 300
        }
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress | currentFrameSessionJoinVideos = $frameJoinVideos"
        )
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress | currentFrameSessionRotateVideo = $frameRotateVideo"
        )
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateSetupPreviewEffectProgress | currentFrameSessionAddAudio = $frameAddAudio"
        )
        // weighted sum of the finished ffmpeg frames and the frame loading task
        val processedFrames = frameJoinVideos + frameRotateVideo * 100 + frameAddAudio / 100
        // Worked example for one clip with rotation and no join: the denominator is 0 + 30000 + 3
        // + 10000 = 40003. With rotation finished (300) and mergeTask at 50, progress is (30000 +
        // 5000) * 100 / 40003 = 87. Without rotation the denominator is 10003, and the same task
        // progress gives 49.
        val progress = (processedFrames + mergeTask!!.progress * 100) * 100 / (joinFrames + rotateFrames * 100 + 3 + 10000)
        // The ring only ever moves forward.
        if (progress > getBinding().circularProgressView.progress) {
          Logger.debug(
            EffectEditorStandardActivity::class.java,
            "startUpdateSetupPreviewEffectProgress | progress = $progress"
          )
          runOnUiThread {
            getBinding().circularProgressView.setProgress(progress, false)
          }
        }
        try {
          Thread.sleep(10)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
      }
    }.start()
  }

  /**
   * Runs the save progress off the UI thread because it sleeps and busy-waits. UI writes go
   * through setProgressOnUi.
   */
  private fun startFakeProgress() {
    Thread { startUpdateCreateVideoEffectProgress() }.start()
  }

  /**
   * The fake phase climbs to 80% in 120 ms steps, about 9.6 s from 0. If add-audio has already
   * succeeded it then runs to 100 in 40 ms steps; otherwise it follows real FFmpeg frames until
   * add-audio succeeds, a step fails (-1) or onDestroy sets destroyed.
   */
  private fun startUpdateCreateVideoEffectProgress() {
    Logger.debug(
      javaClass,
      "startUpdateCreateVideoEffectProgress | RUN FAKE 80% PROGRESS FOR 9S"
    )
    while (getBinding().circularProgressView.progress < 80) {
      try {
        Thread.sleep(120)
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
      Logger.debug(
        EffectEditorStandardActivity::class.java,
        "startUpdateCreateVideoEffectProgress | binding().circularProgressView.getProgress() = " + getBinding().circularProgressView.progress
      )
      setProgressOnUi(getBinding().circularProgressView.progress + 1)
    }
    // In this case add-audio has already succeeded, for example a fast-mode render that finished
    // during the preview. The last 20 steps then take about 0.8 s.
    if (returnCodeAddAudio == ReturnCode.SUCCESS) {
      Logger.debug(
        EffectEditorStandardActivity::class.java,
        "startUpdateCreateVideoEffectProgress | RUN FAKE 50% PROGRESS FOR 2s"
      )
      while (getBinding().circularProgressView.progress < 100) {
        try {
          Thread.sleep(40)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
        Logger.debug(
          EffectEditorStandardActivity::class.java,
          "startUpdateCreateVideoEffectProgress | RUN FAKE 50% PROGRESS | binding().circularProgressView.getProgress() = " + getBinding().circularProgressView.progress
        )
        setProgressOnUi(getBinding().circularProgressView.progress + 1)
      }
    } else {
      // Worked example with delay 0 and nothing processed yet: the weights are 0.9 and 0 and the
      // trim total is 300, so progressSum = 270 + 0 + 30 = 300. At a delay of -1.0 the weights are
      // 0.8 and 0.1 and the trim total is 330, giving 240 + 33 + 30 = 303. The sum is computed
      // once, before waiting.
      val delayTime = videoDelayTime
      // the trim step only runs for negative delays and then takes a share of the progress
      val trimWeight = if (delayTime >= 0f) 0f else 0.1f
      val effectWeight = 0.9f - trimWeight
      val progressTotalForTrimmed =
        (300 * (1 + Math.abs(delayTime) / 10)).toInt()
      val progressSum = ((300 - frameAddEffect) * effectWeight +
        (progressTotalForTrimmed - frameTrimmedVideo) * trimWeight +
        (300 - frameAddAudio) * 0.1f).toInt()
      Logger.debug(
        EffectEditorStandardActivity::class.java,
        "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | remainFrameProcess = $progressSum"
      )
      var percent = 0
      // Busy-waits in 50 ms steps until the final add-audio reports SUCCESS or a step its failure.
      while (returnCodeAddAudio != ReturnCode.SUCCESS && -1 !in intArrayOf(returnCodeAddEffect, returnCodeTrim, returnCodeAddAudio) && !destroyed) {
        try {
          Thread.sleep(50)
        } catch (e: InterruptedException) {
          e.printStackTrace()
        }
        if (videoDelayTime >= 0) {
          Logger.debug(
            EffectEditorStandardActivity::class.java,
            "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | currentFrameSessionAddEffect = " + frameAddEffect + " | currentFrameSessionAddAudio = " + frameAddAudio
          )
        } else {
          Logger.debug(
            EffectEditorStandardActivity::class.java,
            "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | currentFrameSessionAddEffect = " + frameAddEffect + " | currentFrameSessionTrimmedVideo = " + frameTrimmedVideo + " | currentFrameSessionAddAudio = " + frameAddAudio
          )
        }
        // Maps weighted processed frames onto 80 to 99. With progressSum 300 and 150 processed
        // frames: (300 - 150) * 20 / 300 = 10, which shows 90%. The value before scaling is at
        // least 1, and the result is capped at 19, so the ring only reaches 100 after success.
        if (progressSum > 0) {
          val processedFrames = (frameAddEffect * effectWeight + frameAddAudio * 0.1f + frameTrimmedVideo * trimWeight).toInt()
          val realProgress = ((progressSum - (300 - processedFrames)).coerceAtLeast(1) * 20 / progressSum).coerceAtMost(19)
          if (realProgress != percent) {
            Logger.debug(
              EffectEditorStandardActivity::class.java,
              "startUpdateCreateVideoEffectProgress | RUN REAL PROGRESS | progressRemain = $realProgress"
            )
            setProgressOnUi(80 + realProgress)
            percent = realProgress
          }
        }
      }
    }
    // Reached after a failed step or after onDestroy. onSaveFailed then does nothing if the
    // activity is destroyed.
    if (returnCodeAddAudio != ReturnCode.SUCCESS) {
      runOnUiThread { onSaveFailed() }
      return
    }
    setProgressOnUi(100)
    Logger.debug(EffectEditorStandardActivity::class.java, "startUpdateCreateVideoEffectProgress | CREATE FILE SUCCESSFUL!")
    finishSavingVideo()
  }

  /**
   * Copies the temp final video to a timestamped output file. A copy failure ends the save as
   * failed, before the temp files are cleared and the next screen opens.
   */
  private fun finishSavingVideo() {
    // The output file is named after the current time in milliseconds.
    finalVideoUrl = FileUtils.getOutputFilePath(this, System.currentTimeMillis().toString() + ".mp4")
    if (finalVideoUrl != null) {
      try {
        FileUtils.copyFile(File(finalVideoPath!!), File(finalVideoUrl!!))
      } catch (e: IOException) {
        e.printStackTrace()
        runOnUiThread { onSaveFailed() }
        return
      }
    }
    stopProgress = true
    FileUtils.clearTempFolder(this)
    runOnUiThread { onSavedFinished() }
  }

  /**
   * After a failed add-audio its error dialog has already hidden the ring. Otherwise the ring is
   * hidden here, so back works again, and the reshoot dialog says nothing was saved.
   */
  private fun onSaveFailed() {
    if (!destroyed && getBinding().circularProgressView.visibility == View.VISIBLE) {
      getBinding().circularProgressView.visibility = View.INVISIBLE
      getBinding().loadingLayout.visibility = View.GONE
      showReshootDialog()
    }
  }

  /**
   * When the activity is in the foreground, navigation happens immediately. When paused, a dialog
   * is shown and navigation waits for its dismissal. destroyed, set in onDestroy, suppresses the
   * dialog.
   */
  private fun onSavedFinished() {
    releasePlayers()
    if (!isPaused) {
      openNextScreen()
    } else {
      val builder = CustomDialog(this)
      builder.title(getString(R.string.done))
        .message(getString(R.string.finishAddEffect))
        .singleButton(true)
        .onSingleButtonClick { builder.dismiss() }
      builder.onDismiss { openNextScreen() }
      if (!destroyed) {
        builder.show()
      }
    }
  }

  /**
   * Stops the preview and frees memory before rendering. Both players are released, and every
   * frame more than 3 away from the shown one is recycled; at index 75, only 72 to 78 survive. The
   * render is then started, or awaited in fast mode, and the progress thread runs.
   */
  private fun checkSaveVideoProgress() {
    stopProgress = true
    audioPlayer?.pause()
    effectPlayer?.pause()
    releasePlayers()
    val bitmaps = frameBitmaps!!
    for (i in bitmaps.indices) {
      // keep only the frames around the one currently shown
      if (i < currentFrameIndex - 3 || i > currentFrameIndex + 3) {
        val bitmap = bitmaps[i]
        if (bitmap != null && !bitmap.isRecycled) {
          Logger.info(
            EffectEditorStandardActivity::class.java,
            "checkSaveVideoProgress | Recycle bitmap"
          )
          bitmap.recycle()
        }
      }
    }
    Runtime.getRuntime().gc()
    // In fast mode the render started after the preview is still running or done, so only its
    // result is awaited, unless cancelFinalVideoInFastMode discarded it: then the render starts
    // again, with the codes of the discarded one reset.
    if (!AppUtils.isSettingEnabled(this, AppUtils.Setting.FastMode) || cancelFinalVideoRunning) {
      returnCodeAddEffect = 1
      returnCodeTrim = 1
      returnCodeAddAudio = 1
      startCreateFinalVideoEffect()
    }
    getBinding().progressLayout.visibility = View.VISIBLE
    getBinding().progressPercentText.visibility = View.VISIBLE
    getBinding().circularProgressView.setProgress(0, false)
    getBinding().circularProgressView.visibility = View.VISIBLE
    getBinding().saveButton.isEnabled = false
    getBinding().saveButton.alpha = 0.5f
    getBinding().delayTimeButton.isEnabled = false
    getBinding().delayTimeButton.alpha = 0.5f
    getBinding().moveScaleButton.isEnabled = false
    getBinding().moveScaleButton.alpha = 0.5f
    startFakeProgress()
  }

  /**
   * Premium users go straight on. Otherwise a loaded AdMob ad is shown and its callbacks navigate.
   * Failing that, a ready MAX ad is shown and onAdHidden or onAdDisplayFailed navigate. With
   * neither ad, navigation happens immediately.
   */
  private fun openNextScreen() {
    if (PremiumHelper.isPremium(this)) {
      Logger.debugTag(
        AdsManager.tag(),
        "This is a PREMIUM account. Don't show ads and Go to the next Activity"
      )
      openVideoDetail()
    } else if (interstitialAdAdmob != null) {
      Logger.debugTag(AdsManager.tag(), "ADMOB | Start show Interstitial Ad")
      interstitialAdAdmob!!.show(this)
    } else {
      if (interstitialAdMax != null && interstitialAdMax!!.isReady) {
        Logger.debug(EffectEditorStandardActivity::class.java, "APPLOVIN | Start show Interstitial Ad")
        interstitialAdMax!!.showAd()
        return
      }
      Logger.debugTag(AdsManager.tag(), "The interstitial ad wasn't ready yet.")
      openVideoDetail()
    }
  }

  /**
   * Fallback after the AdMob load fails; this activity receives the MAX callbacks.
   */
  private fun loadApplovinInterstitial() {
    interstitialAdMax = MaxInterstitialAd(getString(R.string.applovin_interstitial), this)
    interstitialAdMax!!.setListener(this)
    interstitialAdMax!!.loadAd()
  }

  /**
   * Sends the project back to recording, marked as coming from the preview, with the guide video
   * path built from zipFileName.
   */
  private fun openRecordActivity() {
    val intent = Intent(this, RecordVideoActivity::class.java)
    intent.putExtra(
      "KEY_GUIDE_VIDEO",
      FileUtils.getGuideVideoDir(this) + "/" + zipFileName + ".mp4"
    )
    intent.putExtra("KEY_NAME_ZIP_FILE", zipFileName)
    intent.putExtra("KEY_FROM_PREVIEW_SCREEN", true)
    intent.putExtra(getString(R.string.key_data), projectData as Serializable?)
    startActivity(intent)
    finish()
  }

  /**
   * Broadcasts a finish signal for the download screen, opens the detail screen with the saved
   * video path and closes this screen.
   */
  private fun openVideoDetail() {
    sendBroadcast(Intent("KEY_FINISH_DOWNLOAD_ACTIVITY"))
    val intent = Intent(this, VideoDetailActivity::class.java)
    intent.putExtra("KEY_URL_FINAL_VIDEO", finalVideoUrl)
    intent.putExtra("isFromPreview", true)
    intent.putExtra(getString(R.string.key_data), projectData as Serializable?)
    startActivity(intent)
    finish()
  }

  /**
   * Skipped for premium users, and when the interstitial config is missing or disabled.
   */
  private fun loadAdmobInterstitial() {
    if (PremiumHelper.isPremium(this)) {
      return
    }
    val admobInterstitialConfig = AppUtils.getInterstitialConfig(this)
    if (admobInterstitialConfig == null || !admobInterstitialConfig.isEnabled) {
      Logger.infoTag(AdsManager.tag(), "DO NOT SHOW INTERSTITIAL ADS")
      return
    }
    interstitialInterval = admobInterstitialConfig.interval
    val adRequest = AdRequest.Builder().build()
    InterstitialAd.load(
      this, getString(
        R.string.admob_interstitial_save_video
      ), adRequest, object : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
          interstitialAdAdmob = interstitialAd
          Logger.infoTag(AdsManager.tag(), "ADMOB | onAdLoaded")
          setAdFullScreenCallback()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
          Logger.infoTag(
            AdsManager.tag(),
            "ADMOB | Error = " + loadAdError.message
          )
          interstitialAdAdmob = null
          loadApplovinInterstitial()
        }
      }
    )
  }

  /**
   * Dismissal and show failure both open the next screen. Showing the ad clears the reference, so
   * it is not shown again, and hides the header.
   */
  private fun setAdFullScreenCallback() {
    interstitialAdAdmob!!.fullScreenContentCallback =
      object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          AppUtils.setInterstitialClosed(
            baseContext,
            true
          )
          Logger.debugTag(AdsManager.tag(), "ADMOB | The ad was dismissed.")
          openVideoDetail()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          AppUtils.setInterstitialClosed(
            baseContext,
            true
          )
          Logger.debugTag(AdsManager.tag(), "ADMOB |The ad failed to show.")
          openVideoDetail()
        }

        override fun onAdShowedFullScreenContent() {
          interstitialAdAdmob = null
          Logger.debugTag(AdsManager.tag(), "ADMOB |The ad was shown.")
          AppUtils.saveInterstitialShownTime(this@EffectEditorStandardActivity)
          AppUtils.setInterstitialClosed(
            baseContext,
            false
          )
          getBinding().headerLayout.visibility = View.GONE
        }
      }
  }

  /**
   * Pausing both players stops playback in the background, and isPaused stops the sync thread from
   * changing frames.
   */
  override fun onPause() {
    isPaused = true
    audioPlayer?.pause()
    effectPlayer?.pause()
    super.onPause()
  }

  /**
   * Setting isPaused to false lets the sync thread resume frame updates.
   */
  override fun onResume() {
    super.onResume()
    isPaused = false
    Runtime.getRuntime().gc()
  }

  /**
   * Setting destroyed suppresses the finished dialog. All FFmpeg sessions are cancelled before
   * the temp files are removed.
   */
  override fun onDestroy() {
    stopProgress = true
    destroyed = true
    FFmpegKit.cancel()
    FFmpegKitConfig.enableStatisticsCallback(null)
    FileUtils.clearTempFolder(this)
    releasePlayers()
    // initPaths sets frameBitmaps during onCreate, so it is non-null here.
    for (bitmap in frameBitmaps!!) {
      if (bitmap != null && !bitmap.isRecycled) {
        Logger.info(
          EffectEditorStandardActivity::class.java,
          "onDestroy | Recycle bitmap"
        )
        bitmap.recycle()
      }
    }
    Runtime.getRuntime().gc()
    super.onDestroy()
  }

  /**
   * Never calls super, so back never closes the screen directly. It closes the delay picker and
   * restores its buttons, does nothing while the progress ring shows, and otherwise asks through
   * the reshoot dialog. The add-audio error dialog's button reaches this with the ring already
   * hidden, so it also ends in that dialog.
   */
  override fun onBackPressed() {
    if (getBinding().delayPickerLayout.visibility == View.VISIBLE) {
      getBinding().saveButton.isEnabled = true
      getBinding().delayTimeButton.isEnabled = true
      getBinding().moveScaleButton.isEnabled = true
      getBinding().delayPickerLayout.visibility = View.GONE
      getBinding().delayNumberPicker.value = selectedDelayIndex
    } else if (getBinding().circularProgressView.visibility != View.VISIBLE) {
      showReshootDialog()
    }
  }

  override fun onAdLoaded(ad: MaxAd) {
    Logger.debugTag(AdsManager.tag(), "APPLOVIN | Interstitial Ad is loaded")
  }

  /**
   * Records the shown time and hides the header, as the AdMob callback does.
   */
  override fun onAdDisplayed(ad: MaxAd) {
    Logger.debugTag(AdsManager.tag(), "APPLOVIN | Interstitial Ad onAdDisplayed")
    AppUtils.saveInterstitialShownTime(this)
    AppUtils.setInterstitialClosed(
      baseContext,
      false
    )
    getBinding().headerLayout.visibility = View.GONE
  }

  /**
   * Closing the MAX ad opens the next screen, as does a display failure below.
   */
  override fun onAdHidden(ad: MaxAd) {
    Logger.debugTag(AdsManager.tag(), "APPLOVIN | Interstitial Ad onAdHidden")
    AppUtils.setInterstitialClosed(
      baseContext,
      true
    )
    openVideoDetail()
  }

  override fun onAdClicked(ad: MaxAd) {
    Logger.debugTag(AdsManager.tag(), "APPLOVIN | Interstitial Ad onAdClicked")
  }

  /**
   * A failed load leaves the ad not ready, so openNextScreen navigates directly.
   */
  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    Logger.debugTag(
      AdsManager.tag(),
      "APPLOVIN | Interstitial Ad load failed | error = " + error.message
    )
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    Logger.debugTag(AdsManager.tag(), "APPLOVIN | Interstitial Ad onAdDisplayFailed")
    AppUtils.setInterstitialClosed(
      baseContext,
      true
    )
    openVideoDetail()
  }

  /**
   * Drags the touched view with one finger and pinch-scales it with two. Every event goes to the
   * scale detector first. Once a second finger lands, dragging stays off until all fingers lift
   * and a new gesture begins.
   */
  class ScaleTouchListener(context: Context) :
    View.OnTouchListener {
    private var startX = 0f
    private var startY = 0f
    private var activePointerId: Int? = null
    private var isScaling = false
    private var targetView: View? = null
    private val scaleDetector: ScaleGestureDetector

    override fun onTouch(v: View, event: MotionEvent): Boolean {
      targetView = v
      scaleDetector.onTouchEvent(event)
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          activePointerId = event.getPointerId(0)
          // Stores the offset between the view and the finger in raw screen coordinates, so the
          // view keeps its grab point while dragging.
          startX = v.x - event.rawX
          startY = v.y - event.rawY
          isScaling = false
        }
        MotionEvent.ACTION_MOVE -> if (!isScaling && activePointerId != null && event.pointerCount == 1) {
          v.x = event.rawX + startX
          v.y = event.rawY + startY
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
          activePointerId = null
          isScaling = false
        }
        MotionEvent.ACTION_POINTER_DOWN -> {
          isScaling = true
        }
        else -> {
        }
      }
      // Consumes every event so the whole gesture stays with this view.
      return true
    }

    init {
      scaleDetector =
        ScaleGestureDetector(
          context,
          object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Multiplies the current scale by each step's factor, so the steps compound and no
            // bounds are applied. scaleY uses the same factor as scaleX.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
              val scaleFactor = detector.scaleFactor
              targetView?.scaleX = targetView?.scaleX?.times(
                scaleFactor
              ) ?: 1f
              targetView?.scaleY = targetView?.scaleY?.times(scaleFactor) ?: 1f
              return true
            }
          })
    }
  }
}
