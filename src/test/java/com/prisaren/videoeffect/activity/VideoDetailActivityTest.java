/*
 * Exercises the result screen VideoDetailActivity on real video files made with ffmpeg or
 * EffectFixture. It must play the file, save a watermarked export through the MediaStore into
 * Movies, share it through the app's FileProvider, and delete the original with a result for the
 * caller. Further tests check that a failed export leaves no file, that destroying the screen
 * cancels the running export, and that a second preparation replaces the progress timer.
 * MediaStoreProvider receives the save's inserts, resultScreen opens the screen, and exports and
 * ended inspect ffmpeg-kit sessions. toastText and click are shared with other test classes.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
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

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.SessionState;
import com.prisaren.videoeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The result screen plays a finished video, saves a watermarked copy, shares it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /** The system MediaStore for this test: each inserted entry is a file under its relative_path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Holds the file made by the latest insert, which openFile then opens. It stays null until
         * an insert happens, and the failed-export test relies on that.
         */
        File last;

        @Override public boolean onCreate() { return true; }
        /**
         * Turns each insert into a real file: relative_path picks a public external directory and
         * _display_name the file name. The returned URI always ends in 1, because openFile uses
         * last rather than the URI.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            File dir = Environment.getExternalStoragePublicDirectory(values.getAsString("relative_path"));
            dir.mkdirs();
            last = new File(dir, values.getAsString("_display_name"));
            return Uri.withAppendedPath(uri, "1");
        }
        /**
         * Opens last in the mode the caller asks for, so the bytes the screen writes through the
         * content URI land in that file and its length can be compared with the export.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(last, ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Update, query and delete only return fixed results; saving goes through insert and
         * openFile alone.
         */
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 1; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
    }

    @Test
    public void playsSavesWatermarkedSharesAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered under the authority media, the MediaStore's own authority, so the screen's
        // content-resolver calls reach this provider.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File video = new File(EffectPaths.finalOutputDir(app), "result.mp4");
        video.getParentFile().mkdirs();
        // The host's ffmpeg writes a 1-second 160x120 test pattern at 10 fps in MPEG-4, giving the
        // screen a real file to play; exit code 0 means the file was written.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10", "-t", "1", "-c:v", "mpeg4", "-pix_fmt", "yuv420p", video.getPath())
                .inheritIO().start();
        assertEquals(0, ffmpeg.waitFor());
        Uri uri = Uri.fromFile(video);
        // resultScreen also copies the watermark and registers 1000 ms of media info for this file
        // before building the screen.
        VideoDetailActivity activity = resultScreen(app, video).get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView player = shadowOf((VideoView) activity.findViewById(R.id.detail_video));
        assertEquals(uri.toString(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Save: a user without premium gets the watermarked export copied into Movies.
        activity.findViewById(R.id.detail_save).performClick();
        // The export runs off the main thread. The loop waits up to 600 × 100 ms (60 s) for the
        // first toast, idling the main looper each time so the toast can be posted.
        for (int i = 0; i < 600 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.msg_alert_21), toastText());
        File export = new File(activity.outputPath);
        assertTrue(export.length() > 0);
        // A length different from the source shows that the saved file is the re-encoded
        // watermarked export, not a copy of the original.
        assertNotEquals(video.length(), export.length());
        // The gallery copy sits in the public Movies directory and has exactly the export's
        // length, so the whole export went through openFile.
        assertTrue(store.last.getParentFile().equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)));
        assertEquals(export.length(), store.last.length());

        // Share: the export is offered as a content URI of the app's FileProvider.
        activity.findViewById(R.id.detail_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share carries a content URI under the authority made of the package name plus
        // .provider, not a file URI.
        assertEquals("content", shared.getScheme());
        assertEquals(app.getPackageName() + ".provider", shared.getAuthority());

        // Delete: after confirmation the file is gone and the gallery gets RESULT_OK with the position.
        activity.findViewById(R.id.detail_delete).performClick();
        // Until the dialog is confirmed, delete has not touched the file.
        assertTrue(video.exists());
        click(ShadowDialog.getLatestDialog(), app.getString(android.R.string.ok));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        // -1 is Activity.RESULT_OK. The result carries back the position 5 given at launch, and
        // the default -999 makes a missing extra fail the check.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("KEY_POSITION", -999));
        assertTrue(activity.isFinishing());
    }

    /**
     * A watermark export that fails after ffmpeg has made its output file
     * (the video's PCM sound does not fit an mp4) leaves no file behind, so the next save exports again instead of
     * saving that empty file to the gallery.
     */
    @Test
    public void failedWatermarkExportIsNotSavedNextTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File video = resultVideo(app);
        // Matroska can hold a pcm_s16le track, so this source file is valid while the screen's mp4
        // export of it is not.
        EffectFixture.ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=1", "-f", "lavfi", "-i",
                "sine=duration=1", "-c:v", "mpeg4", "-c:a", "pcm_s16le", "-f", "matroska", video.getPath());
        VideoDetailActivity activity = resultScreen(app, video).get();
        File export = new File(activity.outputPath);

        activity.findViewById(R.id.detail_save).performClick();
        // Waits until the single export session has ended and its partial output has been removed.
        waitFor(() -> ended(exports(activity)) && !export.exists());
        assertEquals(1, exports(activity).size());
        assertFalse("failed export removed", export.exists());
        activity.findViewById(R.id.detail_save).performClick();
        // && binds tighter than ||, so the wait stops when a second export has ended, or as soon
        // as anything reaches the gallery; the asserts below then tell which case happened.
        waitFor(() -> exports(activity).size() == 2 && ended(exports(activity)) || store.last != null);
        assertEquals("exported again", 2, exports(activity).size());
        // store.last is still null, so insert was never called and nothing was saved.
        assertNull("nothing saved", store.last);
    }

    /** Leaving the screen (here a rotation's destroy) while its watermark export runs cancels it. */
    @Test
    public void leavingCancelsTheWatermarkExport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<VideoDetailActivity> screen = resultScreen(app);
        VideoDetailActivity activity = screen.get();
        activity.findViewById(R.id.detail_save).performClick();
        // Pausing, stopping and destroying right after the click tears the screen down while the
        // export is still running.
        screen.pause().stop().destroy();
        waitFor(() -> ended(exports(activity)));
        assertEquals(1, exports(activity).size());
        // The one session must end with ffmpeg-kit's cancel return code, not with success or an
        // error.
        assertTrue(ReturnCode.isCancel(exports(activity).get(0).getReturnCode()));
    }

    /**
     * When the video view prepares again (as on coming back from the
     * background), the progress timer of the earlier preparation is cancelled, not left running beside the new one.
     */
    @Test
    public void preparingAgainCancelsTheEarlierProgressTimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<VideoDetailActivity> screen = resultScreen(app);
        VideoDetailActivity activity = screen.get();
        // The prepared listener is taken from the VideoView shadow and called twice by hand, as
        // two preparations would call it.
        MediaPlayer.OnPreparedListener prepared = shadowOf((VideoView) activity.findViewById(R.id.detail_video)).getOnPreparedListener();
        prepared.onPrepared(new MediaPlayer());
        // timer holds the progress timer of the latest preparation.
        Timer first = activity.timer;
        prepared.onPrepared(new MediaPlayer());
        assertNotSame(first, activity.timer);
        try {
            // A cancelled timer takes no more tasks.
            assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
                @Override public void run() { }
            }, 60_000L));
        } finally {
            // A second cancel has no further effect, but it ends the first timer's thread even if
            // the assert failed; the screen is then torn down.
            first.cancel();
            screen.pause().stop().destroy();
        }
    }

    /** Opens the result screen on a 1 s clip. */
    private static ActivityController<VideoDetailActivity> resultScreen(Application app) throws Exception {
        File video = resultVideo(app);
        EffectFixture.clip(video, "1");
        return resultScreen(app, video);
    }

    /** result.mp4 in the folder of finished videos (not made yet). */
    private static File resultVideo(Application app) {
        File video = new File(EffectPaths.finalOutputDir(app), "result.mp4");
        video.getParentFile().mkdirs();
        return video;
    }

    /** Opens the result screen on this video (position 5, vertical), with the watermark where the home screen puts it. */
    private static ActivityController<VideoDetailActivity> resultScreen(Application app, File video) throws Exception {
        // The home screen puts the watermark in place; here it is copied the same way.
        try (InputStream in = app.getResources().openRawResource(R.raw.watermark)) {
            // Files.copy without options fails if the target already exists, so each test opens at
            // most one screen through this method.
            Files.copy(in, new File(EffectPaths.watermarkPath(app)).toPath());
        }
        // Registers the file with ShadowMediaPlayer as 1000 ms long with no preparation delay, so
        // the VideoView can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, VideoDetailActivity.class)
                .putExtra("KEY_URL_FINAL_VIDEO", video.getPath()).putExtra("KEY_POSITION", 5).putExtra("KEY_ORIENTATION", 1);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    /** The watermark exports ffmpeg-kit has run for this screen (they write its outputPath), oldest first. */
    private static List<FFmpegSession> exports(VideoDetailActivity activity) {
        List<FFmpegSession> runs = new ArrayList<>();
        for (FFmpegSession session : FFmpegKit.listSessions()) {
            // Only sessions whose command ends with a space and this screen's outputPath count, so
            // other ffmpeg runs listed by FFmpegKit are ignored.
            if (session.getCommand().endsWith(" " + activity.outputPath)) {
                runs.add(session);
            }
        }
        return runs;
    }

    /** Whether these runs have all ended (and there is at least one). */
    private static boolean ended(List<FFmpegSession> runs) {
        for (FFmpegSession run : runs) {
            // A session counts as ended only in COMPLETED or FAILED; the cancel test relies on a
            // cancelled run also reaching one of these states.
            if (run.getState() != SessionState.COMPLETED && run.getState() != SessionState.FAILED) {
                return false;
            }
        }
        // An empty list counts as not ended, so a wait cannot succeed before the first session is
        // listed.
        return !runs.isEmpty();
    }

    /**
     * Returns the text of the latest toast, reading its view as a TextView; it fails the test if
     * no toast has been shown.
     */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView()).getText().toString();
    }

    /** Clicks the visible button with the given text in a dialog. */
    static void click(Dialog dialog, String text) {
        // Searches the dialog's whole view tree from the decor view, because dialog buttons sit
        // several layouts deep.
        Button button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    private static Button find(View view, String text) {
        // contentEquals compares characters, so a label held as a Spanned or another CharSequence
        // still matches. Hidden buttons are skipped, and the depth-first search returns the first
        // match.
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
