/*
 * Plays an intro video bundled as a raw resource, then opens HomeActivity and finishes itself. The
 * playback position is saved in onPause and restored in onResume, so a paused splash continues
 * where it stopped. onCreate also turns on the app-open ad setting before the video starts.
 */
package com.prisaren.videoeffect.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.prisaren.videoeffect.R
import app.media.AppUtils
import app.media.Logger

class SplashActivity : AppCompatActivity() {
  private var videoView: VideoView? = null
  private var playbackPosition: Long = 0
  private var videoUri: String? = null

  private fun setupVideo() {
    // An android.resource URI built from the package name and the raw resource id.
    videoUri = "android.resource://$packageName/${R.raw.intro_video}"
    videoView = findViewById(R.id.videoView)
    videoView?.visibility = View.VISIBLE
    videoView?.setOnCompletionListener(MediaPlayer.OnCompletionListener { mediaPlayer -> // End of the video
      Logger.debug(this.javaClass, "End of the video")
      // goToHome finishes this activity, so Back from the home screen does not come back to the
      // splash.
      goToHome()
    })
    val uri = Uri.parse(videoUri)
    Logger.debug(SplashActivity::class.java, "uriVideo = $uri")
    videoView?.setVideoURI(uri)
    videoView?.start()
  }

  private fun goToHome() {
    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
    startActivity(intent)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.layout_splash_screen_view)
    AppUtils.setAppOpenAdEnabled(applicationContext, true)
    setupVideo()
  }

  override fun onPause() {
    if (videoView != null) {
      if (videoView!!.isPlaying) {
        videoView!!.pause()
      }
      // The position in milliseconds is saved even when the video was already paused.
      playbackPosition = videoView!!.currentPosition.toLong()
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    if (videoView != null && videoUri != null) {
      // After a pause the video is stopped, so it seeks back to the saved position and plays from
      // there.
      if (!videoView!!.isPlaying) {
        videoView!!.seekTo(playbackPosition.toInt())
        videoView!!.start()
      }
    }
  }
}
