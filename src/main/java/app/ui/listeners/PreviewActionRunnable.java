/*
 * Runs one of several preview-screen jobs on a PreviewResultActivity, picked by an integer action
 * code given at construction. Codes 0, 3 and 5 are polling loops that sleep between checks, so
 * they block the thread that runs them and send view work back through runOnUiThread or View.post.
 * The other codes are short steps that touch views. Jobs chain by creating new instances with
 * another code: 0 leads to 1, 3 posts 8 and on out-of-memory posts 6, 5 leads to 7, and 7 may post
 * 9. All of them read and write the activity's fields, such as retryCount, processedFrames,
 * isReleasing and frameBitmaps, from whichever thread they run on.
 */
package app.ui.listeners;

import android.view.View;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import app.effect.EffectPaths;
import app.effect.PlaybackMode;
import app.effect.page.DismissClickListener;
import app.effects.AdLoadRoutine;
import app.effects.FrameLoader;
import app.tasks.ProgressUpdateRunnable;
import model.Effect;
import app.video.ui.Orientation;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import dialog.AlertBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import utils.AppUtils;
import K1.SnackbarUtils;

import java.io.File;
import java.io.IOException;

/**
 * A single Runnable type serves every job so that one instance can be handed to runOnUiThread,
 * View.post or a worker thread alike.
 */
public final class PreviewActionRunnable implements Runnable {

    /**
     * Selects the branch in run(); codes 0 to 10 have their own case and any other value takes the
     * default branch.
     */
    public final int action;
    /**
     * The activity whose binding views and fields every branch reads and changes.
     */
    public final PreviewResultActivity activity;

    public PreviewActionRunnable(int action, PreviewResultActivity previewResultActivity) {
        this.action = action;
        this.activity = previewResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The value is fixed at construction, so each instance always runs the same branch.
        switch (this.action) {
            case 0: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Advance the progress bar slowly up to 80%
                while (true) {
                    // Progress is read here, but the increment is applied later on the UI thread,
                    // so several loop passes may post the same value until the bar catches up; at
                    // one step per 120 ms, 0 to 80 takes about 9.6 s.
                    if (previewResultActivity.binding.renderProgress.getProgress() >= 80) {
                        break;
                    }
                    try {
                        Thread.sleep(120L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    previewResultActivity.binding.renderProgress.getProgress();
                    int progress = previewResultActivity.binding.renderProgress.getProgress() + 1;
                    previewResultActivity.runOnUiThread(new ProgressUpdateRunnable(progress, previewResultActivity));
                }
                // retryCount of 0 means no render is pending (case 7 sets it to 1), so the bar
                // simply fills from 80 to 100 at one step per 40 ms, about 0.8 s.
                if (previewResultActivity.retryCount == 0) {
                    while (true) {
                        if (previewResultActivity.binding.renderProgress.getProgress() >= 100) {
                            break;
                        }
                        try {
                            Thread.sleep(40L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        previewResultActivity.binding.renderProgress.getProgress();
                        int progress = previewResultActivity.binding.renderProgress.getProgress() + 1;
                        previewResultActivity.runOnUiThread(new ProgressUpdateRunnable(progress, previewResultActivity));
                    }
                } else {
                    // Estimate the remaining work and map it onto the 80..99% range
                    float startTime = previewResultActivity.effectStartTime;
                    // A negative effect start time adds a 0.1 weight for start frames; the 0.1 for
                    // processed frames plus startWeight plus frameWeight always sum to 1.0.
                    float startWeight = startTime >= 0.0f ? 0.0f : 0.1f;
                    float frameWeight = 0.9f - startWeight;
                    // The effect start time is turned into a frame count, whatever its sign: a
                    // start of -5 gives (0.5 + 1) * 300 = 450, and a start of 12 gives (1.2 + 1) *
                    // 300 = 660.
                    int startFrames = (int) ((Math.abs(startTime) / 10 + 1) * 300);
                    // Records the weighted remaining work once, as the baseline. Example:
                    // processedFrames 100, errorCount 0, startFrames 450, startWeight 0.1,
                    // frameWeight 0.8, totalFrames 50 gives 200*0.1 + 450*0.1 + 250*0.8 = 265.
                    int totalWork = (int) (((300 - previewResultActivity.processedFrames) * 0.1f) + (((startFrames - previewResultActivity.errorCount) * startWeight) + ((300 - previewResultActivity.totalFrames) * frameWeight)));
                    int lastStep = 0;
                    // Ends only when other code sets retryCount back to 0; the counters are read
                    // fresh on each 50 ms pass.
                    while (previewResultActivity.retryCount != 0) {
                        try {
                            Thread.sleep(50L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int totalFrames = previewResultActivity.totalFrames;
                        int processedFrames = previewResultActivity.processedFrames;
                        // With a baseline of zero or less, no step can be computed and the bar
                        // stays where it is, which also avoids dividing by zero.
                        if (totalWork > 0) {
                            // Done work is the baseline minus the current remaining work, clamped
                            // below at 1, then scaled to 20 steps and capped at 19. With baseline
                            // 265 and 132 left, done is 133, so 133*20/265 = 10 and the bar shows
                            // 90%.
                            int min = Math.min(Math.max(totalWork - (int) (((300 - processedFrames) * 0.1f) + (((startFrames - previewResultActivity.errorCount) * startWeight) + ((300 - totalFrames) * frameWeight))), 1) * 20 / totalWork, 19);
                            // A UI update is posted only when the step changes, not on every 50 ms
                            // pass.
                            if (min != lastStep) {
                                previewResultActivity.runOnUiThread(new ProgressUpdateRunnable(min + 80, previewResultActivity));
                                lastStep = min;
                            }
                        }
                    }
                }
                // Both paths end at 100% before the output is saved.
                previewResultActivity.runOnUiThread(new ProgressUpdateRunnable(100, previewResultActivity));
                StringBuilder sb = new StringBuilder();
                sb.append(System.currentTimeMillis());
                sb.append(".mp4");
                // The output name is the current time in milliseconds followed by .mp4, resolved
                // into the effect output location.
                previewResultActivity.finalVideoUrl = EffectPaths.outputFilePath(previewResultActivity, sb.toString());
                String status = "ok";
                // If either path is null, the copy is skipped and the status logged stays "ok".
                if (previewResultActivity.finalVideoPath != null && previewResultActivity.finalVideoUrl != null) {
                    try {
                        EffectPaths.copyFile(new File(previewResultActivity.finalVideoPath), new File(previewResultActivity.finalVideoUrl));
                    } catch (IOException e) {
                        status = "copy_error";
                        e.printStackTrace();
                    }
                }
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(previewResultActivity.getBaseContext());
                Bundle bundle = new Bundle();
                String firstVideo;
                // The first_video parameter is "1" when the ad was dismissed and "0" otherwise.
                if (previewResultActivity.adDismissed) {
                    firstVideo = "1";
                } else {
                    firstVideo = "0";
                }
                bundle.putString("first_video", firstVideo);
                bundle.putString("status", status);
                firebaseAnalytics.logEvent("video_render_result", bundle);
                // Setting isReleasing ends the case 3 frame-sync loop before the temporary videos
                // are cleared.
                previewResultActivity.isReleasing = true;
                EffectPaths.clearTempVideos(previewResultActivity);
                // The rest of the finish runs as case 1 on the UI thread, because it shows
                // dialogs.
                previewResultActivity.runOnUiThread(new PreviewActionRunnable(1, previewResultActivity));
                return;
            }
            case 1: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Players are released first in both paths. When paused, a dialog is shown and its
                // dismissal calls showAdAndFinish through PreviewDismissListener; otherwise
                // showAdAndFinish runs at once.
                previewResultActivity.releasePlayers();
                if (previewResultActivity.isPaused) {
                    AlertBuilder alertBuilder = new AlertBuilder(previewResultActivity);
                    alertBuilder.setTitle(previewResultActivity.getString(2131886204));
                    alertBuilder.setMessage(previewResultActivity.getString(2131886224));
                    alertBuilder.setCancelable(true);
                    alertBuilder.setButtonClickListener(new DismissClickListener(alertBuilder, 15));
                    PreviewDismissListener previewDismissListener = new PreviewDismissListener(previewResultActivity);
                    // The builder's dialog field is cast so a plain Dialog dismiss listener can be
                    // attached.
                    Dialog dialog = (androidx.appcompat.app.AppCompatDialog) alertBuilder.dialog;
                    dialog.setOnDismissListener(previewDismissListener);
                    // If the activity is already destroyed, nothing is shown, so the dismiss
                    // listener never fires and showAdAndFinish is not reached from here.
                    if (!previewResultActivity.isDestroyed) {
                        alertBuilder.show();
                        return;
                    }
                    return;
                }
                previewResultActivity.showAdAndFinish();
                return;
            }
            case 2: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Error path: processing stops, the progress and loading views are hidden, and an
                // alert is shown whose button handler is PreviewDialogClickListener with code 4.
                previewResultActivity.isProcessing = false;
                previewResultActivity.binding.renderProgress.setVisibility(View.INVISIBLE);
                previewResultActivity.binding.loadingView.setVisibility(View.GONE);
                AlertBuilder alertBuilder = new AlertBuilder(previewResultActivity);
                alertBuilder.setTitle(previewResultActivity.getString(2131886210));
                alertBuilder.setMessage(previewResultActivity.getString(2131886211));
                alertBuilder.setCancelable(true);
                alertBuilder.setButtonClickListener(new PreviewDialogClickListener(alertBuilder, previewResultActivity, 4));
                alertBuilder.show();
                return;
            }
            case 3: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Keep the shown frame in sync with the preview player's position (30 fps)
                while (!previewResultActivity.isReleasing) {
                    // isSeeking stays true for the whole loop and is cleared only after it exits.
                    previewResultActivity.isSeeking = true;
                    try {
                        if (previewResultActivity.previewPlayer != null && !previewResultActivity.isPaused && !previewResultActivity.isProcessing) {
                            MediaPlayer mediaPlayer = previewResultActivity.previewPlayer;
                            int currentPosition = mediaPlayer.getCurrentPosition();
                            // The player position in milliseconds becomes a 30 fps frame index, so
                            // 2500 ms gives 2500 * 30 / 1000 = 75.
                            previewResultActivity.currentFrameIndex = (currentPosition * 30) / 1000;
                            // Case 8 runs on the image view's thread and draws the frame at
                            // currentFrameIndex.
                            previewResultActivity.binding.previewImage.post(new PreviewActionRunnable(8, previewResultActivity));
                        }
                        Thread.sleep(10L);
                    } catch (OutOfMemoryError e) {
                        if (!previewResultActivity.oomReported) {
                            previewResultActivity.oomReported = true;
                            previewResultActivity.runOnUiThread(new PreviewActionRunnable(6, previewResultActivity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                previewResultActivity.isSeeking = false;
                return;
            }
            case 4: {
                PreviewResultActivity previewResultActivity = this.activity;
                previewResultActivity.applyTransform();
                return;
            }
            case 5: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Polls every 10 ms until no render is pending and the frame loader reports 100;
                // only then does it post case 7 and return, and it has no other exit.
                while (true) {
                    if (previewResultActivity.retryCount == 0) {
                        FrameLoader frameLoader = previewResultActivity.frameProcessor;
                        if (frameLoader != null && frameLoader.loadProgress == 100) {
                            previewResultActivity.runOnUiThread(new PreviewActionRunnable(7, previewResultActivity));
                            return;
                        }
                    }
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            case 6: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Shown once from case 3 when decoding frames runs out of memory.
                SnackbarUtils.makeText(SnackbarUtils.ERROR, previewResultActivity, "Error: Out of memory! Please turn off HD Preview and Fast Mode in Settings").show();
                return;
            }
            case 7: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Render finished: processing stops and the controls are enabled again, each at
                // full opacity.
                previewResultActivity.isProcessing = false;
                previewResultActivity.binding.loadingView.setVisibility(View.GONE);
                previewResultActivity.binding.saveButton.setEnabled(true);
                previewResultActivity.binding.saveButton.setAlpha(1.0f);
                previewResultActivity.binding.shareButton.setEnabled(true);
                previewResultActivity.binding.shareButton.setAlpha(1.0f);
                previewResultActivity.binding.editButton.setEnabled(true);
                previewResultActivity.binding.editButton.setAlpha(1.0f);
                previewResultActivity.binding.rotateButton.setEnabled(true);
                previewResultActivity.binding.rotateButton.setAlpha(1.0f);
                previewResultActivity.binding.settingsButton.setEnabled(true);
                // retryCount 1 tells case 0 that work is pending, and processedFrames is reset to
                // 0 so its estimate starts again.
                previewResultActivity.retryCount = 1;
                previewResultActivity.processedFrames = 0;
                previewResultActivity.audioTaskId = 0L;
                previewResultActivity.binding.videoContainer.setAlpha(1.0f);
                String footagePath = previewResultActivity.footageWithAudioPath;
                // Without the footage file, the player is not prepared and a long toast reports
                // the failure instead.
                if (new File(footagePath).exists()) {
                    try {
                        previewResultActivity.prepareVideoPlayer();
                        // The ad load routine is launched on the main dispatcher in a new
                        // coroutine scope.
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AdLoadRoutine(previewResultActivity, null, 16));
                        // The watermark overlay (case 9) is added only when neither premium
                        // preference flag is set and no overlay exists yet, so it is never added
                        // twice.
                        if (!previewResultActivity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) && !previewResultActivity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false) && previewResultActivity.thumbnailView == null) {
                            previewResultActivity.binding.videoContainer.post(new PreviewActionRunnable(9, previewResultActivity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(previewResultActivity.getApplicationContext(), previewResultActivity.getString(2131886211), 1).show();
                }
                // Fast mode builds the effect command whether or not the footage file was found.
                if (AppUtils.isEnabled(previewResultActivity, PlaybackMode.FastMode)) {
                    previewResultActivity.buildEffectCommand();
                    return;
                }
                return;
            }
            case 8: {
                PreviewResultActivity previewResultActivity = this.activity;
                try {
                    // Runs on the UI thread from case 3; shake offsets are refreshed before the
                    // frame is picked.
                    previewResultActivity.updateShakeOffsets();
                    Bitmap[] bitmapArr = previewResultActivity.frameBitmaps;
                    if (bitmapArr != null) {
                        int frameIndex = previewResultActivity.currentFrameIndex;
                        if (frameIndex >= 0) {
                            // An index past the last bitmap means the preloaded frames are used
                            // up: playbackStarted is set the first time, and the image is cleared
                            // each time.
                            if (frameIndex > bitmapArr.length - 1) {
                                if (!previewResultActivity.playbackStarted) {
                                    previewResultActivity.playbackStarted = true;
                                    MediaPlayer previewPlayer = previewResultActivity.previewPlayer;
                                    if (previewPlayer != null) {
                                        previewPlayer.getCurrentPosition();
                                    }
                                    MediaPlayer videoPlayer = previewResultActivity.videoPlayer;
                                    if (videoPlayer != null) {
                                        videoPlayer.getCurrentPosition();
                                    }
                                    videoPlayer = previewResultActivity.videoPlayer;
                                    if (videoPlayer != null) {
                                        videoPlayer.getDuration();
                                    }
                                    MediaPlayer audioPlayer = previewResultActivity.audioPlayer;
                                    if (audioPlayer != null) {
                                        audioPlayer.getCurrentPosition();
                                    }
                                    audioPlayer = previewResultActivity.audioPlayer;
                                    if (audioPlayer != null) {
                                        audioPlayer.getDuration();
                                    }
                                }
                                previewResultActivity.clearPreviewImage();
                                return;
                            }
                            // The read holds the array's monitor, which excludes only other code
                            // that locks the same array.
                            synchronized (bitmapArr) {
                                Bitmap bitmap = bitmapArr[frameIndex];
                                // A null or recycled slot leaves the previous frame on screen.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    previewResultActivity.currentBitmap = bitmap;
                                    previewResultActivity.binding.previewImage.setImageBitmap(bitmap);
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log("Error = " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                    FirebaseCrashlytics.getInstance().sendUnsentReports();
                    return;
                }
            }
            case 9: {
                PreviewResultActivity previewResultActivity = this.activity;
                // The overlay is skipped if the activity is finishing or destroyed by the time
                // this posted job runs.
                if (!previewResultActivity.isFinishing() && !previewResultActivity.isDestroyed()) {
                    previewResultActivity.thumbnailView = new ImageView(previewResultActivity);
                    previewResultActivity.thumbnailView.setAlpha(0.7f);
                    Orientation orientation = null;
                    Effect effect = previewResultActivity.videoInfo;
                    if (effect != null) {
                        orientation = effect.getOrientation();
                    }
                    // Size and place the overlay relative to the video container
                    FrameLayout.LayoutParams layoutParams;
                    // Vertical: the width is containerHeight*537/1280 and the height keeps a
                    // 537:90 ratio; a 1920 px high container gives 805 x 134 with a 30 px margin
                    // from the container's corner.
                    if (orientation == Orientation.VERTICAL) {
                        int width = (previewResultActivity.binding.videoContainer.getHeight() * 537) / 1280;
                        int height = (width * 90) / 537;
                        layoutParams = new FrameLayout.LayoutParams(width, height);
                        int margin = (previewResultActivity.binding.videoContainer.getHeight() * 20) / 1280;
                        layoutParams.topMargin = ((int) previewResultActivity.binding.videoContainer.getY()) + margin;
                        layoutParams.leftMargin = margin + ((int) previewResultActivity.binding.videoContainer.getX());
                    } else {
                        int width = (previewResultActivity.binding.videoContainer.getWidth() * 537) / 1280;
                        int height = (width * 90) / 537;
                        layoutParams = new FrameLayout.LayoutParams(width, height);
                        int margin = (previewResultActivity.binding.videoContainer.getHeight() * 20) / 1280;
                        layoutParams.topMargin = ((AppUtils.getScreenHeight(previewResultActivity) - previewResultActivity.binding.videoContainer.getWidth()) / 2) + margin;
                        layoutParams.leftMargin = ((AppUtils.getScreenWidth(previewResultActivity) - previewResultActivity.binding.videoContainer.getHeight()) / 2) + margin;
                    }
                    previewResultActivity.binding.rootLayout.addView(previewResultActivity.thumbnailView, layoutParams);
                    // Glide loads the watermark image into the overlay.
                    com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(previewResultActivity).load(EffectPaths.watermarkPath(previewResultActivity)).apply(new com.bumptech.glide.request.RequestOptions());
                    ImageView imageView = previewResultActivity.thumbnailView;
                    requestBuilder.into(imageView);
                    return;
                }
                return;
            }
            case 10: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Records the preview image's position, size and horizontal scale for later
                // transform work.
                previewResultActivity.pivotX = previewResultActivity.binding.previewImage.getX();
                previewResultActivity.pivotY = previewResultActivity.binding.previewImage.getY();
                previewResultActivity.contentWidth = previewResultActivity.binding.previewImage.getWidth();
                previewResultActivity.contentHeight = previewResultActivity.binding.previewImage.getHeight();
                previewResultActivity.scaleValue = previewResultActivity.binding.previewImage.getScaleX();
                return;
            }
            default: {
                PreviewResultActivity previewResultActivity = this.activity;
                // Marks the view as rotated and changes the reset label's text in capitals.
                previewResultActivity.isRotated = true;
                previewResultActivity.binding.resetText.setAllCaps(true);
                previewResultActivity.binding.resetText.setText(previewResultActivity.getString(2131886583));
                return;
            }
        }
    }
}
