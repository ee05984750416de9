/*
 * Gathers the app's file-system locations, strings assembled from resources, shared HTTP clients,
 * connectivity and Activity-state checks, and view animations. Paths are rooted either in internal
 * storage under getFilesDir (source_effect, temp_video, library) or in app-specific external
 * storage (video_out_final), and the lookup methods build on those roots; findAudioFile and
 * readTutorialJson both look inside sourceEffectDir/<name>. Strings are built at run time by
 * joining the texts of the Integer resource-id arrays in array order. Everything is static, and
 * the only shared state is the two OkHttpClient instances and the id arrays set up once in the
 * static initializer.
 */
package app.effect;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import app.core.PathUtils;
import text.StringUtils;
import androidx.appcompat.app.AppCompatActivity;
import utils.AppUtils;
import com.prisaren.videoeffect.activity.RecordVideoActivity;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import okhttp3.OkHttpClient;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class EffectPaths {
    /**
     * Client with 10-second connect, read and write timeouts, created once and shared by all users
     * of this class.
     */
    public static final OkHttpClient defaultConfig;
    /**
     * Built from defaultConfig.newBuilder(), so it shares that client's connection pool and
     * dispatcher and keeps its other settings. Only the read and write timeouts differ, at 30
     * seconds each.
     */
    public static final OkHttpClient slowNetworkConfig;

    // String resource ids whose texts are joined to build the strings
    public static final Integer[] prefixResIds;
    /**
     * resolveApiPath joins these ids after prefixResIds, in one combined array, so their texts
     * always follow the prefix texts.
     */
    public static final Integer[] suffixResIds;
    public static final Integer[] pathResIds21;
    /**
     * Joined on its own by resolveDefaultText, and also accepted by resolveApiPath as its apiPath
     * argument.
     */
    public static final Integer[] apiPathResIds;
    /**
     * Each sharedRootPathResIds array begins with the same four ids, so the strings joined from
     * them all start with the same text.
     */
    public static final Integer[] sharedRootPathResIds16;
    public static final Integer[] sharedRootPathResIds14;
    public static final Integer[] sharedRootPathResIds15;
    public static final Integer[] sharedRootPathResIds10;
    public static final Integer[] pathResIds12;
    public static final Integer[] sharedRootPathResIds11;
    public static final Integer[] pathResIds22;
    public static final Integer[] sharedRootPathResIds17;
    public static final Integer[] pathResIds14;
    public static final Integer[] pathResIds15;

    static {
        OkHttpClient.Builder effectConfigBuilder = new OkHttpClient.Builder();
        TimeUnit durationUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder.connectTimeout(10L, durationUnit);
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder.readTimeout(10L, durationUnit);
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder.writeTimeout(10L, durationUnit);
        defaultConfig = new OkHttpClient(effectConfigBuilder);
        // Deriving from the first client, rather than using a fresh builder, is what lets both
        // clients share one connection pool.
        OkHttpClient.Builder effectConfigBuilder2 = defaultConfig.newBuilder();
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder2.connectTimeout(10L, durationUnit);
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder2.readTimeout(30L, durationUnit);
        Intrinsics.checkNotNullParameter(durationUnit, "unit");
        effectConfigBuilder2.writeTimeout(30L, durationUnit);
        slowNetworkConfig = new OkHttpClient(effectConfigBuilder2);
        // Order and repetition matter: joinResourceStrings appends one resource text per entry, so
        // a repeated id repeats its text at that position.
        prefixResIds = new Integer[]{2131886234, 2131886479, 2131886479, 2131886439, 2131886454, 2131886176,
                2131886473, 2131886473};
        suffixResIds = new Integer[]{2131886610, 2131886236, 2131886199, 2131886206, 2131886428, 2131886217,
                2131886620, 2131886200, 2131886106, 2131886439, 2131886236, 2131886205, 2131886156, 2131886439,
                2131886449, 2131886249, 2131886206, 2131886199, 2131886236, 2131886106, 2131886479, 2131886206,
                2131886156, 2131886234, 2131886205, 2131886156, 2131886428, 2131886249, 2131886473};
        pathResIds21 = new Integer[]{2131886106, 2131886199, 2131886454, 2131886205, 2131886156, 2131886439,
                2131886449, 2131886249, 2131886206, 2131886199, 2131886236, 2131886106, 2131886479, 2131886206,
                2131886156, 2131886234, 2131886205, 2131886156, 2131886428, 2131886249, 2131886473};
        apiPathResIds = new Integer[]{2131886156, 2131886439, 2131886449, 2131886454, 2131886428, 2131886217,
                2131886479, 2131886613, 2131886106, 2131886449, 2131886206, 2131886608, 2131886479, 2131886428,
                2131886243, 2131886206, 2131886397};
        sharedRootPathResIds16 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886246,
                2131886236, 2131886454, 2131886479, 2131886608, 2131886206, 2131886217, 2131886217, 2131886206,
                2131886156, 2131886479, 2131886454};
        sharedRootPathResIds14 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886156,
                2131886428, 2131886397, 2131886217, 2131886236, 2131886227, 2131886608, 2131886106, 2131886199,
                2131886454};
        sharedRootPathResIds15 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886439,
                2131886449, 2131886206, 2131886249, 2131886236, 2131886607, 2131886249, 2131886608, 2131886236,
                2131886199, 2131886454};
        sharedRootPathResIds10 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886206,
                2131886217, 2131886217, 2131886206, 2131886156, 2131886479};
        pathResIds12 = new Integer[]{2131886156, 2131886234, 2131886206, 2131886156, 2131886243, 2131886608,
                2131886607, 2131886439, 2131886199, 2131886106, 2131886479, 2131886206};
        sharedRootPathResIds11 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886249,
                2131886206, 2131886454, 2131886454, 2131886106, 2131886227, 2131886206};
        pathResIds22 = new Integer[]{2131886106, 2131886156, 2131886479, 2131886236, 2131886610, 2131886206,
                2131886608, 2131886439, 2131886449, 2131886206, 2131886249, 2131886236, 2131886607, 2131886249,
                2131886608, 2131886106, 2131886156, 2131886156, 2131886428, 2131886607, 2131886397, 2131886479};
        sharedRootPathResIds17 = new Integer[]{2131886227, 2131886206, 2131886479, 2131886608, 2131886246,
                2131886236, 2131886454, 2131886479, 2131886608, 2131886449, 2131886206, 2131886246, 2131886106,
                2131886479, 2131886236, 2131886428, 2131886397};
        pathResIds14 = new Integer[]{2131886454, 2131886206, 2131886106, 2131886449, 2131886156, 2131886234,
                2131886608, 2131886206, 2131886217, 2131886217, 2131886206, 2131886156, 2131886479, 2131886454};
        pathResIds15 = new Integer[]{2131886106, 2131886439, 2131886236, 2131886080, 2131886439, 2131886439,
                2131886081, 2131886449, 2131886428, 2131886106, 2131886199, 2131886156, 2131886106, 2131886454,
                2131886479};
    }

    /**
     * Starts from an empty string and appends each id's resource text in array order, so an empty
     * array gives "". An id with no string resource makes getString throw
     * Resources.NotFoundException, and nothing is returned.
     */
    public static final String joinResourceStrings(@NotNull Context context, @NotNull Integer[] numArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(numArr, "input");
        String str = "";
        for (Integer num : numArr) {
            str = PathUtils.concat(str, context.getResources().getString(num.intValue()));
        }
        return str;
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream. The destination is truncated
     * or created by FileOutputStream, and a missing source throws before the destination is
     * opened. On any failure, closeFinally closes the stream still open, records a close error as
     * suppressed, and the original exception is rethrown.
     */
    public static void copyFile(File file, File file2) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
        } catch (Throwable th2) {
            CloseableKt.closeFinally(fileInputStream, th2);
            throw th2;
        }
        fileInputStream.close();
    }

    /**
     * Creates missing parent directories first, because createNewFile fails when the parent does
     * not exist. createNewFile returns false for an existing file, which is only logged. An
     * IOException is caught and printed, so callers cannot tell whether the file now exists.
     */
    public static void createFileIfMissing(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        File file = new File(str);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            if (file.createNewFile()) {
                System.out.println((Object) ("File created: " + file.getAbsolutePath()));
            } else {
                System.out.println((Object) ("File already exists: " + file.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println((Object) "An error occurred while creating the file.");
        }
    }

    @NotNull
    public static String filesDirPath(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String absolutePath = context.getFilesDir().getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    /**
     * Deletes only the direct entries of the temp_video directory and does nothing if that
     * directory is missing. A non-empty subdirectory is not removed, because File.delete fails on
     * it and the result is ignored.
     */
    public static void clearTempVideos(@NotNull Context context) {
        File file = new File(tempVideoDir(context));
        if (file.isDirectory()) {
            String[] list = file.list();
            Intrinsics.checkNotNull(list);
            for (String str : list) {
                new File(file, str).delete();
            }
        }
    }

    /**
     * Result is the joined texts of prefixResIds, then suffixResIds, then the given ids.
     * ArraysKt.plus builds a new combined array, so the static arrays are left unchanged.
     */
    public static final String resolveApiPath(@NotNull Context context, @NotNull Integer[] numArr) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(numArr, "apiPath");
        return PathUtils.concat(joinResourceStrings(context, kotlin.collections.ArraysKt.plus(prefixResIds, suffixResIds)), joinResourceStrings(context, numArr));
    }

    @Nullable
    public static String findAudioFile(@NotNull Context context, @NotNull String str) {
        File file;
        File file2 = new File(PathUtils.concatThree(sourceEffectDir(context), "/", str));
        File[] listFiles = file2.listFiles();
        // listFiles returns null for a missing directory or an I/O error; an empty array lets both
        // searches fall through to the sound.aac check.
        if (listFiles == null) {
            listFiles = new File[0];
        }
        int length = listFiles.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                file = null;
                break;
            }
            file = listFiles[i];
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            if (name.contains("mp3")) {
                break;
            }
            i++;
        }
        if (file != null) {
            String file3 = file.toString();
            if (file3 != null) {
                return file3;
            }
        }
        int length2 = listFiles.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length2) {
                file = null;
                break;
            }
            file = listFiles[i2];
            String name2 = file.getName();
            Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
            if (name2.contains("aac")) {
                break;
            }
            i2++;
        }
        if (file != null) {
            String file4 = file.toString();
            if (file4 != null) {
                return file4;
            }
        }
        File file5 = new File(file2, "sound.aac");
        if (!file5.exists()) {
            file5 = null;
        }
        if (file5 != null) {
            return file5.toString();
        }
        return null;
    }

    @Nullable
    public static String outputFilePath(@NotNull Context context, @NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        String finalOutputDir = finalOutputDir(context);
        if (finalOutputDir != null) {
            File file = new File(finalOutputDir);
            // mkdirs returns false both when the directory already exists and when creation fails,
            // so this retries once and then continues either way.
            if (!file.mkdirs()) {
                file.mkdirs();
            }
            return PathUtils.concatThree(file.getAbsolutePath(), File.separator, str);
        }
        return null;
    }

    @NotNull
    public static final String tempFilePath(@NotNull Context context, @NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        File file = new File(tempVideoDir(context));
        if (!file.mkdirs()) {
            file.mkdirs();
        }
        return PathUtils.concatThree(file.getAbsolutePath(), File.separator, str);
    }

    /**
     * Keeps the last "/"-separated segment and cuts it at its last dot; a segment without a dot is
     * kept whole.
     */
    @NotNull
    public static String fileNameWithoutExtension(@NotNull String str) {
        String[] delimiters = {"/"};
        String delimiter = delimiters[0];
        Collection collection;
        // Split the path on "/"; an empty delimiter falls back to splitting by ranges
        if (delimiter.length() <= 0) {
            List delimiterList = kotlin.collections.ArraysKt.asList(delimiters);
            d6.c_2 rangesSequence = new d6.c_2(str, new d6.l_2(1, delimiterList));
            c6.g_2 rangesIterable = new c6.g_2(rangesSequence);
            ArrayList parts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(rangesIterable, 10));
            Iterator iterator = rangesIterable.iterator();
            while (true) {
                d6.b_2 rangesIterator = (d6.b_2) iterator;
                if (!rangesIterator.hasNext()) {
                    break;
                }
                IntProgression range = (IntRange) rangesIterator.next();
                Intrinsics.checkNotNullParameter(range, "range");
                parts.add(str.subSequence(range.getFirst(), range.getLast() + 1).toString());
            }
            collection = parts;
        } else {
            collection = kotlin.text.StringsKt.split(str, new String[]{delimiter}, false, 0);
        }
        // Kotlin's split keeps empty parts, so "a/b/" gives a last segment of "" and the result
        // "". "a/b/clip.final.mp4" gives "clip.final.mp4", whose last dot is at index 10, so the
        // result is "clip.final". ".hidden" has its dot at index 0 and gives "".
        String[] segments = (String[]) collection.toArray(new String[0]);
        String lastSegment = segments[segments.length - 1];
        int dot = lastSegment.lastIndexOf(".");
        String substring = dot < 0 ? lastSegment : lastSegment.substring(0, dot);
        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
        return substring;
    }

    @NotNull
    public static final String sourceEffectDir(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = filesDirPath(context) + "/source_effect";
        AppUtils.ensureDirectory(str);
        return str;
    }

    @NotNull
    public static final String tempVideoDir(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return filesDirPath(context) + "/temp_video";
    }

    @Nullable
    public static String finalOutputDir(@NotNull Context context) {
        StringBuilder sb = new StringBuilder();
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return sb.append(externalFilesDir.getAbsolutePath()).append("/video_out_final").toString();
        }
        return null;
    }

    @NotNull
    public static String watermarkPath(@NotNull Context context) {
        String str = filesDirPath(context) + "/library";
        AppUtils.ensureDirectory(str);
        return str + "/watermark.png";
    }

    @NotNull
    public static final String resolveDefaultText(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = "";
        for (Integer num : apiPathResIds) {
            str = PathUtils.concat(str, context.getResources().getString(num.intValue()));
        }
        return str;
    }

    @NotNull
    public static String readTutorialJson(@NotNull AppCompatActivity appActivity, @NotNull String str) {
        StringBuilder sb = new StringBuilder();
        File file = new File(StringUtils.concat(sourceEffectDir(appActivity), "/", str, "/tutorial"), "json.txt");
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append('\n');
            }
            bufferedReader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        return sb2;
    }

    /**
     * True only when video_out_final holds at least one regular file whose name ends in ".mp4",
     * case-sensitive. The result is false when external storage is unavailable or the directory is
     * missing.
     */
    public static boolean hasOutputVideo(@NotNull Context context) {
        String finalOutputDir = finalOutputDir(context);
        if (finalOutputDir != null) {
            File[] listFiles = new File(finalOutputDir).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isFile()) {
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (name.endsWith(".mp4")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Unwraps nested ContextWrapper base contexts until an Activity is found, and reports it as
     * destroyed when it is finishing or destroyed. The Activity test has to come after the
     * ContextWrapper test because Activity is itself a ContextWrapper. An application context or
     * any other non-Activity chain returns false.
     */
    public static final boolean isActivityDestroyed(@NotNull Context context) {
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                return false;
            }
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    /**
     * True only when a ConnectivityManager exists, the active network has capabilities, and those
     * include capability 12. It reflects what the network declares, not a request that was tried.
     */
    public static boolean isNetworkAvailable(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        if (connectivityManager != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                return networkCapabilities.hasCapability(12);
            }
            return false;
        }
        return false;
    }

    /**
     * Shrinks the view to half size around its own center (pivot type 1 is relative to the view
     * itself) while fading it to transparent. The set's 500 ms duration overrides its children's
     * durations. fillAfter keeps the final frame drawn, but the view's real layout and alpha are
     * unchanged.
     */
    public static void animateViewOut(@NotNull View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(500L);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(500L);
        view.startAnimation(animationSet);
    }

    /**
     * Scales only vertically, from i to i2 times the view's height, pivoting at its top edge, so i
     * = 0 and i2 = 1 makes the view grow downward from its top. What runs at the end is decided by
     * ScaleEndListener, which receives i, the activity and the runnable.
     */
    public static void animateScaleThen(@NotNull View view, @NotNull RecordVideoActivity recordVideoActivity, int i, int i2, @NotNull Runnable runnable) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, i, i2, 1, 0.0f, 1, 0.0f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new ScaleEndListener(i, recordVideoActivity, runnable));
        view.startAnimation(scaleAnimation);
    }

    /**
     * Runs two animations at once for 500 ms. The first is a vertical scale of view from i to i2
     * around its middle. The second moves view2 up by a quarter of the screen height when i is 0,
     * and back from there to 0 otherwise. The end callback is attached only to the scale
     * animation.
     */
    public static void animateSlideAndScaleThen(@NotNull View view, @NotNull View view2, @NotNull RecordVideoActivity recordVideoActivity, int i, int i2, @NotNull Runnable runnable) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, i, i2, 1, 0.0f, 1, 0.5f);
        scaleAnimation.setFillAfter(true);
        long j = 500;
        scaleAnimation.setDuration(j);
        scaleAnimation.setAnimationListener(new AnimationEndListener(recordVideoActivity, runnable, 2));
        ObjectAnimator objectAnimator = null;
        if (i == 0) {
            Context applicationContext = recordVideoActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            objectAnimator = ObjectAnimator.ofFloat(view2, "translationY", 0.0f, AppUtils.screenHeight(applicationContext) / 4 * (-1));
            Intrinsics.checkNotNull(objectAnimator);
        } else {
            Context applicationContext2 = recordVideoActivity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view2, "translationY", AppUtils.screenHeight(applicationContext2) / 4 * (-1), 0.0f);
            Intrinsics.checkNotNull(ofFloat);
            objectAnimator = ofFloat;
        }
        objectAnimator.setDuration(j);
        view.startAnimation(scaleAnimation);
        objectAnimator.start();
    }
}
