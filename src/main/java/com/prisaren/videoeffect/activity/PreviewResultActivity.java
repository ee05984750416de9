/*
 * Shows the user's recorded footage with an effect laid over it, and turns the pair into a
 * rendered video. onCreate reads the effect, its shake segments and the zip name from the Intent,
 * sizes and rotates the views for portrait or landscape output, and wires the listeners, after
 * which MediaPlayer plays footage onto the texture view while the effect image and shake container
 * move on screen. Rendering runs as two asynchronous FFmpegKit sessions: applyEffect stores the
 * input path and muxes the effect's audio into footageWithAudioPath, and buildEffectCommand
 * composites footage, numbered PNG effect frames, offset, scale, hue and shake into
 * videoWithEffectPath. Many public fields are state shared with listener and runnable classes that
 * are handed this activity, and onDestroy cancels sessions, releases players and recycles frame
 * bitmaps.
 */
package com.prisaren.videoeffect.activity;

import com.prisaren.videoeffect.R;
import app.core.FragmentHolder;

import model.Effect;
import app.video.ui.Orientation;

import com.arthenica.ffmpegkit.FFmpegKit;

import insets.Api26WindowInsets;
import insets.Api30WindowInsets;
import insets.Api35WindowInsets;
import insets.LegacyWindowInsets;
import androidx.core.view.ViewCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.effects.ActionDispatcher;
import app.effects.FrameLoader;

import app.effect.EffectMath;
import app.effect.EffectPaths;
import app.effect.ExpressionBuilder;
import app.effect.PlaybackMode;
import app.effect.Segment;
import app.effect.SegmentTransform;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.EmptyList;

import runnables.ResizeRunnable;

import okhttp3.OkHttpClient;

import utils.VideoMetadata;

import dialog.AlertBuilder;

import utils.AppUtils;
import androidx.activity.OnBackPressedDispatcherKt;

import runtime.Intrinsics;

import listeners.TextureListener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.prisaren.videoeffect.widgets.AccessibleImageView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.measurement.a2_2;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;


import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import callbacks.LogCallback;
import callbacks.PaddingInsetsListener;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import kotlinx.coroutines.CoroutineDispatcher;

import image.transition.CallbackAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionComponent;

import app.ui.listeners.DragTouchListener;
import app.ui.listeners.InterstitialLoadCallback;
import app.ui.listeners.PreviewActionRunnable;
import app.ui.listeners.PreviewClickListener;
import app.ui.listeners.PreviewDialogClickListener;
import app.ui.listeners.PreviewResultCoroutine;
import app.ui.listeners.SeekBarListener;
import app.ui.listeners.VideoErrorListener;
import app.ui.listeners.VideoPreparedListener;
import app.ui.listeners.ZoomGestureListener;

import api.AdsConfig;

import databinding.PreviewResultBinding;

public final class PreviewResultActivity extends AppCompatActivity {
    /**
     * One slot per effect frame, sized from the effect's frame count in onCreate. onDestroy
     * recycles every non-null, not yet recycled entry except FrameLoader.blankBitmap, a static
     * bitmap it leaves untouched.
     */
    public Bitmap[] frameBitmaps;

    public int sourceIndex;
    public boolean isLoading;
    public long timestampOffset;
    /**
     * FFmpegKit session ids: audioTaskId for the audio mux started by mergeAudioWithVideo,
     * videoTaskId for the render started by buildEffectCommand. The no-argument FFmpegKit.cancel()
     * in onDestroy and deleteTempFiles stops all sessions whatever these ids hold.
     */
    public long audioTaskId;
    public long videoTaskId;
    public long lastSeekTime;

    /**
     * Points to the same MediaPlayer as videoPlayer once prepareVideoPlayer finishes.
     * startPreviewPlayback checks it before starting work, and releasePlayers clears both
     * references together so neither is left pointing at a released player.
     */
    public MediaPlayer previewPlayer;

    public MediaPlayer videoPlayer;
    /** The surface prepareVideoPlayer gives videoPlayer; releasePlayers releases it. */
    public Surface videoSurface;
    /**
     * Separate audio player. Nothing in this class creates it, so every pause, rewind, start and
     * release below first checks it for null.
     */
    public MediaPlayer audioPlayer;

    public boolean playbackStarted;
    public boolean isCleanedUp;

    /**
     * Volatile, so a write made on one thread is seen by others without locking.
     */
    public volatile boolean isProcessing;

    /**
     * Origin subtracted from the effect image's x and y in buildEffectCommand before the on-screen
     * offset is scaled to output pixels.
     */
    public float pivotX, pivotY;

    public int totalFrames, processedFrames, errorCount;

    public boolean isResumed;
    public boolean isReleasing;
    public InterstitialAd interstitialAd;
    public boolean isDestroyed;
    public PreviewResultBinding binding;
    public FrameLoader frameProcessor;
    /**
     * Count taken from KEY_TOTAL_RECORD_VIDEOS in onCreate, which falls back to 1 when the extra
     * is absent.
     */
    public int totalRecordVideos = 1;
    public int lensFacing;

    /**
     * Effect passed in the Intent. onCreate requires it: its orientation chooses the output size
     * and the view rotations, and its frame count sizes frameBitmaps and caps the audio mux at
     * frameCount / 30 seconds.
     */
    public Effect videoInfo;
    public String finalVideoPath;
    /**
     * videoInputPath is the footage given to applyEffect and read by the render.
     * footageWithAudioPath receives that footage with the effect's audio and is what
     * prepareVideoPlayer plays. videoWithEffectPath is the render output.
     */
    public String videoInputPath, videoWithEffectPath, footageWithAudioPath;
    /**
     * Effect package name from KEY_NAME_ZIP_FILE. It locates the effect's audio file, the tutorial
     * JSON holding the shake list, and the folder of numbered PNG frames.
     */
    public String zipFileName;
    public boolean oomReported;
    public String finalVideoUrl;

    /**
     * Render size in pixels: 720 wide by 1280 high for vertical effects, 1280 by 720 otherwise,
     * set in onCreate.
     */
    public int outputWidth;
    public int outputHeight;

    /**
     * Starts true and becomes false only in onResume, so code that checks it treats the activity
     * as paused until it is first resumed.
     */
    public boolean isPaused = true;
    /**
     * Frame currently shown in the effect image. It is volatile so a thread reading it sees the
     * null written by clearPreviewImage without locking.
     */
    public volatile Bitmap currentBitmap;

    /**
     * Seconds that shift the effect against the footage. A positive value delays the footage in
     * the render and makes startPlayback hold the video at 0. A negative value delays the effect
     * frames and makes startPlayback seek the video forward. Zero seeks to 0 and plays at once.
     */
    public float effectStartTime;
    /**
     * Degrees handed to FFmpeg's hue=h filter on the effect frames only, not on the footage.
     */
    public int hueAngle;
    /**
     * Set by applyEffect. The flip adds hflip and the transpose adds transpose=2 to the footage
     * filter chain, and applyTransform gives the texture view the same mirror and turn so the
     * preview matches.
     */
    public boolean isHorizontalFlip;
    public boolean isTransposed;

    public int retryCount = 1;

    /**
     * Declared as Object but holding a List: EmptyList until onCreate puts the parsed Segment list
     * here. Every reader casts it to List, so a value of any other type would fail at those casts.
     */
    public Object shakeSegments = EmptyList.INSTANCE;
    /**
     * Shake distance scale for the preview in pixels. onCreate sets it to the shorter side of the
     * texture view's size, the on-screen counterpart of min(width, height) in the FFmpeg shake
     * expression.
     */
    public float shakeAmplitude;
    /**
     * Frame being previewed. updateShakeOffsets turns it into seconds at 30 frames per second and
     * does nothing while it is negative.
     */
    public int currentFrameIndex;
    /**
     * On-screen size of the effect image content. buildEffectCommand divides outputWidth by
     * contentWidth to get output pixels per screen pixel, so it must be set to a positive value
     * before a render.
     */
    public int contentWidth;
    public int contentHeight;
    /**
     * Once true, showAdAndFinish goes straight to the detail screen and does not show the
     * interstitial.
     */
    public boolean adDismissed;
    /**
     * Effect image position captured by startBlinkAnimation when the hint appears, kept together
     * with savedScale.
     */
    public float savedX, savedY;
    public String trimmedVideoPath;
    public ImageView thumbnailView;
    public static final int defaultZero = 0;
    /**
     * Labels for the offset picker: 17 entries, eight positive values from 2.0s down, then 0.0s,
     * then eight negative values down to -2.0s. Index 8 is 0.0s, which is why selectedScaleIndex
     * starts at 8.
     */
    public final String[] scaleLabels = {
            "2.0s", "1.8s", "1.5s", "1.3s", "1.0s", "0.8s", "0.5s", "0.3s",
            "0.0s", "-0.3s", "-0.5s", "-0.8s", "-1.0s", "-1.3s", "-1.5s", "-1.8s", "-2.0s"
    };

    public int selectedScaleIndex = 8;
    public float scaleValue = 1f;
    public float savedScale = 1f;
    public boolean isRotated;
    /**
     * While true, startPreviewPlayback does not start its worker thread.
     */
    public boolean isSeeking;

    /**
     * Takes freshly produced footage: records the flip and rotation for the render and preview,
     * queues action 4 on the texture view so it runs later on the UI thread and not inline, then
     * starts the audio mux of that footage into footageWithAudioPath. footageWithAudioPath and
     * videoInfo must already be set, as onCreate does.
     */
    public final void applyEffect(String path, boolean flip, int rotation) {
        this.isHorizontalFlip = flip;
        // A rotation of -1 means no transpose. Any other value, 0 included, turns the transpose
        // on.
        this.isTransposed = rotation != -1;
        PreviewResultBinding b2 = this.binding;
        Intrinsics.c(b2);
        b2.textureView.post(new PreviewActionRunnable(4, this));

        this.videoInputPath = path;
        String footagePath = this.footageWithAudioPath;
        Intrinsics.c(footagePath);
        Effect effect = this.videoInfo;
        Intrinsics.c(effect);
        // Mux length cap in seconds at 30 frames per second: an effect of 300 frames gives 10.0,
        // and 45 frames gives 1.5.
        mergeAudioWithVideo(path, footagePath, effect.getFrameCount() / 30.0f);
    }

    /**
     * Copies the first video stream of videoInput and the first audio stream of the effect's audio
     * file into videoOutput, cut to the shorter of the footage duration and maxSeconds. The
     * session runs asynchronously. Its callback wraps a SessionComponent that carries both paths,
     * and its id is kept in audioTaskId. The caller receives nothing back, so progress and
     * completion arrive only through that callback.
     */
    public final void mergeAudioWithVideo(String videoInput, String videoOutput, float maxSeconds) {
        OkHttpClient effectConfig = EffectPaths.defaultConfig;
        String findAudioFile = EffectPaths.findAudioFile(this, this.zipFileName);
        // Without an audio file no session starts. The missing effect is reported to Crashlytics
        // with the zip name, and action 2 is handed to the UI thread in its place.
        if (findAudioFile == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(StringUtils.concat("effect has no audio: ", this.zipFileName)));
            runOnUiThread(new PreviewActionRunnable(2, this));
            return;
        }
        Context applicationContext = getApplicationContext();
        Intrinsics.f("videoInput", videoInput);
        Intrinsics.f("videoOutput", videoOutput);
        // Fallback of 10 seconds, used when reading the footage duration throws. The failure is
        // logged to Crashlytics with its message, URI and path, and the mux then goes ahead with
        // the fallback.
        long durationMs = 10000;
        Uri uri = null;
        try {
            Uri fromFile = Uri.fromFile(new File(videoInput));
            uri = fromFile;
            long duration = VideoMetadata.getVideoDuration(applicationContext, fromFile);
            Objects.toString(uri);
            durationMs = duration;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Error = " + e.getMessage());
            FirebaseCrashlytics.getInstance().log("UriVideo = " + uri);
            FirebaseCrashlytics.getInstance().log("videoInput = ".concat(videoInput));
            FirebaseCrashlytics.getInstance().recordException(e);
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }

        // Milliseconds to seconds, capped only when maxSeconds is positive. 12500 ms with
        // maxSeconds 10.0 gives 10.0, while a maxSeconds of 0 leaves 12.5 untouched.
        float seconds = ((float) durationMs) / 1000.0f;
        if (maxSeconds > 0.0f) {
            seconds = Math.min(seconds, maxSeconds);
        }

        // -y overwrites an existing output and -c copy avoids re-encoding. -map 0:v:0 and -map
        // 1:a:0 take video only from the footage and audio only from the effect file, and -t trims
        // the result to the computed seconds.
        final String command = StringUtils.newBuilder("-hide_banner -y -i ", videoInput, " -i ", findAudioFile, " -c copy -map 0:v:0 -map 1:a:0 -t ").append(seconds).append(" ").append(videoOutput).toString();
        // The callback gets both paths plus a mode value of 1, so the code handling completion
        // knows which files this session produced.
        SessionComponent session = new SessionComponent(this, videoOutput, videoInput, 1);

        this.audioTaskId = FFmpegKit.executeAsync(command, new FragmentHolder(9, session)).getSessionId();
    }

    /**
     * Builds a new MediaPlayer that plays footageWithAudioPath onto a Surface wrapped around the
     * texture view's SurfaceTexture, so it can run only once that SurfaceTexture exists.
     * setDataSource may throw IOException, which goes to the caller. prepareAsync returns at once
     * and preparation finishes in the background, where VideoPreparedListener receives the
     * prepared event. The new Surface is kept in videoSurface so releasePlayers can release it
     * with the player.
     */
    public final void prepareVideoPlayer() throws IOException {
        PreviewResultBinding b2 = this.binding;
        Intrinsics.c(b2);
        SurfaceTexture surfaceTexture = b2.textureView.getSurfaceTexture();
        Surface surface = new Surface(surfaceTexture);
        this.videoSurface = surface;
        this.videoPlayer = new MediaPlayer();
        String str = this.footageWithAudioPath;
        Intrinsics.c(str);
        Uri fromFile = Uri.fromFile(new File(str));
        MediaPlayer mediaPlayer = this.videoPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setDataSource(this, fromFile);
        }
        MediaPlayer mediaPlayer2 = this.videoPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setSurface(surface);
        }
        MediaPlayer mediaPlayer3 = this.videoPlayer;
        if (mediaPlayer3 != null) {
            // Starts preparation without blocking the UI thread. The player may not be started
            // until the prepared callback has fired.
            mediaPlayer3.prepareAsync();
        }
        MediaPlayer mediaPlayer4 = this.videoPlayer;
        if (mediaPlayer4 != null) {
            // With looping on, playback returns to the start at the end of the file instead of
            // stopping, so the preview repeats for as long as the screen is open.
            mediaPlayer4.setLooping(true);
        }
        MediaPlayer mediaPlayer5 = this.videoPlayer;
        if (mediaPlayer5 != null) {
            // Playback errors go to VideoErrorListener variant 0. The prepared event goes to
            // VideoPreparedListener variant 1, which is given this activity.
            mediaPlayer5.setOnErrorListener(new VideoErrorListener(0));
        }
        MediaPlayer mediaPlayer6 = this.videoPlayer;
        if (mediaPlayer6 != null) {
            mediaPlayer6.setOnPreparedListener(new VideoPreparedListener(1, this));
        }
        // previewPlayer now shares this instance, so pausing or releasing one affects the other.
        this.previewPlayer = this.videoPlayer;
    }

    /**
     * Turns the effect image's on-screen position and scale into output-pixel offsets, then builds
     * and starts the FFmpeg render that lays the numbered effect PNG frames over the footage. It
     * reads videoInputPath, videoWithEffectPath, zipFileName, the output size, effectStartTime,
     * hueAngle, the flip and transpose flags and shakeSegments, so all of them must be set first.
     * The session runs asynchronously and its id goes to videoTaskId.
     */
    public final void buildEffectCommand() {
        PreviewResultBinding b2 = this.binding;
        Intrinsics.c(b2);
        // Only scaleX is read, and the same factor scales both dimensions, so the effect is
        // treated as scaled uniformly.
        float scaleX = b2.effectImage.getScaleX();
        float scaledWidth = this.contentWidth * scaleX;
        float scaledHeight = this.contentHeight * scaleX;
        PreviewResultBinding b3 = this.binding;
        Intrinsics.c(b3);
        float x = b3.effectImage.getX();
        PreviewResultBinding b4 = this.binding;
        Intrinsics.c(b4);
        float y = b4.effectImage.getY();
        // Output pixels per screen pixel. With outputWidth 720 and contentWidth 360 the ratio is
        // 2.0, and every offset below is multiplied by it.
        float ratio = ((float) this.outputWidth) / this.contentWidth;

        float offsetX;
        float offsetY;

        Effect effect = this.videoInfo;
        if ((effect != null ? effect.getOrientation() : null) == Orientation.VERTICAL) {
            // For a view scaled about its centre, the visible left edge lies (contentWidth -
            // scaledWidth) / 2 past x, so this gives that edge relative to pivotX, in output
            // pixels. Example: contentWidth 360 at scale 0.5 gives scaledWidth 180; with x 10,
            // pivotX 0 and ratio 2, offsetX = (90 + 10) * 2 = 200.
            offsetX = ((this.contentWidth - scaledWidth) / 2.0f + x - this.pivotX) * ratio;
            offsetY = ((this.contentHeight - scaledHeight) / 2.0f + y - this.pivotY) * ratio;
        } else {
            // The effect view is rotated by 90 degrees, so x and y swap roles
            float freeHeight = this.contentHeight - scaledHeight;
            // Example: content 640 by 360, scale 0.5, x = y = 0, pivots 0, ratio 2. freeHeight is
            // 180, rotatedX = (90 + 0) * 2 = 180, offsetX = (160 + 0) * 2 = 320, and offsetY = 180
            // * 2 - 180 = 180. The on-screen x offset thus becomes an output y measured from the
            // far edge.
            float rotatedX = (freeHeight / 2.0f + x - this.pivotX) * ratio;
            offsetX = ((this.contentWidth - scaledWidth) / 2.0f + y - this.pivotY) * ratio;
            offsetY = freeHeight * ratio - rotatedX;
        }

        String inputPath = this.videoInputPath;
        String outputPath = this.videoWithEffectPath;
        String zipName = this.zipFileName;
        Intrinsics.c(zipName);
        int width = this.outputWidth;
        int height = this.outputHeight;
        float startTime = this.effectStartTime;
        int hue = this.hueAngle;
        boolean flip = this.isHorizontalFlip;
        boolean transpose = this.isTransposed;
        Object segments = this.shakeSegments;
        Intrinsics.f("shakeSegments", segments);
        // Image-sequence input: the effect's frames are read as numbered PNG files from the
        // effect's folder, one image per frame.
        String framesPattern = StringUtils.concatFour(EffectPaths.sourceEffectDir(this), "/", zipName, "/d%d.png");
        String flipFilter = flip ? "hflip," : "";
        // transpose=2 turns the footage 90 degrees counterclockwise, the same turn that
        // applyTransform gives the texture view with its -90 degree matrix rotation.
        String transposeFilter = transpose ? "transpose=2," : "";
        String shakeFilter;
        // With no shake segments the filter chain ends at the effect overlay. Otherwise an
        // enlarge-then-crop stage is appended whose crop window moves over time.
        if (((List) segments).isEmpty()) {
            shakeFilter = "";
        } else {
            List envelopeSegments = EffectMath.envelopeSegments;
            // When the effect starts late (negative start time), the shake clock is shifted by the
            // same delay. A startTime of -0.5 gives the time expression (t-0.5), so the shake
            // follows the delayed effect frames.
            double delay = startTime < 0.0f ? Math.abs(startTime) : 0.0;
            // The largest segment level decides how far the frame is enlarged before it is cropped
            // back, which leaves a margin for the crop window to move within.
            double maxScale = EffectMath.maxLevel((List) segments);
            String time = StringUtils.concat("(t-", EffectMath.formatDouble(delay), ")");
            // One ExpressionBuilder term per shake segment in mode 0, joined with + into the
            // time-varying strength. The -1 limit places no cap on how many terms are joined.
            String strength = CollectionsKt.joinToString((Iterable) segments, "+", "", "", -1, "...", (Function1) new ExpressionBuilder(time, 0));
            // The shift size in pixels grows with the shorter output side, the same basis onCreate
            // uses for shakeAmplitude in the preview.
            String amplitude = Math.min(width, height) + "*(" + strength + ")";
            // xShift uses the envelope sine set and yShift the vibrato set, both as mode-1 terms.
            // These are the same two sets that updateShakeOffsets uses for translationX and
            // translationY.
            String xShift = StringUtils.concatFour(amplitude, "*(", CollectionsKt.joinToString(EffectMath.envelopeSegments, "+", "", "", -1, "...", (Function1) new ExpressionBuilder(time, 1)), ")");
            String yShift = StringUtils.concatFour(amplitude, "*(", CollectionsKt.joinToString(EffectMath.vibratoSegments, "+", "", "", -1, "...", (Function1) new ExpressionBuilder(time, 1)), ")");
            StringBuilder builder;
            // Both crop positions start from the centred window (iw - width) / 2 and (ih - height)
            // / 2. For landscape output (width above height) the axes swap: x follows yShift and y
            // adds xShift, in line with the 90 degree turn of the preview views in onCreate. For
            // portrait output x follows xShift and y subtracts yShift.
            if (width > height) {
                builder = new StringBuilder("(iw-");
                builder.append(width);
                builder.append(")/2-(");
                builder.append(yShift);
            } else {
                builder = new StringBuilder("(iw-");
                builder.append(width);
                builder.append(")/2-(");
                builder.append(xShift);
            }
            String cropX = builder.append(")").toString();
            String cropY = width > height ? "(ih-" + height + ")/2+(" + xShift + ")" : "(ih-" + height + ")/2-(" + yShift + ")";
            double divisor = 2;
            // The enlarged size is rounded up to an even number by halving, taking the ceiling and
            // doubling. Width 720 with maxScale 1.0625 gives 765, then 382.5, ceiling 383, doubled
            // to 766. Height 1280 gives 1360, already even.
            double halfScaledWidth = Math.ceil(width * maxScale / divisor);
            int cropScaleHeight = (int) (Math.ceil(height * maxScale / divisor) * divisor);
            // Commas inside the crop expressions are escaped so FFmpeg's filtergraph parser reads
            // them as part of the expression and not as separators between filters.
            String escapedCropX = cropX.replace(",", "\\,");
            String escapedCropY = cropY.replace(",", "\\,");
            // The stage is appended after the last overlay, so the enlarge-and-crop moves the
            // whole composite, footage and effect together, while the crop brings the frame back
            // to the output size.
            shakeFilter = StringUtils.appendAndFinish(StringUtils.newBuilderWithInts(",scale=", (int) (halfScaledWidth * divisor), ":", cropScaleHeight, ",crop=").append(width).append(":").append(height)
                    .append(":x="), escapedCropX, ":y=", escapedCropY);
        }
        final String cmd;
        // Non-negative start: footage timestamps are pushed back by startTime while the effect
        // frames start at 0. -t 10 and -r 30 come before the second -i, so they apply to the frame
        // sequence, read for at most 10 seconds at 30 fps. A fully transparent colour source at
        // the output size is the canvas, and both overlays use shortest=1, so the output ends when
        // either input runs out.
        if (startTime >= 0.0f) {
            cmd = StringUtils.newBuilder("-i ", inputPath, " -t 10 -r 30 -i ", framesPattern, " -filter_complex [0:v]setpts=PTS-STARTPTS+").append(startTime)
                    .append("/TB,").append(flipFilter).append(transposeFilter).append("scale=").append(width).append(":").append(height)
                    .append("[footages];[1:v]setpts=PTS-STARTPTS,scale=").append(width).append("*").append(scaleX)
                    .append(":").append(height).append("*").append(scaleX).append(",hue=h=").append(hue)
                    .append("[effects];color=c=black@0.0:size=").append(width).append("x").append(height)
                    .append(":r=30,format=yuva444p[base];[base][footages]overlay=shortest=1:x=0:y=0[tmp1];[tmp1][effects]overlay=shortest=1:x=")
                    .append(offsetX).append(":y=").append(offsetY).append(shakeFilter)
                    .append(" -vcodec mpeg4 -q:v 1 -pix_fmt yuv420p -crf 1 -r 30 -c:a copy -preset ultrafast -movflags +faststart ")
                    .append(outputPath).toString();
        } else {
            // Negative start: the footage runs from 0 and the effect frames are delayed by the
            // magnitude, so -1.3 delays them 1.3 seconds. The canvas comes from nullsrc, the frame
            // input has no -t limit, and the last overlay uses shortest=0, so it does not end when
            // the first of its inputs ends.
            float abs = Math.abs(startTime);
            cmd = StringUtils.newBuilder("-i ", inputPath, " -r 30 -i ", framesPattern, " -filter_complex nullsrc=size=").append(width).append("x")
                    .append(height).append(":r=30[base];[0:v]setpts=PTS-STARTPTS,").append(flipFilter).append(transposeFilter).append("scale=")
                    .append(width).append(":").append(height).append("[footages];[1:v]setpts=PTS-STARTPTS+").append(abs)
                    .append("/TB,scale=").append(width).append("*").append(scaleX).append(":").append(height).append("*")
                    .append(scaleX).append(",hue=h=").append(hue)
                    .append("[effects];[base][footages]overlay=shortest=1:x=0:y=0[tmp1];[tmp1][effects]overlay=shortest=0:x=")
                    .append(offsetX).append(":y=").append(offsetY).append(shakeFilter)
                    .append(" -vcodec mpeg4 -q:v 1 -pix_fmt yuv420p -crf 1 -r 30 -c:a copy -preset ultrafast -movflags +faststart ")
                    .append(outputPath).toString();
        }

        // Completion of the render is reported through a CallbackAdapter built on this activity,
        // wrapped in FragmentHolder variant 9, as in the audio mux.
        CallbackAdapter callbackAdapter = new CallbackAdapter(this);
        this.videoTaskId = FFmpegKit.executeAsync(cmd, new FragmentHolder(9, callbackAdapter)).getSessionId();
    }

    /**
     * Starts action 3 on a new background thread when a player exists and no seek is in progress,
     * and otherwise does nothing. If creating or starting that thread throws OutOfMemoryError,
     * action 6 goes to the UI thread. It goes only the first time, because oomReported stays true
     * for the rest of the activity's life.
     */
    public final void startPreviewPlayback() {
        try {
            if (this.previewPlayer != null && !this.isSeeking) {
                new Thread(new PreviewActionRunnable(3, this)).start();
            }
        } catch (OutOfMemoryError e) {
            if (!this.oomReported) {
                this.oomReported = true;
                runOnUiThread(new PreviewActionRunnable(6, this));
            }
        }
    }

    /**
     * Gives the texture view the render's hflip and transpose through a Matrix, so the preview
     * shows what the output will contain. It does nothing when neither flag is set, or before the
     * view has a non-zero size. The mirror is set first and the turn and stretch follow as post
     * operations, so they apply after the mirror.
     */
    public final void applyTransform() {
        if (this.isHorizontalFlip || this.isTransposed) {
            PreviewResultBinding b2 = this.binding;
            Intrinsics.c(b2);
            TextureView textureView = b2.textureView;
            if (textureView.getWidth() > 0 && textureView.getHeight() > 0) {
                float width = textureView.getWidth();
                float height = textureView.getHeight();
                float centerX = width / 2.0f;
                float centerY = height / 2.0f;
                Matrix matrix = new Matrix();
                if (this.isHorizontalFlip) {
                    // Scaling x by -1 about the centre mirrors the picture left to right while
                    // keeping it within the view.
                    matrix.setScale(-1.0f, 1.0f, centerX, centerY);
                }
                if (this.isTransposed) {
                    matrix.postRotate(-90.0f, centerX, centerY);
                    // After a -90 degree turn about the centre, content laid out for a width by
                    // height box covers height by width, and this stretch brings it back. For a
                    // 720 by 1280 view, x scales by 720 / 1280 = 0.5625 and y by 1280 / 720, about
                    // 1.78, so the turned content fills 720 by 1280 again.
                    matrix.postScale(width / height, height / width, centerX, centerY);
                }
                // setTransform replaces the view's previous matrix, so calling this again with the
                // same flags gives the same picture and does not stack turns.
                textureView.setTransform(matrix);
                textureView.invalidate();
            }
        }
    }

    /**
     * Moves the shake container to the preview's shake position for currentFrameIndex, the
     * on-screen counterpart of the FFmpeg crop expression. Time is the frame index / 30, so frame
     * 45 is 1.5 seconds. Each axis multiplies a sum of sines (envelope set for x, vibrato set for
     * y) by the segments' envelope at that time and by shakeAmplitude. With no segments or a
     * negative index nothing changes, and the container keeps its last translation.
     */
    public final void updateShakeOffsets() {
        if (!((List) this.shakeSegments).isEmpty() && this.currentFrameIndex >= 0) {
            double time = this.currentFrameIndex / 30.0d;
            PreviewResultBinding b2 = this.binding;
            Intrinsics.c(b2);
            View shakeView = b2.shakeContainer;
            List envelopeSegments = EffectMath.envelopeSegments;
            Object segments = this.shakeSegments;
            Intrinsics.f("segments", segments);
            // The envelope is computed separately for each axis, with the same time and segments,
            // so both axes get the same strength value.
            double strength = EffectMath.computeEnvelope(time, (List) segments);
            shakeView.setTranslationX((float) (EffectMath.evaluateSines(time, EffectMath.envelopeSegments) * strength * this.shakeAmplitude));
            PreviewResultBinding b22 = this.binding;
            Intrinsics.c(b22);
            View shakeView2 = b22.shakeContainer;
            Object segments2 = this.shakeSegments;
            Intrinsics.f("segments", segments2);
            double strength2 = EffectMath.computeEnvelope(time, (List) segments2);
            shakeView2.setTranslationY((float) (EffectMath.evaluateSines(time, EffectMath.vibratoSegments) * strength2 * this.shakeAmplitude));
        }
    }

    /**
     * Inflates the layout, builds the binding from the required views and then sets up the screen:
     * window bars, back handling, shake parsing, output size, view sizes and rotations, touch,
     * seek and click listeners, temp paths, the FFmpeg log callback, the texture listener, the
     * offset picker, the first-time HD hint and an interstitial ad load. Each result of a2_2.h is
     * null-checked before the next call, and missingId holds the id of the call in progress. A
     * null therefore skips every remaining step and reaches the exception at the end, while
     * success returns before it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(R.layout.activity_preview_result, null, false);
        int missingId = 2131361923;
        Button button = (Button) a2_2.h(inflate, missingId);
        if (button != null) {
            missingId = 2131361924;
            Button button2 = (Button) a2_2.h(inflate, missingId);
            if (button2 != null) {
                missingId = 2131361931;
                Button button3 = (Button) a2_2.h(inflate, missingId);
                if (button3 != null) {
                    missingId = 2131361933;
                    Button button4 = (Button) a2_2.h(inflate, missingId);
                    if (button4 != null) {
                        missingId = 2131361934;
                        Button button5 = (Button) a2_2.h(inflate, missingId);
                        if (button5 != null) {
                            missingId = 2131361937;
                            Button button6 = (Button) a2_2.h(inflate, missingId);
                            if (button6 != null) {
                                missingId = 2131361953;
                                ImageView imageView = (ImageView) a2_2.h(inflate, missingId);
                                if (imageView != null) {
                                    missingId = 2131361959;
                                    Button button7 = (Button) a2_2.h(inflate, missingId);
                                    if (button7 != null) {
                                        missingId = 2131361966;
                                        View clickArea = a2_2.h(inflate, missingId);
                                        if (clickArea != null) {
                                            missingId = 2131361969;
                                            TextView textView = (TextView) a2_2.h(inflate, missingId);
                                            if (textView != null) {
                                                missingId = 2131361988;
                                                CheckBox checkBox = (CheckBox) a2_2.h(inflate, missingId);
                                                if (checkBox != null) {
                                                    missingId = 2131362004;
                                                    CircularProgressView circularProgressView = (CircularProgressView) a2_2.h(inflate, missingId);
                                                    if (circularProgressView != null) {
                                                        missingId = 2131362102;
                                                        FrameLayout frameLayout = (FrameLayout) a2_2.h(inflate, missingId);
                                                        if (frameLayout != null) {
                                                            missingId = 2131362107;
                                                            FrameLayout frameLayout2 = (FrameLayout) a2_2.h(inflate, missingId);
                                                            if (frameLayout2 != null) {
                                                                missingId = 2131362108;
                                                                FrameLayout frameLayout3 = (FrameLayout) a2_2.h(inflate, missingId);
                                                                if (frameLayout3 != null) {
                                                                    missingId = 2131362111;
                                                                    FrameLayout frameLayout4 = (FrameLayout) a2_2.h(inflate, missingId);
                                                                    if (frameLayout4 != null) {
                                                                        missingId = 2131362112;
                                                                        FrameLayout frameLayout5 = (FrameLayout) a2_2.h(inflate, missingId);
                                                                        if (frameLayout5 != null) {
                                                                            missingId = 2131362162;
                                                                            AccessibleImageView accessibleImageView = (AccessibleImageView) a2_2.h(inflate, missingId);
                                                                            if (accessibleImageView != null) {
                                                                                missingId = 2131362186;
                                                                                ImageView imageView2 = (ImageView) a2_2.h(inflate, missingId);
                                                                                if (imageView2 != null) {
                                                                                    // The inflated root is cast to FrameLayout and
                                                                                    // passed to the binding twice, once as root and once
                                                                                    // in a later slot.
                                                                                    FrameLayout frameLayout6 = (FrameLayout) inflate;
                                                                                    missingId = 2131362206;
                                                                                    LinearLayout linearLayout = (LinearLayout) a2_2.h(inflate, missingId);
                                                                                    if (linearLayout != null) {
                                                                                        missingId = 2131362207;
                                                                                        LinearLayout linearLayout2 = (LinearLayout) a2_2.h(inflate, missingId);
                                                                                        if (linearLayout2 != null) {
                                                                                            missingId = 2131362228;
                                                                                            LinearLayout linearLayout3 = (LinearLayout) a2_2.h(inflate, missingId);
                                                                                            if (linearLayout3 != null) {
                                                                                                missingId = 2131362294;
                                                                                                FrameLayout frameLayout7 = (FrameLayout) a2_2.h(inflate, missingId);
                                                                                                if (frameLayout7 != null) {
                                                                                                    missingId = 2131362313;
                                                                                                    NumberPicker numberPicker = (NumberPicker) a2_2.h(inflate, missingId);
                                                                                                    if (numberPicker != null) {
                                                                                                        missingId = 2131362421;
                                                                                                        SpinKitView spinKitView = (SpinKitView) a2_2.h(inflate, missingId);
                                                                                                        if (spinKitView != null) {
                                                                                                            missingId = 2131362477;
                                                                                                            TextureView textureView = (TextureView) a2_2.h(inflate, missingId);
                                                                                                            if (textureView != null) {
                                                                                                                missingId = 2131362502;
                                                                                                                TextView textView2 = (TextView) a2_2.h(inflate, missingId);
                                                                                                                if (textView2 != null) {
                                                                                                                    missingId = 2131362506;
                                                                                                                    TextView textView3 = (TextView) a2_2.h(inflate, missingId);
                                                                                                                    if (textView3 != null) {
                                                                                                                        missingId = 2131362512;
                                                                                                                        TextView textView4 = (TextView) a2_2.h(inflate, missingId);
                                                                                                                        if (textView4 != null) {
                                                                                                                            missingId = 2131362531;
                                                                                                                            View spacerView = a2_2.h(inflate, missingId);
                                                                                                                            if (spacerView != null) {
                                                                                                                                missingId = 2131362540;
                                                                                                                                VerticalSeekBar verticalSeekBar = (VerticalSeekBar) a2_2.h(inflate, missingId);
                                                                                                                                if (verticalSeekBar != null) {
                                                                                                                                    missingId = 2131362541;
                                                                                                                                    VerticalSeekBarWrapper verticalSeekBarWrapper = (VerticalSeekBarWrapper) a2_2.h(inflate, missingId);
                                                                                                                                    if (verticalSeekBarWrapper != null) {
                                                                                                                                        binding = new PreviewResultBinding(frameLayout6, button, button2, button3, button4, button5, button6, imageView, button7, clickArea, textView, checkBox, circularProgressView, frameLayout, frameLayout2, frameLayout3, frameLayout4, frameLayout5, accessibleImageView, imageView2, frameLayout6, linearLayout, linearLayout2, linearLayout3, frameLayout7, numberPicker, spinKitView, textureView, textView2, textView3, textView4, spacerView, verticalSeekBar, verticalSeekBarWrapper);
                                                                                                                                        // Edge-to-edge drawing lets content run under the
                                                                                                                                        // system bars. The two helpers below each pick an
                                                                                                                                        // implementation by SDK level (35, 30, 26 or older),
                                                                                                                                        // and passing false asks for light bar icons suited
                                                                                                                                        // to a dark background.
                                                                                                                                        EdgeToEdge.enable(this);

                                                                                                                                        final Window window = getWindow();
                                                                                                                                        getWindow().getDecorView();
                                                                                                                                        int buildVers = Build.VERSION.SDK_INT;
                                                                                                                                        (buildVers >= 35 ? new Api35WindowInsets(window)
                                                                                                                                                : buildVers >= 30 ? new Api30WindowInsets(window)
                                                                                                                                                : buildVers >= 26 ? new Api26WindowInsets(window)
                                                                                                                                                : new LegacyWindowInsets(window)).setAppearanceLightStatusBars(false);

                                                                                                                                        final Window window1 = getWindow();
                                                                                                                                        getWindow().getDecorView();
                                                                                                                                        int buildVers1 = Build.VERSION.SDK_INT;
                                                                                                                                        (buildVers1 >= 35 ? new Api35WindowInsets(window1)
                                                                                                                                                : buildVers1 >= 30 ? new Api30WindowInsets(window1)
                                                                                                                                                : buildVers1 >= 26 ? new Api26WindowInsets(window1)
                                                                                                                                                : new LegacyWindowInsets(window1)).setAppearanceLightNavigationBars(false);

                                                                                                                                        PreviewResultBinding rootBinding = this.binding;
                                                                                                                                        Intrinsics.c(rootBinding);
                                                                                                                                        setContentView(rootBinding.root);

                                                                                                                                        // Back presses go to ActionDispatcher action 7. The
                                                                                                                                        // callback is tied to this activity's lifecycle and
                                                                                                                                        // enabled from the start.
                                                                                                                                        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new ActionDispatcher(7, this));
                                                                                                                                        View viewById = findViewById(R.id.main_layout);
                                                                                                                                        PaddingInsetsListener insetsListener = new PaddingInsetsListener(14);
                                                                                                                                        // Window insets for main_layout are handed to
                                                                                                                                        // PaddingInsetsListener variant 14, which becomes
                                                                                                                                        // necessary once edge-to-edge drawing lets content
                                                                                                                                        // extend under the bars.
                                                                                                                                        ViewCompat.setOnApplyWindowInsetsListener(viewById, insetsListener);
                                                                                                                                        Intent intent = getIntent();
                                                                                                                                        // The zip name is needed right away, to read the
                                                                                                                                        // effect's tutorial JSON and its shake list.
                                                                                                                                        String stringExtra = intent.getStringExtra("KEY_NAME_ZIP_FILE");
                                                                                                                                        this.zipFileName = stringExtra;
                                                                                                                                        OkHttpClient effectConfig = EffectPaths.defaultConfig;
                                                                                                                                        Intrinsics.c(stringExtra);

                                                                                                                                        JSONArray optJSONArray = null;
                                                                                                                                        // A JSONException while parsing leaves optJSONArray
                                                                                                                                        // null, so a malformed file means no shake instead
                                                                                                                                        // of a crash. A missing shake key gives the same
                                                                                                                                        // result.
                                                                                                                                        try {
                                                                                                                                            optJSONArray = new JSONObject(EffectPaths.readTutorialJson(this, stringExtra)).optJSONArray("shake");
                                                                                                                                        } catch (JSONException e) {
                                                                                                                                        }
                                                                                                                                        if (optJSONArray == null) optJSONArray = null;
                                                                                                                                        ArrayList arrayList = new ArrayList();
                                                                                                                                        if (optJSONArray != null) {
                                                                                                                                            int length = optJSONArray.length();
                                                                                                                                            for (int index = 0; index < length; index++) {
                                                                                                                                                JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                                                                                                                                                if (optJSONObject != null) {
                                                                                                                                                    // start and end are milliseconds converted to
                                                                                                                                                    // seconds. A missing value becomes NaN, and since
                                                                                                                                                    // any comparison with NaN is false, the end > start
                                                                                                                                                    // test drops such entries along with empty or
                                                                                                                                                    // reversed ranges. Example: start 1500, end 2250 and
                                                                                                                                                    // no strength gives Segment(1.5, 2.25, 1.0).
                                                                                                                                                    double optDouble = optJSONObject.optDouble("start", Double.NaN);
                                                                                                                                                    double millisPerSecond = 1000;
                                                                                                                                                    double start = optDouble / millisPerSecond;
                                                                                                                                                    double end = optJSONObject.optDouble("end", Double.NaN) / millisPerSecond;
                                                                                                                                                    if (end > start) {
                                                                                                                                                        arrayList.add(new Segment(start, end, optJSONObject.optDouble("strength", 1.0d)));
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", (Function1) new SegmentTransform(0));
                                                                                                                                        }
                                                                                                                                        // Assigned even when the array was absent, leaving
                                                                                                                                        // an empty list that turns shake off in both the
                                                                                                                                        // preview and the render.
                                                                                                                                        this.shakeSegments = arrayList;

                                                                                                                                        this.totalRecordVideos = intent.getIntExtra("KEY_TOTAL_RECORD_VIDEOS", 1);
                                                                                                                                        // Lens facing also defaults to 1 when the extra is
                                                                                                                                        // missing.
                                                                                                                                        this.lensFacing = intent.getIntExtra("KEY_IS_LENS_FACING", 1);

                                                                                                                                        // The effect extra must be present, since its
                                                                                                                                        // orientation and frame count are read below with no
                                                                                                                                        // fallback.
                                                                                                                                        Effect serializableExtra = (Effect) getIntent().getSerializableExtra(getString(R.string.INTENT_EFFECT));
                                                                                                                                        this.videoInfo = serializableExtra;
                                                                                                                                        Intrinsics.c(serializableExtra);
                                                                                                                                        this.outputWidth = serializableExtra.getOrientation() == Orientation.VERTICAL ? 720 : 1280;
                                                                                                                                        Effect effect = this.videoInfo;
                                                                                                                                        Intrinsics.c(effect);
                                                                                                                                        this.outputHeight = effect.getOrientation() == Orientation.VERTICAL ? 1280 : 720;

                                                                                                                                        // Fits a 9:16 box on the screen. The height is width
                                                                                                                                        // * 16 / 9, unless that exceeds the screen height;
                                                                                                                                        // then the height fills the screen and the width
                                                                                                                                        // becomes height * 9 / 16. A 1080 by 2400 screen
                                                                                                                                        // gives 1080 by 1920. On a 1200 by 1920 screen, 2133
                                                                                                                                        // exceeds 1920, so the box is 1080 by 1920. Integer
                                                                                                                                        // division rounds down.
                                                                                                                                        int windowWidthIntern = getResources().getDisplayMetrics().widthPixels;
                                                                                                                                        int windowHeightIntern = getResources().getDisplayMetrics().heightPixels;
                                                                                                                                        int widthWithHeight = windowWidthIntern * 16 / 9;
                                                                                                                                        if (widthWithHeight > windowHeightIntern) {
                                                                                                                                            windowWidthIntern = windowHeightIntern * 9 / 16;
                                                                                                                                            widthWithHeight = windowHeightIntern;
                                                                                                                                        }
                                                                                                                                        PreviewResultBinding b2 = this.binding;
                                                                                                                                        Intrinsics.c(b2);
                                                                                                                                        b2.textureView.setVisibility(View.VISIBLE);

                                                                                                                                        final PreviewResultBinding b3 = this.binding;
                                                                                                                                        Intrinsics.c(b3);
                                                                                                                                        ViewGroup.LayoutParams layoutParams = b3.textureView.getLayoutParams();

                                                                                                                                        final Effect effect1 = this.videoInfo;
                                                                                                                                        Intrinsics.c(effect1);
                                                                                                                                        Orientation orientation = effect1.getOrientation();

                                                                                                                                        // Vertical effects fill the 9:16 box directly.
                                                                                                                                        // Landscape effects keep the portrait screen and
                                                                                                                                        // turn the texture view 90 degrees with width and
                                                                                                                                        // height swapped, so after the turn it covers the
                                                                                                                                        // same box. The text, side panel, tools and action
                                                                                                                                        // views turn with it, while the progress view turns
                                                                                                                                        // the other way.
                                                                                                                                        if (orientation == Orientation.VERTICAL) {
                                                                                                                                            layoutParams.width = windowWidthIntern;
                                                                                                                                            layoutParams.height = widthWithHeight;
                                                                                                                                        } else {
                                                                                                                                            final PreviewResultBinding b4 = this.binding;
                                                                                                                                            Intrinsics.c(b4);
                                                                                                                                            b4.textureView.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b5 = this.binding;
                                                                                                                                            Intrinsics.c(b5);
                                                                                                                                            b5.infoText.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b6 = this.binding;
                                                                                                                                            Intrinsics.c(b6);
                                                                                                                                            b6.progressView.setRotation(-90.0f);
                                                                                                                                            layoutParams.width = widthWithHeight;
                                                                                                                                            layoutParams.height = windowWidthIntern;

                                                                                                                                            final PreviewResultBinding b7 = this.binding;
                                                                                                                                            Intrinsics.c(b7);
                                                                                                                                            b7.sidePanel.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b8 = this.binding;
                                                                                                                                            Intrinsics.c(b8);
                                                                                                                                            b8.offsetText.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b9 = this.binding;
                                                                                                                                            Intrinsics.c(b9);
                                                                                                                                            b9.actionImage.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b10 = this.binding;
                                                                                                                                            Intrinsics.c(b10);
                                                                                                                                            b10.toolsLayout.setRotation(90.0f);

                                                                                                                                            final PreviewResultBinding b11 = this.binding;
                                                                                                                                            Intrinsics.c(b11);
                                                                                                                                            b11.actionText.setRotation(90.0f);
                                                                                                                                        }
                                                                                                                                        final PreviewResultBinding b12 = this.binding;
                                                                                                                                        Intrinsics.c(b12);
                                                                                                                                        // The new layout params take effect only once they
                                                                                                                                        // are set back on the view, which is why this comes
                                                                                                                                        // after both branches have filled them in.
                                                                                                                                        b12.textureView.setLayoutParams(layoutParams);

                                                                                                                                        final PreviewResultBinding b13 = this.binding;
                                                                                                                                        Intrinsics.c(b13);
                                                                                                                                        b13.clickArea.setOnClickListener(new PreviewClickListener(8, this));

                                                                                                                                        final PreviewResultBinding b14 = this.binding;
                                                                                                                                        Intrinsics.c(b14);
                                                                                                                                        final ViewGroup.LayoutParams layoutParams2 = b14.effectImage.getLayoutParams();

                                                                                                                                        final Effect effect2 = this.videoInfo;
                                                                                                                                        Intrinsics.c(effect2);
                                                                                                                                        Orientation orientation2 = effect2.getOrientation();

                                                                                                                                        // The effect image is turned and its size swapped
                                                                                                                                        // only for landscape effects with the XPlayer mode
                                                                                                                                        // off. In XPlayer mode, and for vertical effects, it
                                                                                                                                        // keeps the upright 9:16 size, and the sixth button
                                                                                                                                        // keeps its orientation.
                                                                                                                                        if (orientation2 != Orientation.VERTICAL && !AppUtils.isModeEnabled(this, PlaybackMode.XPlayer)) {
                                                                                                                                            PreviewResultBinding b15 = this.binding;
                                                                                                                                            Intrinsics.c(b15);
                                                                                                                                            b15.effectImage.setRotation(90.0f);
                                                                                                                                            layoutParams2.width = widthWithHeight;
                                                                                                                                            layoutParams2.height = windowWidthIntern;
                                                                                                                                            PreviewResultBinding b16 = this.binding;
                                                                                                                                            Intrinsics.c(b16);
                                                                                                                                            b16.sixthButton.setRotation(90.0f);
                                                                                                                                        } else {
                                                                                                                                            layoutParams2.width = windowWidthIntern;
                                                                                                                                            layoutParams2.height = widthWithHeight;
                                                                                                                                        }
                                                                                                                                        PreviewResultBinding b17 = this.binding;
                                                                                                                                        Intrinsics.c(b17);
                                                                                                                                        b17.effectImage.setLayoutParams(layoutParams2);

                                                                                                                                        // Shake preview setup. The container is enlarged by
                                                                                                                                        // the segments' maximum level, the counterpart of
                                                                                                                                        // the FFmpeg enlarge step. shakeAmplitude takes the
                                                                                                                                        // shorter side of the texture view's layout params,
                                                                                                                                        // the fitted box set above and not a measured size.
                                                                                                                                        // ResizeRunnable is posted to the shake frame with
                                                                                                                                        // the short and long sides, so it runs later on the
                                                                                                                                        // UI thread.
                                                                                                                                        if (!((List) this.shakeSegments).isEmpty()) {
                                                                                                                                            List shakeEnvelopeSegments = EffectMath.envelopeSegments;
                                                                                                                                            float maxScale = (float) EffectMath.maxLevel((List) this.shakeSegments);

                                                                                                                                            PreviewResultBinding c = this.binding;
                                                                                                                                            Intrinsics.c(c);
                                                                                                                                            c.shakeContainer.setScaleX(maxScale);
                                                                                                                                            PreviewResultBinding c2 = this.binding;
                                                                                                                                            Intrinsics.c(c2);
                                                                                                                                            c2.shakeContainer.setScaleY(maxScale);
                                                                                                                                            PreviewResultBinding c3 = this.binding;
                                                                                                                                            Intrinsics.c(c3);
                                                                                                                                            ViewGroup.LayoutParams layoutParams3 = c3.textureView.getLayoutParams();
                                                                                                                                            int shakeFrameWidth = Math.min(layoutParams3.width, layoutParams3.height);

                                                                                                                                            int max = Math.max(layoutParams3.width, layoutParams3.height);
                                                                                                                                            this.shakeAmplitude = (float) shakeFrameWidth;

                                                                                                                                            final PreviewResultBinding b18 = this.binding;
                                                                                                                                            Intrinsics.c(b18);
                                                                                                                                            b18.shakeFrame.post(new ResizeRunnable(this, shakeFrameWidth, max, 1));
                                                                                                                                        }
                                                                                                                                        final PreviewResultBinding b19 = this.binding;
                                                                                                                                        Intrinsics.c(b19);
                                                                                                                                        final AccessibleImageView accessibleImageView2 = b19.effectImage;
                                                                                                                                        // Dragging and pinch zoom on the effect image go
                                                                                                                                        // through one touch listener, whose scale detector
                                                                                                                                        // passes scale events to ZoomGestureListener variant
                                                                                                                                        // 0 built on that same listener.
                                                                                                                                        final DragTouchListener dragTouchListener = new DragTouchListener();
                                                                                                                                        dragTouchListener.scaleDetector = new ScaleGestureDetector(this, new ZoomGestureListener(0, dragTouchListener));
                                                                                                                                        accessibleImageView2.setOnTouchListener(dragTouchListener);
                                                                                                                                        PreviewResultBinding b20 = this.binding;
                                                                                                                                        Intrinsics.c(b20);
                                                                                                                                        // Action 10 is posted to the effect image, so it
                                                                                                                                        // runs later on the UI thread and not during
                                                                                                                                        // onCreate.
                                                                                                                                        b20.effectImage.post(new PreviewActionRunnable(10, this));

                                                                                                                                        final int halfHeight = windowHeightIntern / 2;
                                                                                                                                        final PreviewResultBinding b21 = this.binding;
                                                                                                                                        Intrinsics.c(b21);
                                                                                                                                        ViewGroup.LayoutParams layoutParams5 = b21.seekBarWrapper.getLayoutParams();

                                                                                                                                        // The seek bar wrapper is half the screen height,
                                                                                                                                        // for example 1200 px on a 2400 px screen.
                                                                                                                                        layoutParams5.height = halfHeight;
                                                                                                                                        PreviewResultBinding b22 = this.binding;
                                                                                                                                        Intrinsics.c(b22);
                                                                                                                                        b22.seekBarWrapper.setLayoutParams(layoutParams5);

                                                                                                                                        final Handler handler = new Handler(Looper.getMainLooper());
                                                                                                                                        final PreviewActionRunnable seekRunnable = new PreviewActionRunnable(11, this);
                                                                                                                                        final PreviewResultBinding b23 = this.binding;
                                                                                                                                        Intrinsics.c(b23);
                                                                                                                                        // The seek listener receives a Handler on the main
                                                                                                                                        // looper together with action 11, so it can schedule
                                                                                                                                        // that action on the UI thread.
                                                                                                                                        b23.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, handler, seekRunnable, 0));
                                                                                                                                        PreviewResultBinding b24 = this.binding;
                                                                                                                                        Intrinsics.c(b24);
                                                                                                                                        b24.actionText.setOnClickListener(new PreviewClickListener(9, this));

                                                                                                                                        PreviewResultBinding b25 = this.binding;
                                                                                                                                        Intrinsics.c(b25);
                                                                                                                                        // The extra panel, tutorial and hint start hidden.
                                                                                                                                        // showTutorialHint and startBlinkAnimation reveal
                                                                                                                                        // the last two later.
                                                                                                                                        b25.extraPanel.setVisibility(View.GONE);
                                                                                                                                        PreviewResultBinding b26 = this.binding;
                                                                                                                                        Intrinsics.c(b26);
                                                                                                                                        b26.tutorialLayout.setVisibility(View.GONE);
                                                                                                                                        PreviewResultBinding b27 = this.binding;
                                                                                                                                        Intrinsics.c(b27);
                                                                                                                                        b27.hintPanel.setVisibility(View.GONE);
                                                                                                                                        // Temp files have fixed names, so each run
                                                                                                                                        // overwrites the previous one's output.
                                                                                                                                        // deleteTempFiles removes the effect and final
                                                                                                                                        // videos.
                                                                                                                                        this.footageWithAudioPath = EffectPaths.tempFilePath(this, "footage_with_audio.mp4");
                                                                                                                                        this.finalVideoPath = EffectPaths.tempFilePath(this, "final.mp4");
                                                                                                                                        this.videoWithEffectPath = EffectPaths.tempFilePath(this, "video_with_effect.mp4");
                                                                                                                                        this.trimmedVideoPath = EffectPaths.tempFilePath(this, "trimmed_video_with_effect.mp4");
                                                                                                                                        Effect effect7 = this.videoInfo;
                                                                                                                                        Intrinsics.c(effect7);
                                                                                                                                        // One slot per effect frame, all null at first.
                                                                                                                                        // onDestroy needs this array to be non-null.
                                                                                                                                        this.frameBitmaps = new Bitmap[effect7.getFrameCount()];
                                                                                                                                        PreviewResultBinding b28 = this.binding;
                                                                                                                                        Intrinsics.c(b28);
                                                                                                                                        b28.sixthButton.setOnClickListener(new PreviewClickListener(10, this));
                                                                                                                                        // Registers a global FFmpegKit log callback bound to
                                                                                                                                        // this activity. It receives log lines from every
                                                                                                                                        // session, including both the mux and the render.
                                                                                                                                        FFmpegKitConfig.enableLogCallback(new LogCallback(5, this));
                                                                                                                                        PreviewResultBinding b29 = this.binding;
                                                                                                                                        Intrinsics.c(b29);
                                                                                                                                        // Availability and size changes of the texture
                                                                                                                                        // view's surface go to TextureListener variant 1,
                                                                                                                                        // which is given this activity.
                                                                                                                                        b29.textureView.setSurfaceTextureListener(new TextureListener(1, this));
                                                                                                                                        PreviewResultBinding b30 = this.binding;
                                                                                                                                        Intrinsics.c(b30);
                                                                                                                                        // The picker indexes scaleLabels. Its values run
                                                                                                                                        // from 0 to 16 without wrapping from one end to the
                                                                                                                                        // other, and it starts at selectedScaleIndex 8,
                                                                                                                                        // shown as 0.0s, the same label offsetText shows.
                                                                                                                                        b30.offsetPicker.setMinValue(0);
                                                                                                                                        PreviewResultBinding b31 = this.binding;
                                                                                                                                        Intrinsics.c(b31);
                                                                                                                                        b31.offsetPicker.setMaxValue(scaleLabels.length - 1);
                                                                                                                                        PreviewResultBinding b32 = this.binding;
                                                                                                                                        Intrinsics.c(b32);
                                                                                                                                        b32.offsetPicker.setWrapSelectorWheel(false);
                                                                                                                                        PreviewResultBinding b33 = this.binding;
                                                                                                                                        Intrinsics.c(b33);
                                                                                                                                        b33.offsetPicker.setDisplayedValues(scaleLabels);
                                                                                                                                        PreviewResultBinding b34 = this.binding;
                                                                                                                                        Intrinsics.c(b34);
                                                                                                                                        b34.offsetPicker.setValue(this.selectedScaleIndex);
                                                                                                                                        PreviewResultBinding b35 = this.binding;
                                                                                                                                        Intrinsics.c(b35);
                                                                                                                                        // Each control gets its own PreviewClickListener
                                                                                                                                        // variant number, and every one of them receives
                                                                                                                                        // this activity.
                                                                                                                                        b35.firstButton.setOnClickListener(new PreviewClickListener(0, this));
                                                                                                                                        PreviewResultBinding b36 = this.binding;
                                                                                                                                        Intrinsics.c(b36);
                                                                                                                                        b36.fourthButton.setOnClickListener(new PreviewClickListener(1, this));
                                                                                                                                        PreviewResultBinding b37 = this.binding;
                                                                                                                                        Intrinsics.c(b37);
                                                                                                                                        b37.offsetText.setOnClickListener(new PreviewClickListener(2, this));
                                                                                                                                        PreviewResultBinding b38 = this.binding;
                                                                                                                                        Intrinsics.c(b38);
                                                                                                                                        b38.offsetText.setText(scaleLabels[this.selectedScaleIndex]);
                                                                                                                                        PreviewResultBinding b39 = this.binding;
                                                                                                                                        Intrinsics.c(b39);
                                                                                                                                        b39.actionImage.setOnClickListener(new PreviewClickListener(3, this));
                                                                                                                                        PreviewResultBinding b40 = this.binding;
                                                                                                                                        Intrinsics.c(b40);
                                                                                                                                        b40.seventhButton.setOnClickListener(new PreviewClickListener(4, this));
                                                                                                                                        PreviewResultBinding b41 = this.binding;
                                                                                                                                        Intrinsics.c(b41);
                                                                                                                                        b41.secondButton.setOnClickListener(new PreviewClickListener(5, this));
                                                                                                                                        PreviewResultBinding b42 = this.binding;
                                                                                                                                        Intrinsics.c(b42);
                                                                                                                                        b42.thirdButton.setOnClickListener(new PreviewClickListener(6, this));
                                                                                                                                        PreviewResultBinding b43 = this.binding;
                                                                                                                                        Intrinsics.c(b43);
                                                                                                                                        b43.fifthButton.setOnClickListener(new PreviewClickListener(7, this));
                                                                                                                                        // The HD hint dialog appears when PreviewHD mode is
                                                                                                                                        // off and the first-time flag, which defaults to
                                                                                                                                        // true, is still set. Its positive button goes to
                                                                                                                                        // PreviewDialogClickListener, which is given both
                                                                                                                                        // the activity and the builder.
                                                                                                                                        if (!AppUtils.isModeEnabled(this, PlaybackMode.PreviewHD) && getSharedPreferences("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", 0).getBoolean("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", true)) {
                                                                                                                                            AlertBuilder alertBuilder = new AlertBuilder(this);
                                                                                                                                            alertBuilder.setMessage(getString(R.string.msg_preview_hd_hint));
                                                                                                                                            alertBuilder.setTitle(getString(R.string.title_preview_hd));
                                                                                                                                            alertBuilder.setCancelable(true);
                                                                                                                                            alertBuilder.setPositiveText(getString(R.string.btn_got_it));
                                                                                                                                            alertBuilder.setCancelable(false);
                                                                                                                                            alertBuilder.setShowProgress(Boolean.FALSE);
                                                                                                                                            PreviewDialogClickListener dialogClickListener = new PreviewDialogClickListener(this, alertBuilder);
                                                                                                                                            alertBuilder.setPositiveListener(dialogClickListener);
                                                                                                                                            alertBuilder.show();
                                                                                                                                        }
                                                                                                                                        // Ads load only when neither premium flag is set and
                                                                                                                                        // EffectPaths.hasOutputVideo returns true. Settings
                                                                                                                                        // come from ADS_CONFIG, with defaults of version 0,
                                                                                                                                        // 300 seconds between full-screen ads, no OS and ads
                                                                                                                                        // available. Any exception while reading them leaves
                                                                                                                                        // adsConfig null, and loading is skipped.
                                                                                                                                        if (!getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) && !getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false) && EffectPaths.hasOutputVideo(this)) {
                                                                                                                                            AdsConfig adsConfig = null;
                                                                                                                                            try {
                                                                                                                                                final SharedPreferences sharedPreferences = getSharedPreferences("ADS_CONFIG", 0);
                                                                                                                                                adsConfig = new AdsConfig(sharedPreferences.getInt("version_code", 0), sharedPreferences.getLong("time_between_display_fullads_in_second", 300), sharedPreferences.getString("os", null), sharedPreferences.getBoolean("is_ad_available", true));
                                                                                                                                            } catch (Exception e) {
                                                                                                                                                e.printStackTrace();
                                                                                                                                            }
                                                                                                                                            if (adsConfig != null && adsConfig.isAdEnabled()) {
                                                                                                                                                final AdRequest build = new AdRequest.Builder().build();
                                                                                                                                                Intrinsics.e("build(...)", build);
                                                                                                                                                // Loading is asynchronous, and
                                                                                                                                                // InterstitialLoadCallback receives the result.
                                                                                                                                                // showAdAndFinish later shows interstitialAd only if
                                                                                                                                                // that field is non-null by then.
                                                                                                                                                InterstitialAd.load(this, getString(R.string.ad_unit_interstitial), build, new InterstitialLoadCallback(this));
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        return;
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a view was missing. getResourceName turns the id held in missingId
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Tears down in order. The flags come first, so work that checks them can stop. Then all
     * FFmpegKit sessions are cancelled before the temp videos are cleared, the players and surface
     * are released, and the frame loader is stopped. Bitmaps are recycled last, after
     * clearPreviewImage has made the effect image drop its bitmap, so the view is not left holding
     * a recycled one.
     */
    @Override
    public final void onDestroy() {
        this.isReleasing = true;
        this.isDestroyed = true;
        FFmpegKit.cancel();
        EffectPaths.clearTempVideos(this);
        releasePlayers();

        final FrameLoader frameLoader = this.frameProcessor;
        if (frameLoader != null) {
            // Marks the loader cancelled and its progress complete, interrupts its thread and
            // drops the thread reference, all before the bitmaps it may fill are recycled below.
            frameLoader.cancelled = true;
            frameLoader.loadProgress = 100;
            Thread thread = frameLoader.loaderThread;
            if (thread != null) thread.interrupt();
            frameLoader.loaderThread = null;
        }

        this.frameProcessor = null;
        clearPreviewImage();
        Bitmap[] bitmapArr = this.frameBitmaps;
        Intrinsics.c(bitmapArr);
        for (Bitmap bitmap : bitmapArr) {
            // FrameLoader.blankBitmap is left alone and entries already recycled are skipped. The
            // array itself must be non-null, which the successful path through onCreate ensures.
            if (bitmap != null && bitmap != FrameLoader.blankBitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // Runtime.gc is only a request, which the runtime may ignore.
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses both players without releasing them, so they keep their position. isPaused is set
        // before the pause calls.
        this.isPaused = true;

        final MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) mediaPlayer.pause();
        MediaPlayer mediaPlayer1 = this.videoPlayer;
        if (mediaPlayer1 != null) mediaPlayer1.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Clears isPaused but restarts neither player. Playback picks up again only through other
        // calls such as startPlayback.
        super.onResume();
        this.isPaused = false;
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
    }

    /**
     * Runs at most once per activity, guarded by isCleanedUp. It first cancels all FFmpegKit
     * sessions so no output is still being written, then deletes the rendered effect video and the
     * final video if they exist. Both paths must already be set, as onCreate does.
     */
    public final void deleteTempFiles() {
        if (!this.isCleanedUp) {
            this.isCleanedUp = true;
            FFmpegKit.cancel();

            String str = this.videoWithEffectPath;
            Intrinsics.c(str);
            final File file = new File(str);
            if (file.exists()) {
                String str2 = this.videoWithEffectPath;
                Intrinsics.c(str2);
                new File(str2).delete();
            }

            String str3 = this.finalVideoPath;
            Intrinsics.c(str3);
            final File file2 = new File(str3);
            if (file2.exists()) {
                String str4 = this.finalVideoPath;
                Intrinsics.c(str4);
                new File(str4).delete();
            }
        }
    }

    /**
     * Goes straight to the detail screen for premium users (either flag), after an ad has been
     * dismissed, or when no interstitial has loaded. Otherwise it shows the ad and does not
     * navigate here.
     */
    public final void showAdAndFinish() {
        boolean hasAd = true;
        boolean isPremium = getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) || getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false);
        if (isPremium) {
            goToVideoDetail();
        } else if (this.adDismissed) {
            goToVideoDetail();
        } else {
            if (this.interstitialAd == null) hasAd = false;
            if (hasAd) {
                InterstitialAd ad = this.interstitialAd;
                Intrinsics.c(ad);
                ad.show(this);
            } else {
                goToVideoDetail();
            }
        }
    }

    /**
     * Hides the click area, sixth button and bottom layout. It then shows either the full
     * tutorial, with a Glide-loaded image chosen by orientation, while the tutorial preference is
     * still true (its default), or else the blinking hint. hideTutorial brings the hidden controls
     * back.
     */
    public final void showTutorialHint() {
        PreviewResultBinding binding = this.binding;
        Intrinsics.c(binding);

        binding.clickArea.setVisibility(View.GONE);
        PreviewResultBinding binding2 = this.binding;
        Intrinsics.c(binding2);

        binding2.sixthButton.setVisibility(View.GONE);
        PreviewResultBinding binding3 = this.binding;
        Intrinsics.c(binding3);

        binding3.bottomLayout.setVisibility(View.GONE);

        final SharedPreferences sharedPreferences = getSharedPreferences("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", 0);
        if (sharedPreferences.getBoolean("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", true)) {
            PreviewResultBinding binding4 = this.binding;
            Intrinsics.c(binding4);
            binding4.tutorialLayout.setVisibility(View.VISIBLE);
            Effect effect = this.videoInfo;
            if ((effect != null ? effect.getOrientation() : null) == Orientation.VERTICAL) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(Integer.valueOf(R.drawable.tutorial_vertical));
                PreviewResultBinding binding5 = this.binding;
                Intrinsics.c(binding5);

                requestBuilder.into(binding5.tutorialImage);
            } else {
                RequestBuilder<Drawable> requestBuilder2 = Glide.with(this).load(Integer.valueOf(R.drawable.tutorial_landscape));
                PreviewResultBinding binding6 = this.binding;
                Intrinsics.c(binding6);

                requestBuilder2.into(binding6.tutorialImage);
            }
        } else {
            startBlinkAnimation();
        }
    }

    /**
     * Drops the bitmap from both the effect image and currentBitmap, so neither keeps a frame that
     * may be recycled. onDestroy calls it before recycling frameBitmaps.
     */
    public final void clearPreviewImage() {
        PreviewResultBinding binding = this.binding;
        Intrinsics.c(binding);
        binding.effectImage.setImageBitmap(null);
        this.currentBitmap = null;
    }

    /**
     * Reverses startBlinkAnimation and the control hiding done by showTutorialHint: it hides the
     * hint, stops the blink, and shows the click area, sixth button and bottom layout again.
     */
    public final void hideTutorial() {
        PreviewResultBinding binding = this.binding;
        Intrinsics.c(binding);

        binding.hintPanel.setVisibility(View.GONE);
        PreviewResultBinding binding2 = this.binding;
        Intrinsics.c(binding2);

        binding2.blinkText.clearAnimation();
        PreviewResultBinding binding3 = this.binding;
        Intrinsics.c(binding3);

        binding3.clickArea.setVisibility(View.VISIBLE);
        PreviewResultBinding binding4 = this.binding;
        Intrinsics.c(binding4);

        binding4.sixthButton.setVisibility(View.VISIBLE);
        PreviewResultBinding binding5 = this.binding;
        Intrinsics.c(binding5);

        binding5.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the hint panel and records the effect image's x, y and scaleX in savedX, savedY and
     * savedScale. It then fades blinkText from opaque to invisible over one second, reversing
     * direction each time (repeat mode 2) and never ending (repeat count -1) until hideTutorial
     * clears the animation.
     */
    public final void startBlinkAnimation() {
        PreviewResultBinding binding = this.binding;
        Intrinsics.c(binding);

        binding.hintPanel.setVisibility(View.VISIBLE);
        PreviewResultBinding binding2 = this.binding;
        Intrinsics.c(binding2);

        this.savedX = binding2.effectImage.getX();
        PreviewResultBinding binding3 = this.binding;
        Intrinsics.c(binding3);

        this.savedY = binding3.effectImage.getY();
        PreviewResultBinding binding4 = this.binding;
        Intrinsics.c(binding4);

        this.savedScale = binding4.effectImage.getScaleX();
        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(-1);

        PreviewResultBinding binding7 = this.binding;
        Intrinsics.c(binding7);
        binding7.blinkText.startAnimation(alphaAnimation);
    }

    /**
     * Broadcasts KEY_FINISH_DOWNLOAD_ACTIVITY to this app's own package only, opens
     * VideoDetailActivity with the final video URL, the isFromPreview flag and the effect, then
     * finishes this activity. finalVideoUrl is passed as it stands, null included.
     */
    public final void goToVideoDetail() {
        Intent intent = new Intent("KEY_FINISH_DOWNLOAD_ACTIVITY");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        Intent intent2 = new Intent(this, VideoDetailActivity.class);
        intent2.putExtra("KEY_URL_FINAL_VIDEO", this.finalVideoUrl);
        intent2.putExtra("isFromPreview", true);
        intent2.putExtra(getString(R.string.INTENT_EFFECT), this.videoInfo);
        startActivity(intent2);
        finish();
    }

    /**
     * Restarts the preview from the effect's start. It resets playbackStarted and isReleasing,
     * clears the shown frame and pauses the video, then positions the video according to
     * effectStartTime, rewinds and starts the audio player, and finally starts the preview thread.
     * A start time of exactly 0 takes the second branch, seeking to 0 and playing at once.
     */
    public final void startPlayback() {
        MediaPlayer mediaPlayer = this.videoPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.getCurrentPosition();
        }
        MediaPlayer mediaPlayer2 = this.videoPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.getDuration();
        }

        this.playbackStarted = false;
        this.isReleasing = false;
        clearPreviewImage();
        MediaPlayer mediaPlayer3 = this.videoPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.pause();
        }
        float startTime = this.effectStartTime;
        if (startTime > 0.0f) {
            // On API 26 and above, SEEK_CLOSEST lands on the exact frame and not on the nearest
            // sync frame. Older versions fall back to the plain integer seekTo.
            if (Build.VERSION.SDK_INT >= 26) {
                MediaPlayer mediaPlayer4 = this.videoPlayer;
                if (mediaPlayer4 != null) {
                    mediaPlayer4.seekTo(0L, MediaPlayer.SEEK_CLOSEST);
                }
            } else {
                MediaPlayer mediaPlayer5 = this.videoPlayer;
                if (mediaPlayer5 != null) {
                    mediaPlayer5.seekTo(0);
                }
            }
            final PreviewResultBinding b2 = this.binding;
            Intrinsics.c(b2);
            // With a positive start time the video stays paused at 0 and hidden, and
            // PreviewResultCoroutine is launched on the main dispatcher to continue from there.
            b2.textureView.setVisibility(View.INVISIBLE);
            CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreviewResultCoroutine(this, null, 0));
        } else {
            // Negative start: the video jumps ahead by the offset, so -1.3 becomes 1300 ms. The
            // cast truncates to whole milliseconds.
            int seekMs = (int) (Math.abs(startTime) * 1000);
            if (Build.VERSION.SDK_INT >= 26) {
                MediaPlayer mediaPlayer6 = this.videoPlayer;
                if (mediaPlayer6 != null) {
                    mediaPlayer6.seekTo((long) seekMs, MediaPlayer.SEEK_CLOSEST);
                }
            } else {
                MediaPlayer mediaPlayer7 = this.videoPlayer;
                if (mediaPlayer7 != null) {
                    mediaPlayer7.seekTo(seekMs);
                }
            }
            MediaPlayer mediaPlayer8 = this.videoPlayer;
            if (mediaPlayer8 != null) {
                mediaPlayer8.start();
            }
        }

        // The audio player, when present, restarts from 0 whatever the start time.
        MediaPlayer mediaPlayer9 = this.audioPlayer;
        if (mediaPlayer9 != null) {
            mediaPlayer9.seekTo(0);
        }
        MediaPlayer mediaPlayer10 = this.audioPlayer;
        if (mediaPlayer10 != null) {
            mediaPlayer10.start();
        }
        // Nothing is started if isSeeking is true or previewPlayer is null, since
        // startPreviewPlayback checks both.
        startPreviewPlayback();
    }

    /**
     * Stops and releases the audio player, then the video player, clearing each field and also
     * previewPlayer, which pointed at the video player. A second call finds every field null and
     * does nothing.
     */
    public final void releasePlayers() {
        final MediaPlayer mediaPlayer = this.audioPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.audioPlayer = null;

        MediaPlayer mediaPlayer2 = this.videoPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.stop();
        }
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        this.videoPlayer = null;
        this.previewPlayer = null;
        // The surface made for the video player goes with it.
        if (this.videoSurface != null) {
            this.videoSurface.release();
            this.videoSurface = null;
        }
    }
}
