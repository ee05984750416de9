/*
 * Groups the recording screen's steps for RecordVideoActivity into one Runnable, with caseId
 * choosing the step. The default id reads mediaPlayer's position to advance the progress bar. At a
 * segment mark it clears isRecording and posts id 5. Id 5 pauses and starts a thread on id 2. Id 2
 * matches the position against videoTimes and posts a RecordVideoUpdateTask image change, or id 3
 * or 4. Other ids toggle the hint, store option offsets, hide the zoom bar, close the recording or
 * bind the camera.
 */
package app.ui.listeners;

import android.view.View;
import android.media.MediaPlayer;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;

import com.google.common.util.concurrent.ListenableFuture;
import com.prisaren.videoeffect.activity.RecordVideoActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Timer;

import app.databinding.RecordVideoBinding;
import model.GuideStep;
import kotlin.jvm.internal.Intrinsics;

public final class RecordVideoTask implements Runnable {
    public final RecordVideoActivity activity;
    public final int caseId;

    public RecordVideoTask(RecordVideoActivity recordVideoActivity, int caseId) {
        this.caseId = caseId;
        this.activity = recordVideoActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int currentPosition;
        int i = this.caseId;
        RecordVideoActivity recordVideoActivity = this.activity;
        switch (i) {
            case 0:
                RecordVideoBinding recordVideoBinding = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding);
                recordVideoBinding.hintText.setVisibility(View.VISIBLE);
                RecordVideoBinding recordVideoBinding2 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding2);
                recordVideoBinding2.hintBackground.setVisibility(View.VISIBLE);
                return;
            case 1:
                RecordVideoBinding recordVideoBinding3 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding3);
                recordVideoBinding3.hintBackground.setVisibility(View.GONE);
                RecordVideoBinding recordVideoBinding4 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding4);
                recordVideoBinding4.hintText.setVisibility(View.GONE);
                return;
            case 2:
                MediaPlayer mediaPlayer = recordVideoActivity.mediaPlayer;
                ArrayList arrayList = recordVideoActivity.videoTimes;
                // A null player counts as position 0, which can lead to the thumbnail path below.
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                } else {
                    currentPosition = 0;
                }
                // With no guide steps nothing is posted, and the guide image keeps what it showed.
                if (!recordVideoActivity.guideSteps.isEmpty()) {
                    int size = arrayList.size();
                    // Finds the first i2 with videoTimes[i2] <= position < videoTimes[i2+1]. For
                    // marks [0, 2000, 5000] and position 3000, i2 = 0 fails the upper test (3000
                    // >= 2000). i2 = 1 then matches with i3 = 2.
                    for (int i2 = 0; i2 < size; i2++) {
                        if (currentPosition >= ((Number) arrayList.get(i2)).intValue()) {
                            int i3 = i2 + 1;
                            // The last time mark has no following mark to compare against
                            if (i3 < arrayList.size()) {
                                if (currentPosition < ((Number) arrayList.get(i3)).intValue()) {
                                    try {
                                        // The image index is i3 (one past the matched mark) only
                                        // when the first guide step has time 0 and there are at
                                        // least two steps; otherwise it is i2. In the 3000 ms
                                        // example that gives step 2 or step 1.
                                        if (((GuideStep) recordVideoActivity.guideSteps.get(0)).getTime() != 0 || recordVideoActivity.guideSteps.size() < 2) {
                                            i3 = i2;
                                        }
                                        // Posted because id 5 starts id 2 on a separate thread,
                                        // and loading the image touches a view.
                                        recordVideoActivity.runOnUiThread(new RecordVideoUpdateTask(recordVideoActivity, i3, 0));
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no interval holds the position, e.g. 6000 ms with the marks
                    // above, which clears the image via id 4. Position 0 reaches id 3 only if no
                    // interval contains it, e.g. videoTimes has one mark or its first mark is
                    // above 0.
                    if (currentPosition == 0 && ((GuideStep) recordVideoActivity.guideSteps.get(0)).getTime() == 0) {
                        recordVideoActivity.runOnUiThread(new RecordVideoTask(recordVideoActivity, 3));
                        return;
                    } else {
                        recordVideoActivity.runOnUiThread(new RecordVideoTask(recordVideoActivity, 4));
                        return;
                    }
                }
                return;
            case 3:
                recordVideoActivity.loadThumbnail();
                return;
            case 4:
                RecordVideoBinding recordVideoBinding5 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding5);
                // Resource id 0 leaves the ImageView with no drawable.
                recordVideoBinding5.guideImage.setImageResource(0);
                return;
            case 5:
                // pauseRecording returns before the sync thread is started, so id 2 reads the
                // position only after the pause call.
                recordVideoActivity.pauseRecording(false);
                try {
                    // The catch covers only starting the thread. Exceptions inside id 2 occur on
                    // that thread and are not caught here.
                    new Thread(new RecordVideoTask(recordVideoActivity, 2)).start();
                    return;
                } catch (IndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                    return;
                }
            case 6:
                RecordVideoBinding recordVideoBinding6 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding6);
                // Each option's offset is (option.y − optionsLayout.y) + option.pivotY −
                // optionsLayout.pivotY. Example: firstOption.y 400, optionsLayout.y 300, pivots 50
                // and 200. The stored tag is 100 + 50 − 200 = −50.
                float y = recordVideoBinding6.firstOption.getY();
                RecordVideoBinding recordVideoBinding7 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding7);
                float f = y - recordVideoBinding7.optionsLayout.getY();
                RecordVideoBinding recordVideoBinding8 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding8);
                float x = recordVideoBinding8.firstOption.getPivotY() + f;
                RecordVideoBinding recordVideoBinding9 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding9);
                float x2 = x - recordVideoBinding9.optionsLayout.getPivotY();
                RecordVideoBinding recordVideoBinding10 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding10);
                float y2 = recordVideoBinding10.secondOption.getY();
                RecordVideoBinding recordVideoBinding11 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding11);
                float f2 = y2 - recordVideoBinding11.optionsLayout.getY();
                RecordVideoBinding recordVideoBinding12 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding12);
                float x3 = recordVideoBinding12.secondOption.getPivotY() + f2;
                RecordVideoBinding recordVideoBinding13 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding13);
                float x4 = x3 - recordVideoBinding13.optionsLayout.getPivotY();
                RecordVideoBinding recordVideoBinding14 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding14);
                recordVideoBinding14.firstOption.setTag(2131886479, Float.valueOf(x2));
                RecordVideoBinding recordVideoBinding15 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding15);
                recordVideoBinding15.secondOption.setTag(2131886479, Float.valueOf(x4));
                return;
            case 7:
                recordVideoActivity.zoomBarShown = false;
                RecordVideoBinding recordVideoBinding16 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding16);
                recordVideoBinding16.zoomBar.setVisibility(View.GONE);
                RecordVideoBinding recordVideoBinding17 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding17);
                recordVideoBinding17.zoomLabel.setVisibility(View.GONE);
                return;
            case 8:
                try {
                    // close() ends the active Recording. Errors are only printed, and nothing else
                    // reacts to a failed close.
                    Recording recording = recordVideoActivity.uploadTask;
                    if (recording != null) {
                        recording.close();
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 9:
                try {
                    ListenableFuture providerFuture = recordVideoActivity.cameraProviderFuture;
                    Intrinsics.checkNotNull(providerFuture);
                    // get() blocks the calling thread until the provider future completes. A
                    // failed future throws and lands in the catch below.
                    ProcessCameraProvider provider = (ProcessCameraProvider) providerFuture.get();
                    recordVideoActivity.cameraProvider = provider;
                    if (provider != null) {
                        // unbindAll removes earlier use cases, so the bind below starts with none,
                        // for example after lensFacing changes.
                        provider.unbindAll();
                    }
                    int i8 = recordVideoActivity.lensFacing;
                    // If the device has no camera facing lensFacing, bindToLifecycle throws and
                    // the catch reports it.
                    recordVideoActivity.cameraSelector = new CameraSelector.Builder().requireLensFacing(i8).build();
                    Preview preview = new Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_16_9).build();
                    recordVideoActivity.viewPort = preview;
                    RecordVideoBinding recordVideoBinding18 = recordVideoActivity.binding;
                    Intrinsics.checkNotNull(recordVideoBinding18);
                    preview.setSurfaceProvider(recordVideoBinding18.previewView.getSurfaceProvider());
                    // The recorder requests FHD quality only. VideoCapture wraps it as the video
                    // use case bound alongside the preview.
                    Recorder recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.FHD)).build();
                    recordVideoActivity.useCaseGroup = VideoCapture.withOutput(recorder);
                    ProcessCameraProvider cameraProvider = recordVideoActivity.cameraProvider;
                    LifecycleCamera camera;
                    if (cameraProvider != null) {
                        CameraSelector cameraSelector = recordVideoActivity.cameraSelector;
                        Intrinsics.checkNotNull(cameraSelector);
                        // The activity is the lifecycle owner, so CameraX opens and closes the
                        // camera with the activity's lifecycle.
                        camera = (LifecycleCamera) cameraProvider.bindToLifecycle(recordVideoActivity, cameraSelector, recordVideoActivity.viewPort, recordVideoActivity.useCaseGroup);
                    } else {
                        camera = null;
                    }
                    recordVideoActivity.camera = camera;
                    recordVideoActivity.updateZoomSteps();
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Error = " + e4.getMessage());
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e4);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();
                    K1.SnackbarUtils.make(K1.SnackbarUtils.ERROR, recordVideoActivity, "Error: Cannot open camera at this time").show();
                    return;
                }
            default:
                MediaPlayer mediaPlayer2 = recordVideoActivity.mediaPlayer;
                // Nothing happens without a player or while not recording. A guideDuration of 0
                // also stops here, which avoids dividing by zero.
                if (mediaPlayer2 != null && recordVideoActivity.isRecording) {
                    ArrayList arrayList2 = recordVideoActivity.recordedVideos;
                    ArrayList arrayList3 = recordVideoActivity.videoTimes;
                    if (recordVideoActivity.guideDuration != 0) {
                        int currentPosition2 = mediaPlayer2.getCurrentPosition();
                        // Integer percent, truncated: 4500 ms of a 9000 ms guide gives 50, and
                        // 4499 ms gives 49.
                        int i10 = (currentPosition2 * 100) / recordVideoActivity.guideDuration;
                        // Auto-pause applies only in mode 0, and only while fewer videos are
                        // recorded than there are marks. The position is compared with the mark at
                        // index recordedVideos.size() − 1. With marks [0, 2000, 5000] and two
                        // recorded videos, position 2100 passes 2000 and triggers the pause.
                        if (!arrayList3.isEmpty() && recordVideoActivity.mode == 0 && arrayList2.size() < arrayList3.size() && currentPosition2 > ((Number) arrayList3.get(arrayList2.size() - 1)).intValue() && recordVideoActivity.isRecording) {
                            // Cleared before posting, so the next tick fails the isRecording test
                            // and does not post id 5 again.
                            recordVideoActivity.isRecording = false;
                            recordVideoActivity.runOnUiThread(new RecordVideoTask(recordVideoActivity, 5));
                        }
                        RecordVideoBinding recordVideoBinding19 = recordVideoActivity.binding;
                        Intrinsics.checkNotNull(recordVideoBinding19);
                        // A new value is posted only when it differs from the bar, so unchanged
                        // ticks cause no UI post.
                        if (i10 != recordVideoBinding19.progressBar.getProgress()) {
                            recordVideoActivity.runOnUiThread(new RecordVideoUpdateTask(recordVideoActivity, i10, 1));
                        }
                        RecordVideoBinding recordVideoBinding20 = recordVideoActivity.binding;
                        Intrinsics.checkNotNull(recordVideoBinding20);
                        // This reads the bar itself. If the update above was posted from another
                        // thread and has not run yet, the timer is cancelled on a later tick.
                        if (recordVideoBinding20.progressBar.getProgress() == 100) {
                            Timer timer = recordVideoActivity.recordTimer;
                            if (timer != null) {
                                timer.cancel();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
