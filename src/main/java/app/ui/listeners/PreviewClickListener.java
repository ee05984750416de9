/*
 * Handles clicks on the preview-result screen; the mode fixed at construction picks the action,
 * and all state it reads or changes lives on the shared PreviewResultActivity: its isProcessing,
 * isLoading and isReleasing flags, its audio and video MediaPlayers and its view binding. Mode 8
 * toggles playback and 9 resets the rotation control. Modes 2 to 7 hand a PreviewTask to
 * AppUtils.runAfterClick. Mode 1 closes the delay panel unchanged, mode 0 applies a new delay and
 * reloads the preview, and any other mode stops the preview and starts the final render on a new
 * thread.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.effect.EffectPaths;
import app.effects.FrameLoader;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import databinding.PreviewResultBinding;
import text.StringUtils;
import utils.AppUtils;

import java.io.File;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewClickListener implements View.OnClickListener {
    /**
     * Picks the onClick branch; values outside 0 to 9 take the render branch.
     */
    public final int mode;
    public final PreviewResultActivity activity;

    public PreviewClickListener(int mode, PreviewResultActivity previewResultActivity) {
        this.mode = mode;
        this.activity = previewResultActivity;
    }

    @Override
    public final void onClick(final View view) {
        final int mode = this.mode;
        final PreviewResultActivity previewResultActivity = this.activity;
        switch (mode) {
            case 8:
                // Play toggling is ignored while a final render runs, which the render branch
                // marks by setting isProcessing.
                if (!previewResultActivity.isProcessing) {
                    // Once isLoading is set (the delay branch sets it), the audio player's state
                    // decides and both players pause or start together so sound and picture stay
                    // in step; a null audio player makes the click do nothing.
                    if (previewResultActivity.isLoading) {
                        MediaPlayer mediaPlayer = previewResultActivity.audioPlayer;
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                MediaPlayer mediaPlayer2 = previewResultActivity.audioPlayer;
                                if (mediaPlayer2 != null) {
                                    mediaPlayer2.pause();
                                }
                                MediaPlayer mediaPlayer3 = previewResultActivity.videoPlayer;
                                if (mediaPlayer3 != null) {
                                    mediaPlayer3.pause();
                                }
                            } else {
                                MediaPlayer mediaPlayer4 = previewResultActivity.audioPlayer;
                                if (mediaPlayer4 != null) {
                                    mediaPlayer4.start();
                                }
                                MediaPlayer mediaPlayer5 = previewResultActivity.videoPlayer;
                                if (mediaPlayer5 != null) {
                                    mediaPlayer5.start();
                                }
                            }
                        }
                    } else {
                        // Without isLoading only the video player is toggled, and a null video
                        // player makes the click do nothing.
                        MediaPlayer mediaPlayer6 = previewResultActivity.videoPlayer;
                        if (mediaPlayer6 != null) {
                            if (mediaPlayer6.isPlaying()) {
                                MediaPlayer mediaPlayer7 = previewResultActivity.videoPlayer;
                                if (mediaPlayer7 != null) {
                                    mediaPlayer7.pause();
                                }
                            } else {
                                MediaPlayer mediaPlayer8 = previewResultActivity.videoPlayer;
                                if (mediaPlayer8 != null) {
                                    mediaPlayer8.start();
                                }
                            }
                        }
                    }
                }
                return;
            case 9:
                // Acts only when isRotated is set: clears it, moves the rotation seek bar back to
                // 180 and hides the rotation panel.
                if (previewResultActivity.isRotated) {
                    previewResultActivity.isRotated = false;

                    // The animated setProgress overload is used from SDK 26 up; older devices get
                    // the plain setter, which jumps without animation.
                    if (Build.VERSION.SDK_INT >= 26) {
                        PreviewResultBinding binding1 = previewResultActivity.binding;
                        Intrinsics.checkNotNull(binding1);
                        binding1.rotationSeekBar.setProgress(180, true);
                    } else {
                        PreviewResultBinding binding2 = previewResultActivity.binding;
                        Intrinsics.checkNotNull(binding2);
                        binding2.rotationSeekBar.setProgress(180);
                    }
                    PreviewResultBinding binding3 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding3);
                    binding3.rotationPanel.setVisibility(View.GONE);
                }
                return;
            // Modes 2 to 7 only translate to a PreviewTask mode (6 to 3, 5 to 4, 4 to 1, 7 to 2, 3
            // to 5, 2 to 0) and pass it, with the clicked view, to AppUtils.runAfterClick; the
            // view must be non-null.
            case 6:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(3, previewResultActivity));
                return;
            case 5:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(4, previewResultActivity));
                return;
            case 4:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(1, previewResultActivity));
                return;
            case 7:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(2, previewResultActivity));
                return;
            case 3:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(5, previewResultActivity));
                return;
            case 2:
                Intrinsics.checkNotNull(view);
                AppUtils.runAfterClick(view, new PreviewTask(0, previewResultActivity));
                return;
            // Closes the delay panel without applying: save is re-enabled and the picker goes back
            // to selectedScaleIndex, dropping the unconfirmed choice.
            case 1:
                PreviewResultBinding binding4 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding4);
                binding4.saveButton.setEnabled(true);
                PreviewResultBinding binding5 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding5);
                binding5.delayPanel.setVisibility(View.GONE);
                PreviewResultBinding binding6 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding6);
                binding6.delayPicker.setValue(previewResultActivity.selectedScaleIndex);
                return;
            // Closes the delay panel and re-enables save; the delay is applied and the preview
            // rebuilt only when the picker value differs from selectedScaleIndex, so confirming
            // the same value changes nothing else.
            case 0:
                PreviewResultBinding binding7 = previewResultActivity.binding;
                String[] strArr = previewResultActivity.scaleLabels;
                Intrinsics.checkNotNull(binding7);
                binding7.saveButton.setEnabled(true);
                PreviewResultBinding binding8 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding8);
                binding8.delayPanel.setVisibility(View.GONE);
                PreviewResultBinding binding9 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding9);
                int value = binding9.delayPicker.getValue();
                // selectedScaleIndex holds the last applied index, while the picker holds the one
                // just chosen.
                int selectedIndex = previewResultActivity.selectedScaleIndex;
                if (value != selectedIndex) {
                    PreviewResultBinding binding10 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding10);

                    // The assignment inside the brackets stores the picker value in
                    // selectedScaleIndex before its label is read; the label loses every "s" and
                    // is parsed as a float, e.g. "2.5s" gives effectStartTime 2.5f. A picker value
                    // past the end of scaleLabels throws ArrayIndexOutOfBoundsException, and a
                    // label that is not numeric after stripping throws NumberFormatException.
                    previewResultActivity.effectStartTime = Float.parseFloat(kotlin.text.StringsKt.replace(strArr[previewResultActivity.selectedScaleIndex = binding10.delayPicker.getValue()], "s", "", false));
                    PreviewResultBinding binding11 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding11);
                    binding11.delayButton.setText(strArr[previewResultActivity.selectedScaleIndex]);
                    // From here on, play clicks in mode 8 drive the audio and video players
                    // together.
                    previewResultActivity.isLoading = true;
                    MediaPlayer mediaPlayer9 = previewResultActivity.audioPlayer;
                    if (mediaPlayer9 != null) {
                        mediaPlayer9.pause();
                    }
                    MediaPlayer mediaPlayer10 = previewResultActivity.videoPlayer;
                    if (mediaPlayer10 != null) {
                        mediaPlayer10.pause();
                    }
                    // isReleasing is raised and the preview image cleared; then the effect view
                    // and play button are hidden and every edit control is disabled so none of
                    // them can be used while the preview reloads.
                    previewResultActivity.isReleasing = true;
                    previewResultActivity.clearPreviewImage();
                    PreviewResultBinding binding12 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding12);
                    binding12.effectView.setVisibility(View.INVISIBLE);
                    PreviewResultBinding binding13 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding13);
                    binding13.playButton.setVisibility(View.INVISIBLE);
                    PreviewResultBinding binding14 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding14);
                    binding14.saveButton.setEnabled(false);
                    PreviewResultBinding binding15 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding15);
                    binding15.delayButton.setEnabled(false);
                    PreviewResultBinding binding16 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding16);
                    binding16.scaleButton.setEnabled(false);
                    PreviewResultBinding binding17 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding17);
                    binding17.positionButton.setEnabled(false);
                    PreviewResultBinding binding18 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding18);
                    binding18.rotationSeekBar.setEnabled(false);
                    PreviewResultBinding binding19 = previewResultActivity.binding;
                    Intrinsics.checkNotNull(binding19);
                    binding19.loadingView.setVisibility(View.VISIBLE);
                    kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getDefault();

                    // The reload runs as PreviewResultCoroutine mode 1 in a new scope on the main
                    // dispatcher; launch only schedules it and returns, so the audio setup below
                    // runs before the coroutine body starts.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PreviewResultCoroutine(previewResultActivity, null, 1));
                    // The audio player is built only on the first applied delay change; later
                    // changes reuse it, and temp files are deleted only on this first pass,
                    // whether or not audio was found.
                    if (previewResultActivity.audioPlayer == null) {
                        okhttp3.OkHttpClient defaultConfig = EffectPaths.defaultConfig;
                        // A null path means the effect has no audio file: the case is recorded as
                        // a non-fatal IllegalStateException naming zipFileName, and
                        // PreviewActionRunnable mode 2 runs on the UI thread.
                        String audioPath = EffectPaths.findAudioFile(previewResultActivity, previewResultActivity.zipFileName);
                        if (audioPath == null) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(StringUtils.concat("effect has no audio: ", previewResultActivity.zipFileName)));
                            previewResultActivity.runOnUiThread(new PreviewActionRunnable(2, previewResultActivity));
                        } else {
                            previewResultActivity.audioPlayer = new MediaPlayer();

                            try {
                                MediaPlayer mediaPlayer11 = previewResultActivity.audioPlayer;
                                if (mediaPlayer11 != null) {
                                    // setDataSource may throw IOException, handled below;
                                    // prepareAsync returns at once and the player becomes ready
                                    // later.
                                    mediaPlayer11.setDataSource(previewResultActivity, Uri.fromFile(new File(audioPath)));
                                }
                                MediaPlayer mediaPlayer12 = previewResultActivity.audioPlayer;
                                if (mediaPlayer12 != null) {
                                    mediaPlayer12.prepareAsync();
                                }
                                MediaPlayer mediaPlayer13 = previewResultActivity.audioPlayer;
                                if (mediaPlayer13 != null) {
                                    // Audio completion is handled by CompletionListener mode 1.
                                    mediaPlayer13.setOnCompletionListener(new CompletionListener(1, previewResultActivity));
                                }
                                // Once audio is set up, the video player stops looping and is
                                // muted, and previewPlayer points at the audio player.
                                MediaPlayer mediaPlayer14 = previewResultActivity.videoPlayer;
                                if (mediaPlayer14 != null) {
                                    mediaPlayer14.setLooping(false);
                                }
                                MediaPlayer mediaPlayer15 = previewResultActivity.videoPlayer;
                                if (mediaPlayer15 != null) {
                                    mediaPlayer15.setVolume(0.0f, 0.0f);
                                }
                                previewResultActivity.previewPlayer = previewResultActivity.audioPlayer;
                            } catch (IOException e2) {
                                // On IOException the error is recorded, the half-built player
                                // released and set to null so a later delay change builds it
                                // again, and the same mode 2 runnable runs as for missing audio.
                                e2.getMessage();
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e2);
                                MediaPlayer mediaPlayer16 = previewResultActivity.audioPlayer;
                                if (mediaPlayer16 != null) {
                                    mediaPlayer16.release();
                                }
                                previewResultActivity.audioPlayer = null;
                                previewResultActivity.runOnUiThread(new PreviewActionRunnable(2, previewResultActivity));
                            }
                        }
                        previewResultActivity.deleteTempFiles();
                    }
                }
                return;
            default:
                // Render branch: adDismissed is true exactly when hasOutputVideo reports no output
                // video.
                previewResultActivity.adDismissed = !EffectPaths.hasOutputVideo(previewResultActivity);
                // isReleasing is raised and both players paused before releasePlayers frees them.
                previewResultActivity.isReleasing = true;
                MediaPlayer mediaPlayer17 = previewResultActivity.audioPlayer;
                if (mediaPlayer17 != null) {
                    mediaPlayer17.pause();
                }
                MediaPlayer mediaPlayer18 = previewResultActivity.videoPlayer;
                if (mediaPlayer18 != null) {
                    mediaPlayer18.pause();
                }
                previewResultActivity.releasePlayers();
                FrameLoader frameLoader = previewResultActivity.frameProcessor;
                if (frameLoader != null) {
                    // The loader is marked cancelled, progress is forced to 100 and the loader thread
                    // is interrupted, then the reference is dropped so the loader keeps no thread.
                    frameLoader.cancelled = true;
                    frameLoader.loadProgress = 100;
                    Thread thread = frameLoader.loaderThread;
                    if (thread != null) {
                        thread.interrupt();
                    }
                    frameLoader.loaderThread = null;
                }
                // The activity drops its reference too, so nothing reaches the cancelled loader
                // through it.
                previewResultActivity.frameProcessor = null;
                previewResultActivity.clearPreviewImage();
                // frameBitmaps must be non-null. Each slot is recycled unless it is null, already
                // recycled, or the static FrameLoader.blankBitmap, which is shared and must stay
                // usable.
                Bitmap[] bitmapArr = previewResultActivity.frameBitmaps;
                Intrinsics.checkNotNull(bitmapArr);
                int length = bitmapArr.length;
                for (int i3 = 0; i3 < length; i3++) {
                    Bitmap[] bitmapArr2 = previewResultActivity.frameBitmaps;
                    Intrinsics.checkNotNull(bitmapArr2);
                    Bitmap bitmap = bitmapArr2[i3];
                    if (bitmap != null && bitmap != FrameLoader.blankBitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                // A garbage collection is requested once the frames are recycled; the VM may
                // ignore the request.
                Runtime.getRuntime().gc();
                // The effect command is built before the processing UI shows and the render thread
                // starts.
                previewResultActivity.buildEffectCommand();
                PreviewResultBinding binding20 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding20);
                // Shows the processing overlay with progress reset to 0 without animation;
                // isProcessing now makes mode 8 ignore clicks.
                binding20.processingLayout.setVisibility(View.VISIBLE);
                PreviewResultBinding binding21 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding21);
                binding21.processingLabel.setVisibility(View.VISIBLE);
                PreviewResultBinding binding22 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding22);
                binding22.progressView.setProgress(0, false);
                previewResultActivity.isProcessing = true;
                PreviewResultBinding binding23 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding23);
                binding23.progressView.setVisibility(View.VISIBLE);
                PreviewResultBinding binding24 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding24);
                // Save, delay, scale and position buttons are disabled and dimmed to 0.5 alpha;
                // the rotation seek bar is disabled but not dimmed.
                binding24.saveButton.setEnabled(false);
                PreviewResultBinding binding25 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding25);
                binding25.saveButton.setAlpha(0.5f);
                PreviewResultBinding binding26 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding26);
                binding26.delayButton.setEnabled(false);
                PreviewResultBinding binding27 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding27);
                binding27.delayButton.setAlpha(0.5f);
                PreviewResultBinding binding28 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding28);
                binding28.scaleButton.setEnabled(false);
                PreviewResultBinding binding29 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding29);
                binding29.scaleButton.setAlpha(0.5f);
                PreviewResultBinding binding30 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding30);
                binding30.positionButton.setEnabled(false);
                PreviewResultBinding binding31 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding31);
                binding31.positionButton.setAlpha(0.5f);
                PreviewResultBinding binding32 = previewResultActivity.binding;
                Intrinsics.checkNotNull(binding32);
                binding32.rotationSeekBar.setEnabled(false);
                // The render itself runs as PreviewActionRunnable mode 0 on a new thread, so
                // onClick returns without waiting.
                new Thread(new PreviewActionRunnable(0, previewResultActivity)).start();
                return;
        }
    }
}
