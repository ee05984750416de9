/*
 * The shared state lives in fields of the activity. frameProcessor is assigned before either
 * worker thread starts, and it must be. Across both, one thread loads frames in fixed batches
 * while a second waits. The recorded footage reaches applyEffect in one of two ways: directly for
 * a single segment, or from the completion callback of an asynchronous ffmpeg concat. Only the
 * first surface does this work, because once videoPlayer exists the method only rebinds it.
 */
package listeners;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.prisaren.videoeffect.activity.PreviewResultActivity;

import java.io.FileWriter;
import java.io.IOException;

import app.effect.EffectPaths;
import app.effects.FrameLoader;
import app.ui.listeners.PreviewActionRunnable;
import app.ui.listeners.PreviewTask;
import app.video.ui.Orientation;

/**
 * Surface listener of the preview's TextureView (kind 1). The first surface starts the preview
 * pipeline: the effect frames load on their own thread, the recorded segments video1..videoN.mp4
 * are joined with ffmpeg (a single one is used as it is) and handed to applyEffect, which merges
 * the effect's audio, and PreviewActionRunnable 5 waits for both before playback starts. A later
 * surface only reattaches the existing player.
 */
public final class TextureListener implements TextureView.SurfaceTextureListener {
    public final int kind;
    public final PreviewResultActivity activity;

    public TextureListener(int kind, PreviewResultActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        final PreviewResultActivity activity = this.activity;
        // A non-null player means the pipeline already ran. Wrapping the view's current texture in
        // a new Surface resumes output without reloading frames or joining segments again.
        if (activity.videoPlayer != null) {
            activity.videoPlayer.setSurface(new Surface(activity.binding.textureView.getSurfaceTexture()));
            return;
        }
        final FrameLoader loader = new FrameLoader(activity, activity.videoInfo.getFrameCount(), activity.zipFileName,
                activity.outputWidth, activity.outputHeight, activity.frameBitmaps,
                new PreviewTask(6, activity), new PreviewTask(7, activity));
        // Frames are decoded at 1/previewQuality of their size: full size with PreviewHD on.
        loader.decodeOptions.inSampleSize = loader.previewQuality;
        loader.loaderThread = new Thread(() -> {
            // Frames load in batches of 31. With 100 frames the starts are 0, 31, 62 and 93, and
            // progress after each batch is 31, 62, 93, then min(99, 124) = 99. A frameCount of 0
            // skips the loop, sets 100 at once and never divides.
            for (int start = 0; start < loader.frameCount; start += 31) {
                loader.loadFrames(start);
                // Teardown sets 100 to stop the loader; that value is not overwritten.
                if (loader.loadProgress == 100) {
                    return;
                }
                // Capped at 99 so that 100 is reached only when the loop ends or teardown stops
                // it.
                loader.loadProgress = Math.min(99, (start + 31) * 100 / loader.frameCount);
            }
            loader.loadProgress = 100;
        });
        // Assigned before the threads start, so code that reads frameProcessor sees this loader
        // from the beginning.
        activity.frameProcessor = loader;
        loader.loaderThread.start();
        new Thread(new PreviewActionRunnable(5, activity)).start();

        // Front-camera footage is mirrored; footage for a landscape effect is turned (transpose).
        final boolean flip = activity.lensFacing == 0;
        final int rotation = activity.videoInfo.getOrientation() == Orientation.VERTICAL ? -1 : 2;
        String segmentDir = EffectPaths.tempVideoDir(activity);
        // A single segment skips ffmpeg, and applyEffect runs right here on the thread that
        // delivered the surface.
        if (activity.totalRecordVideos == 1) {
            activity.applyEffect(segmentDir + "/video1.mp4", flip, rotation);
            return;
        }
        final String joinedPath = EffectPaths.tempFilePath(activity, "joined.mp4");
        String listPath = EffectPaths.tempFilePath(activity, "segments.txt");
        // Writes the concat demuxer's list with one file '...' line per segment, in recording
        // order. With 3 segments it names video1.mp4, video2.mp4 and video3.mp4.
        try (FileWriter writer = new FileWriter(listPath)) {
            for (int i = 1; i <= activity.totalRecordVideos; i++) {
                writer.write("file '" + segmentDir + "/video" + i + ".mp4'\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -safe 0 lets the list use absolute paths, -c copy joins the streams without re-encoding,
        // and -y overwrites any joined.mp4 already there. applyEffect is called from the
        // completion callback, after this method has returned.
        FFmpegKit.executeAsync("-hide_banner -y -f concat -safe 0 -i " + listPath + " -c copy " + joinedPath,
                session -> activity.applyEffect(joinedPath, flip, rotation));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the view not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
