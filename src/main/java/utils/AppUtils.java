/*
 * Stateless static helpers built on a Context. They cover display metrics, several
 * SharedPreferences files (KEY_APP_SETTINGS, KEY_APP_ID, KEY_LIST_LIKED_EFFECT, ADS_CONFIG) and
 * intents that fall back when no app handles them. They also cover recursive cleanup of effect
 * files and a two-step press animation. The members near the bottom map other call-site names onto
 * these helpers one to one.
 */
package utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.api.AdConfigResponse;
import app.effect.EffectPaths;
import app.effect.PlaybackMode;
import kotlin.jvm.functions.Function0;

/** Small app-wide helpers: screen size, settings flags, store and mail intents, click animation. */
public final class AppUtils {
    private AppUtils() {
    }

    public static int getScreenWidth(Context context) {
        // Follows the current configuration, so width and height swap when the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Tablet-sized screens get more columns. */
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits. Both LARGE and XLARGE pass, because XLARGE's value is
        // higher.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A settings switch, stored by SettingsActivity in KEY_APP_SETTINGS under the mode's name. */
    public static boolean loadSetting(Context context, PlaybackMode mode) {
        // Mode 0 is MODE_PRIVATE. A missing key reads as false, so every switch starts off.
        return context.getSharedPreferences("KEY_APP_SETTINGS", 0).getBoolean(mode.toString(), false);
    }

    /** The installed version code, or -1 when it cannot be read. */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // API 28 and later provide the long version code; older releases have only the int
            // field.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            // Caught broadly, so any lookup failure returns -1 instead of throwing.
            return -1L;
        }
    }

    /** Free bytes on the storage that holds the app's files, or -1 when unknown. */
    public static long getFreeSpace(Context context) {
        try {
            // Returns the bytes available to the app on the volume that holds getFilesDir, or -1
            // if StatFs throws.
            return new StatFs(context.getFilesDir().getAbsolutePath()).getAvailableBytes();
        } catch (Exception e) {
            return -1L;
        }
    }

    public static boolean fileExists(String path) {
        // A null path gives false instead of throwing.
        return path != null && new File(path).exists();
    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, the URL is shown as a toast instead.
            showToast(context, url);
        }
    }

    /** The app's page in Play, or the web store when Play is missing. */
    public static void openStoreListing(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    /** The id this install is known by (for the manual premium check), made once and kept. */
    public static String getOrCreateAppId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("KEY_APP_ID", 0);
        String id = prefs.getString("KEY_APP_ID", null);
        // Only the first call creates an id; later calls read the stored one. apply writes in the
        // background, but the new id is returned at once.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("KEY_APP_ID", id).apply();
        }
        return id;
    }

    /** Opens the mail apps with the given text (the app id or a prompt) as the message. */
    public static void sendFeedbackEmail(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle mail. Only the body is set, with
        // no recipient and no subject.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Frees the space held by downloaded effects, then runs the callback if there is one. */
    public static void checkClearEffectCondition(Context context, Runnable done) {
        // Only the contents go; the source folder itself stays in place.
        deleteContents(new File(EffectPaths.sourceEffectDir(context)));
        EffectPaths.clearTempVideos(context);
        if (done != null) {
            done.run();
        }
    }

    /**
     * Depth-first, so a directory's children are deleted before the directory, since File.delete
     * fails on a non-empty directory. listFiles returns null for a plain file, which ends the
     * recursion.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }

    public static boolean isLikedEffectListEnabled(Context context) {
        // Stored in its own preferences file; reads false until it has been set.
        return context.getSharedPreferences("KEY_LIST_LIKED_EFFECT", 0).getBoolean("PARAM_LIST_LIKED_EFFECT", false);
    }

    public static void setLikedEffectListEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("KEY_LIST_LIKED_EFFECT", 0).edit().putBoolean("PARAM_LIST_LIKED_EFFECT", enabled).apply();
    }

    /** Keeps the server's ad settings where AdConfigTask and the preview screen read them. */
    public static void saveAdConfig(Context context, AdConfigResponse config) {
        // Each value goes under the key its readers look up, and apply commits all of them
        // together in the background.
        SharedPreferences.Editor edit = context.getSharedPreferences("ADS_CONFIG", 0).edit();
        edit.putString("os", config.getOs());
        edit.putInt("version_code", config.getVersionCode());
        edit.putBoolean("is_ad_available", config.isAdAvailable());
        edit.putLong("time_between_display_fullads_in_second", config.getTimeBetweenFullAds());
        edit.apply();
    }

    /** A short press animation on the view, then the action. */
    public static void runAfterClick(View view, Function0<?> action) {
        // Shrinks the view to 92% over 80 ms and grows it back over another 80 ms. Only then does
        // it run the action on the UI thread, about 160 ms after the call.
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80L).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(80L).withEndAction(action::invoke)).start();
    }

    public static void animateClick(View view, Callable<?> action) {
        runAfterClick(view, () -> {
            try {
                return action.call();
            } catch (Exception e) {
                // Checked exceptions from call are rethrown unchecked, because Function0's invoke
                // cannot declare them.
                throw new RuntimeException(e);
            }
        });
    }

    // The same members under the names other callers use.
    public static int screenHeight(Context context) { return getScreenHeight(context); }
    public static boolean isEnabled(Context context, PlaybackMode mode) { return loadSetting(context, mode); }
    public static boolean isModeEnabled(Context context, PlaybackMode mode) { return loadSetting(context, mode); }
    /**
     * Returns the install id from getOrCreateAppId.
     */
    public static String getFilePath(Context context) { return getOrCreateAppId(context); }
    /**
     * Opens the mail chooser with text as the message body.
     */
    public static void shareFile(Context context, String text) { sendFeedbackEmail(context, text); }
    /**
     * Mails the install id.
     */
    public static void openPage(Context context) { sendFeedbackEmail(context, getOrCreateAppId(context)); }
    /**
     * Clears downloaded effects, the same as launch below.
     */
    public static void openLink(Context context, Runnable done) { checkClearEffectCondition(context, done); }
    /** The given link, or the app's store page when there is none (the version row of the settings). */
    public static void openLink(Context context, String url) {
        // A null url picks the store page; any other value is opened as given.
        if (url == null) {
            openStoreListing(context);
        } else {
            openUrl(context, url);
        }
    }
    public static void launch(Context context, Runnable done) { checkClearEffectCondition(context, done); }
    public static void rateApp(Activity activity) { openStoreListing(activity); }
    public static void handleClick(View view, Function0<?> action) { runAfterClick(view, action); }
    public static void animateThen(View view, Function0<?> action) { runAfterClick(view, action); }

    /**
     * The download screen's author line calls this on a tap. Nothing in the code says what the tap
     * does beyond naming the effect, so it does nothing yet.
     */
    public static void handleEffect(android.app.Activity activity, model.Effect effect) {
    }
}
