package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.effect.EffectPaths;

import com.prisaren.videoeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

/** Issue 13: the result screen plays a finished video, saves a watermarked copy, shares it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /** The system MediaStore for this test: each inserted entry is a file under its relative_path. */
    public static class MediaStoreProvider extends ContentProvider {
        File last;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString("relative_path"));
            dir.mkdirs();
            last = new File(dir, values.getAsString("_display_name"));
            return Uri.withAppendedPath(uri, "1");
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(last, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
    }

    @Test
    public void playsSavesWatermarkedSharesAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File video = new File(EffectPaths.finalOutputDir(app), "result.mp4");
        video.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-t", "1", "-c:v", "mpeg4", "-pix_fmt", "yuv420p", video.getPath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        // The home screen puts the watermark in place; here it is copied the same way.
        try (InputStream in = app.getResources().openRawResource(R.raw.watermark)) {
            Files.copy(in, new File(EffectPaths.watermarkPath(app)).toPath());
        }
        Uri uri = Uri.fromFile(video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));

        Intent intent = new Intent(app, VideoDetailActivity.class)
                .putExtra("KEY_URL_FINAL_VIDEO", video.getPath()).putExtra("KEY_POSITION", 5).putExtra("KEY_ORIENTATION", 1);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(2131362526));
        assertEquals(uri.toString(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Save: a user without premium gets the watermarked export copied into Movies.
        activity.findViewById(2131361936).performClick();
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.msg_alert_21), toastText());
        File export = new File(activity.outputPath);
        assertTrue(export.length() > 0);
        assertNotEquals(video.length(), export.length());
        assertTrue(store.last.getParentFile().equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)));
        assertEquals(export.length(), store.last.length());

        // Share: the export is offered as a content URI of the app's FileProvider.
        activity.findViewById(2131361968).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(app.getPackageName() + ".provider", shared.getAuthority());

        // Delete: after confirmation the file is gone and the gallery gets RESULT_OK with the position.
        activity.findViewById(2131361941).performClick();
        assertTrue(video.exists());
        click(ShadowDialog.getLatestDialog(), app.getString(android.R.string.ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("KEY_POSITION", -999));
        assertTrue(activity.isFinishing());
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView()).getText().toString();
    }

    /** Clicks the visible button with the given text in a dialog. */
    static void click(Dialog dialog, String text) {
        Button button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
