/*
 * The public fields are shared state that the handler objects read and write through the activity
 * they receive. onCreate reads the intent, fills videoTimes from the guide steps and asks for the
 * camera provider. The record button counts down, saveSegment records, and the stop button or back
 * goes to pauseRecording. Each Finalize event feeds onSegmentFinalized, which trims one segment at
 * a time. recordedVideos and videoTimes line up by index: segment i runs from videoTimes[i-1] (or
 * 0) to videoTimes[i], except the last, which ends at guideDuration. startNextActivity waits until
 * nothing is being written or trimmed.
 */
package com.prisaren.videoeffect.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.prisaren.videoeffect.R;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import app.databinding.RecordVideoBinding;
import app.effect.EffectPaths;
import app.tasks.TaskRunnable;
import app.ui.listeners.AlphaSeekListener;
import app.ui.listeners.RecordCountdownTimer;
import app.ui.listeners.RecordVideoFunction;
import app.ui.listeners.RecordVideoSupplier;
import app.ui.listeners.RecordVideoTask;
import app.ui.listeners.RecordVideoUpdateTask;
import app.ui.listeners.SeekBarListener;
import app.ui.listeners.TrimJob;
import model.Effect;
import model.GuideStep;

/**
 * Camera screen. The guide video of the effect plays over the camera preview while the user is
 * recorded in segments; each segment ends at the next time mark of the effect's guide steps, and
 * the last one when the guide video ends. Each raw segment is trimmed to its length by ffmpeg, one
 * job at a time, and the preview screen opens once the guide video ends. The work itself is done
 * by the record handlers in app.ui.listeners (RecordVideoTask, RecordCountdownTimer,
 * RecordPreparedListener, CompletionListener kind 2...).
 */
public final class RecordVideoActivity extends AppCompatActivity {
    public static final int ZERO = 0;

    public RecordVideoBinding binding;
    /**
     * Main-looper handler for delayed UI work; onDestroy clears everything posted to it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Effect and its guide
    public String zipFileName;
    public String guideVideoPath;
    public Effect orientationInfo;
    public final ArrayList<GuideStep> guideSteps = new ArrayList<>();
    // End time of each segment in ms; the last entry is set to the guide length once it is known.
    public final ArrayList<Integer> videoTimes = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /**
     * Guide length in ms; while it is 0, undoLastRecording shows no progress and the last segment
     * trims to 0 s.
     */
    public int guideDuration;
    /**
     * Overlay opacity from 0 to 1, shown on the seek bar as 0 to 100.
     */
    public float previewAlpha = 0.5f;

    // Recording state
    public final ArrayList<String> recordedVideos = new ArrayList<>();
    /**
     * True from saveSegment until pauseRecording; while set, no countdown starts and the camera
     * cannot switch.
     */
    public boolean isRecording;
    public boolean firstResume;
    public boolean previewReady;
    public boolean autoRecord = true;
    public int mode;
    /**
     * Seconds counted down before each segment; 0 starts at once with the countdown text hidden.
     */
    public int timerSetting = 3;
    public Timer recordTimer;
    public CountDownTimer countDownTimer;
    public MediaPlayer countdownPlayer;
    /**
     * The running CameraX recording; pauseRecording stops it and sets it to null.
     */
    public Recording uploadTask;
    // Set while a stopped segment is still being written, until its Finalize event.
    public boolean isFinalizing;

    // Trim queue of the recorded segments
    public boolean isTrimming;
    /**
     * Trim jobs wait here while isTrimming is set, so only one ffmpeg trim runs at a time.
     */
    public final ArrayDeque<TrimJob> pendingJobs = new ArrayDeque<>();

    // Camera
    public int lensFacing = CameraSelector.LENS_FACING_BACK;
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    public ProcessCameraProvider cameraProvider;
    public CameraSelector cameraSelector;
    public Preview viewPort;
    public VideoCapture<Recorder> useCaseGroup;
    public LifecycleCamera camera;

    // Zoom
    public float zoomRatio = 1f;
    public ValueAnimator zoomAnimator;
    public boolean zoomBarShown;
    /**
     * A single shared instance, so setZoomRatio can cancel a pending hide before posting a new
     * one.
     */
    private final Runnable hideZoomBar = new RecordVideoTask(this, 7);

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Registered as a field, before the activity starts, as the result API requires; the result
     * reaches TaskRunnable 28 through the main handler.
     */
    private final ActivityResultLauncher<Intent> previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> mainHandler.post(new TaskRunnable(28, this, result.getData())));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecordVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        guideVideoPath = intent.getStringExtra("KEY_GUIDE_VIDEO");
        zipFileName = intent.getStringExtra("KEY_NAME_ZIP_FILE");
        orientationInfo = (Effect) intent.getSerializableExtra(getString(R.string.INTENT_EFFECT));
        // Makes the folder that holds the raw and trimmed segments before any recording starts.
        new File(EffectPaths.tempVideoDir(this)).mkdirs();
        loadGuideSteps();

        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new RecordVideoFunction(this, 1));
        scaleGestureDetector = (ScaleGestureDetector) new RecordVideoSupplier(this, 1).invoke();
        binding.previewView.setOnTouchListener((view, event) -> scaleGestureDetector.onTouchEvent(event));
        binding.alphaSeekBar.setProgress(Math.round(previewAlpha * 100));
        binding.alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        binding.recordButton.setOnClickListener(view -> startCountdown());
        binding.stopButton.setOnClickListener(view -> pauseRecording(true));
        binding.switchCameraButton.setOnClickListener(view -> switchCamera());
        binding.hintLayout.setOnClickListener(view -> new TaskRunnable(27, this, view).run());
        binding.stopButton.setVisibility(View.GONE);
        binding.countdownText.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        binding.progressBar.setProgress(0);
        // Without guide steps there is no step image to show.
        if (!guideSteps.isEmpty()) {
            loadThumbnail();
        }
        // The hint shows for a few seconds when the screen opens.
        mainHandler.post(new RecordVideoTask(this, 0));
        mainHandler.postDelayed(new RecordVideoTask(this, 1), 3000L);

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // RecordVideoTask 9 binds the camera on the main thread once the provider is ready;
        // switchCamera reuses it to rebind.
        cameraProviderFuture.addListener(new RecordVideoTask(this, 9), ContextCompat.getMainExecutor(this));
    }

    /** The guide steps come from the effect's tutorial json; one segment ends at each step time after 0. */
    private void loadGuideSteps() {
        try {
            // The file holds the guide steps as an array; an effect whose file is an object (such as the
            // {"shake":[...]} that the preview reads) has no guide steps, and records without guide images.
            JsonElement tutorial = JsonParser.parseString(EffectPaths.readTutorialJson(this, zipFileName));
            GuideStep[] steps = tutorial.isJsonArray() ? new Gson().fromJson(tutorial, GuideStep[].class) : null;
            if (steps != null) {
                guideSteps.addAll(Arrays.asList(steps));
            }
        } catch (RuntimeException e) {
            // A parse failure leaves guideSteps empty, so videoTimes holds only the trailing 0 and
            // the take is a single segment over the whole guide.
            e.printStackTrace();
        }
        for (GuideStep step : guideSteps) {
            // Steps at time 0 end no segment. Steps at 0, 2000 and 5000 ms give videoTimes [2000,
            // 5000, 0], which is three segments.
            if (step.getTime() > 0) {
                videoTimes.add((int) step.getTime());
            }
        }
        // The trailing entry makes videoTimes one longer than the step times, so its size is the
        // number of segments.
        videoTimes.add(0);
    }

    /** Shows the image of the first guide step. */
    public void loadThumbnail() {
        new RecordVideoUpdateTask(this, 0, 0).run();
    }

    /** Binds the zoom steps and the zoom bar (the camera's exposure steps) to the camera that RecordVideoTask 9 has just bound. */
    public void updateZoomSteps() {
        zoomRatio = 1f;
        if (camera == null) {
            return;
        }
        binding.firstOption.setOnClickListener(view -> new RecordVideoFunction(this, 0).invoke(1f));
        binding.secondOption.setOnClickListener(view -> new RecordVideoFunction(this, 0).invoke(2f));
        binding.optionsLayout.post(new RecordVideoTask(this, 6));
        // The camera's exposure compensation range gives the bounds of the zoom bar, passed upper
        // first, then lower.
        Range<Integer> range = camera.getCameraInfo().getExposureState().getExposureCompensationRange();
        binding.zoomBar.setOnSeekBarChangeListener(new SeekBarListener(range.getUpper(), range.getLower(), this, 1));
    }

    /** Sets the camera zoom, within the camera's range, and shows the zoom bar for a moment. */
    public void setZoomRatio(float ratio) {
        if (camera == null) {
            return;
        }
        // The zoom state can be null before the camera reports it; the ratio is then used
        // unclamped.
        ZoomState state = camera.getCameraInfo().getZoomState().getValue();
        if (state != null) {
            // Asking for 2.0 with a range of 1.0 to 1.5 gives 1.5.
            ratio = Math.max(state.getMinZoomRatio(), Math.min(ratio, state.getMaxZoomRatio()));
        }
        zoomRatio = ratio;
        camera.getCameraControl().setZoomRatio(ratio);
        // Locale.US keeps the decimal point, so the label reads "1.5x" in any locale.
        binding.zoomLabel.setText(String.format(Locale.US, "%.1fx", ratio));
        binding.zoomBar.setVisibility(View.VISIBLE);
        binding.zoomLabel.setVisibility(View.VISIBLE);
        zoomBarShown = true;
        // Removing before reposting restarts the 1.5 s hide, so repeated zooming keeps the bar up.
        mainHandler.removeCallbacks(hideZoomBar);
        mainHandler.postDelayed(hideZoomBar, 1500L);
    }

    private void switchCamera() {
        // All segments of one take come from one lens: PreviewResultActivity gets a single facing.
        if (isRecording || !recordedVideos.isEmpty()) {
            return;
        }
        lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        cameraProviderFuture.addListener(new RecordVideoTask(this, 9), ContextCompat.getMainExecutor(this));
    }

    /** Counts down, then RecordCountdownTimer starts the next segment; none while a countdown runs. */
    public void startCountdown() {
        // Once recordedVideos holds as many segments as videoTimes has entries, the take is
        // complete; three entries allow three segments.
        if (isRecording || !binding.recordButton.isEnabled() || recordedVideos.size() >= videoTimes.size()) {
            return;
        }
        binding.topControls.setVisibility(View.GONE);
        binding.bottomControls.setVisibility(View.GONE);
        binding.recordButton.setEnabled(false);
        binding.recordButton.setAlpha(0.5f);
        // With a setting of 0 the text stays hidden and the timer runs for 0 ms.
        if (timerSetting != 0) {
            binding.countdownText.setText(String.valueOf(timerSetting));
            binding.countdownText.setVisibility(View.VISIBLE);
        }
        countDownTimer = new RecordCountdownTimer(this, timerSetting * 1000L);
        countDownTimer.start();
    }

    /** Starts recording a segment to path while the guide video plays on. */
    public void saveSegment(String path) {
        // The path is added before recording starts, so its index is the segment number that
        // onSegmentFinalized looks up.
        recordedVideos.add(path);
        FileOutputOptions options = new FileOutputOptions.Builder(new File(path)).build();
        // useCaseGroup must be bound and mediaPlayer set before this runs.
        uploadTask = useCaseGroup.getOutput().prepareRecording(this, options).withAudioEnabled()
                .start(ContextCompat.getMainExecutor(this), event -> {
                    if (event instanceof VideoRecordEvent.Finalize) {
                        // Cleared on Finalize, so startNextActivity stops waiting once the file is
                        // complete.
                        isFinalizing = false;
                        onSegmentFinalized(path, (VideoRecordEvent.Finalize) event);
                    }
                });
        isRecording = true;
        binding.stopButton.setVisibility(View.VISIBLE);
        binding.recordButton.setVisibility(View.GONE);
        binding.topControls.setVisibility(View.GONE);
        binding.bottomControls.setVisibility(View.GONE);
        // The guide starts with the recording, so segment and guide times stay in step.
        mediaPlayer.start();
    }

    /**
     * Stops the segment being recorded and the guide video. byUser is set when the user breaks the
     * segment off (stop button, back): that segment is dropped, to be recorded again.
     */
    public void pauseRecording(boolean byUser) {
        isRecording = false;
        if (uploadTask != null) {
            // Set before stop so that startNextActivity waits for the Finalize event; it is set
            // only when a recording was running.
            isFinalizing = true;
            uploadTask.stop();
            uploadTask = null;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (byUser) {
            // Removing the path means its later Finalize finds index -1 and no trim is queued for
            // it.
            undoLastRecording();
        }
        binding.stopButton.setVisibility(View.GONE);
        binding.recordButton.setVisibility(View.VISIBLE);
        binding.recordButton.setAlpha(1.0f);
        binding.recordButton.setEnabled(true);
        binding.topControls.setVisibility(View.VISIBLE);
        binding.bottomControls.setVisibility(View.VISIBLE);
        binding.guideOverlay.setVisibility(View.VISIBLE);
    }

    /** Drops the last segment and winds the guide video back to its start. */
    public void undoLastRecording() {
        if (recordedVideos.isEmpty()) {
            return;
        }
        int index = recordedVideos.size() - 1;
        new File(recordedVideos.remove(index)).delete();
        // Also deletes that segment's trimmed output, so a finished trim of a dropped take does
        // not linger.
        new File(trimmedPath(index + 1)).delete();
        // Dropping the second segment (index 1) with videoTimes [2000, 5000, 0] seeks the guide
        // back to 2000.
        int start = index == 0 ? 0 : videoTimes.get(index - 1);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(start);
        }
        // A start of 2000 with guideDuration 8000 gives 25 percent; a duration of 0 gives 0 rather
        // than dividing by zero.
        binding.progressBar.setProgress(guideDuration == 0 ? 0 : start * 100 / guideDuration);
    }

    private String trimmedPath(int number) {
        // Trimmed files are numbered from 1 in segment order: index 0 is video1.mp4.
        return EffectPaths.tempVideoDir(this) + "/video" + number + ".mp4";
    }

    /** Queues the trim of a finished segment to its length on the guide, unless it was dropped. */
    private void onSegmentFinalized(String path, VideoRecordEvent.Finalize event) {
        int index = recordedVideos.indexOf(path);
        // Segments dropped by undo, and recordings that ended with an error, are not trimmed.
        if (index < 0 || event.hasError()) {
            return;
        }
        int start = index == 0 ? 0 : videoTimes.get(index - 1);
        // The last index ends at guideDuration instead of its videoTimes entry. Index 2 of [2000,
        // 5000, 0] with guideDuration 8000 runs from 5000 to 8000, giving -t 3.000.
        int end = index < videoTimes.size() - 1 ? videoTimes.get(index) : guideDuration;
        // A negative length becomes 0; Locale.US keeps the decimal point that ffmpeg expects.
        String seconds = String.format(Locale.US, "%.3f", Math.max(0, end - start) / 1000.0);
        // -c copy cuts without re-encoding, and -y overwrites an earlier trim of the same number
        // after a re-record.
        String command = "-y -i " + path + " -t " + seconds + " -c copy " + trimmedPath(index + 1);
        TrimJob job = new TrimJob(command, new RecordVideoSupplier(this, 0));
        if (isTrimming) {
            pendingJobs.add(job);
            return;
        }
        // Set before launching, so a Finalize arriving meanwhile queues its job instead of
        // starting a second ffmpeg run.
        isTrimming = true;
        // The finished job goes back through the main handler to TaskRunnable 29 together with the
        // job.
        FFmpegKit.executeAsync(job.command, session -> mainHandler.post(new TaskRunnable(29, job, this)));
    }

    /** Opens the next screen once every segment is trimmed; the loading view shows meanwhile. */
    public void startNextActivity(Intent intent) {
        // Retries every 200 ms until no segment is being written, no trim runs and the queue is
        // empty.
        if (isFinalizing || isTrimming || !pendingJobs.isEmpty()) {
            mainHandler.postDelayed(() -> startNextActivity(intent), 200L);
            return;
        }
        previewLauncher.launch(intent);
    }

    /** The preview screen has closed: it re-records in a new screen or goes on, so this one closes. */
    public void handleResult(Intent data) {
        binding.loadingView.setVisibility(View.GONE);
        finish();
    }

    public void unbindCameras() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    public void clearTempFiles() {
        EffectPaths.clearTempVideos(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts such as the hint, the zoom hide and startNextActivity retries, so
        // none of them runs on a destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled after release so no later check touches a released player.
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
