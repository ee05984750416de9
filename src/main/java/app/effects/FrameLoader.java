/*
 * Fills the caller-owned frames array with bitmaps decoded from numbered PNG files in one effect
 * folder, in batches of up to 31 frames around a starting index. Small files that decode as fully
 * transparent are replaced by one shared 1x1 bitmap. Once such a file's length is known, later
 * files of exactly that length skip decoding. A batch stops early on cancellation, when
 * loadProgress reaches 100, under system memory pressure, or on OutOfMemoryError. The volatile
 * fields let another thread change these flags between frames.
 */
package app.effects;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.effect.EffectPaths;
import app.effect.PlaybackMode;
import app.ui.listeners.PreviewTask;
import utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads animation frames from disk into the shared frame array. Tiny, fully
 * transparent frame files are replaced by a shared blank bitmap.
 */
public final class FrameLoader {
    public final Activity activity;
    public final int frameCount;
    public final String folderName;
    public final int sourceWidth;
    public final int sourceHeight;
    /**
     * Shared with the caller and indexed 0 to frameCount - 1; loadFrames treats a null or recycled
     * slot as missing.
     */
    public final Bitmap[] frames;
    public final PreviewTask onLoaded;
    public final PreviewTask onFailed;
    public final BitmapFactory.Options decodeOptions;
    /**
     * A single 1x1 ARGB_8888 bitmap that createBitmap fills with zeros, so it is fully
     * transparent. Every loader and every blank slot shares it, so recycling it would empty all of
     * them at once.
     */
    public static final Bitmap blankBitmap;
    public volatile boolean cancelled;
    /**
     * 1 when PlaybackMode.PreviewHD is enabled for the activity, 2 otherwise.
     */
    public volatile int previewQuality;
    public volatile int loadProgress;
    /**
     * Set once a probe of a small file fails to prove transparency. From then on no further probe
     * is made, and small files are decoded normally.
     */
    public boolean decodeFailed;
    /**
     * Length in bytes of the file proven blank; -1 while unknown.
     */
    public long lastFileLength;
    public Thread loaderThread;

    static {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        blankBitmap = bitmap;
    }

    public FrameLoader(Activity activity, int frameCount, String folderName,
                       int sourceWidth, int sourceHeight, Bitmap[] frames,
                       PreviewTask onLoaded, PreviewTask onFailed) {
        Intrinsics.checkNotNullParameter(frames, "frames");
        this.activity = activity;
        this.frameCount = frameCount;
        this.folderName = folderName;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.frames = frames;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
        this.previewQuality = 1;
        this.lastFileLength = -1L;
        this.decodeOptions = new BitmapFactory.Options();
        if (!AppUtils.isEnabled(activity, PlaybackMode.PreviewHD)) {
            this.previewQuality = 2;
        }
    }

    /** Loads up to 31 missing frames, starting at {@code startFrame} and wrapping around. */
    public final void loadFrames(int startFrame) {
        // Example: with frameCount 50 and startFrame 40, indices 40 to 49 and then 0 to 20 are
        // tried. frameCount must be positive, or the modulo throws ArithmeticException. With fewer
        // than 31 frames, indices repeat, but slots already loaded are skipped.
        for (int offset = 0; offset < 31; offset++) {
            int frameIndex = (startFrame + offset) % this.frameCount;
            // The batch ends early once the loader is cancelled or loadProgress has reached 100.
            if (this.cancelled || this.loadProgress == 100) {
                break;
            }
            Bitmap frame = this.frames[frameIndex];
            if (frame == null || frame.isRecycled()) {
                // Files are numbered from 1, so index 40 reads d41.png.
                File frameFile = new File(this.framePath(frameIndex + 1));
                long fileLength = frameFile.length();
                // Only files of 1 to 512 bytes can take the blank shortcut; empty or larger files
                // always go to the normal decode.
                if (fileLength > 0L && fileLength <= 512L) {
                    long blankLength = this.lastFileLength;
                    if (blankLength <= 0L) {
                        if (!this.decodeFailed) {
                            // A tiny frame that decodes fully transparent marks the size of blank frames.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // decodeFile may return null for an unreadable file. transparent then
                            // stays false, and decodeFailed is set.
                            Bitmap tempBitmap = BitmapFactory.decodeFile(frameFile.getAbsolutePath(), options);
                            boolean transparent = false;
                            if (tempBitmap != null) {
                                try {
                                    // A bitmap without alpha is never counted as transparent.
                                    if (tempBitmap.hasAlpha()) {
                                        transparent = true;
                                        int width = tempBitmap.getWidth();
                                        int[] pixels = new int[width];
                                        int height = tempBitmap.getHeight();
                                        for (int y = 0; y < height; y++) {
                                            tempBitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                                            for (int x = 0; x < width; x++) {
                                                // The top byte of each ARGB pixel is its alpha. The
                                                // first nonzero alpha ends both the row and the
                                                // scan.
                                                if ((pixels[x] >>> 24) != 0) {
                                                    transparent = false;
                                                    break;
                                                }
                                            }
                                            if (!transparent) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    transparent = false;
                                }
                                finally {
                                    // The probe bitmap is recycled in every outcome, because the
                                    // slot later gets either the shared blank or a fresh decode.
                                    tempBitmap.recycle();
                                }
                            }
                            if (transparent) {
                                this.lastFileLength = fileLength;
                                this.frames[frameIndex] = blankBitmap;
                                // Skips the memory check and the normal decode for this index.
                                continue;
                            }
                            this.decodeFailed = true;
                        }
                    }
                    else if (fileLength == blankLength) {
                        // With a blank length known, a small file of exactly that length takes the
                        // shared blank; a small file of any other length is decoded normally.
                        this.frames[frameIndex] = blankBitmap;
                        continue;
                    }
                }
                // Stop loading while the system is low on memory.
                Object activityManagerObject = this.activity.getSystemService("activity");
                ActivityManager am = activityManagerObject instanceof ActivityManager ? (ActivityManager)activityManagerObject : null;
                if (am != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memoryInfo);
                    // Example: with a threshold of 200 MB and 380 MB available, 380 is at most
                    // twice 200, so the batch ends here. Frames already loaded stay in place.
                    if (memoryInfo.lowMemory || memoryInfo.availMem <= memoryInfo.threshold * 2) {
                        long availableMb = memoryInfo.availMem / 1048576L;
                        long thresholdMb = memoryInfo.threshold / 1048576L;

                        return;
                    }
                }
                try {
                    // A null result from decodeFile leaves the slot empty, so a later batch tries
                    // it again. The shared decodeOptions keep their default settings.
                    this.frames[frameIndex] = BitmapFactory.decodeFile(frameFile.getAbsolutePath(), this.decodeOptions);
                }
                catch (OutOfMemoryError e) {
                    // Running out of memory ends the whole batch, not just this frame.
                    return;
                }
            }
        }
    }

    public final String framePath(int frameNumber) {
        // Example: folder fire and frame 3 give the effect directory followed by /fire/d3.png.
        return EffectPaths.sourceEffectDir(this.activity) + "/" + this.folderName + "/d" + frameNumber + ".png";
    }
}
