/*
 * Drives the record screen under Robolectric on the fixture effect. startRecordScreen waits for
 * the guide image and gives the guide TextureView a surface. A click on record starts the
 * countdown and the takes, and awaitPreview advances real and looper time until the screen starts
 * its next activity. The tests check the countdown timing, the trimmed segment files, the extras
 * handed to the preview, and that a tap during the last take's trim adds no extra recording.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.effect.EffectPaths;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {

    /**
     * From a downloaded effect: the record screen shows the effect's guide, one recording (3 s countdown,
     * then the guide video plays to its end) leaves the segment files and opens the preview screen with
     * the segment count, lens and effect name; back asks first (the quit dialog).
     */
    @Test
    public void recordsSegmentsAndOpensPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EffectFixture.effectDir(app);
        RecordVideoActivity activity = startRecordScreen(app);
        activity.binding.recordButton.performClick();
        // 3.5 s of looper time covers the 3 s countdown; the stop button showing means recording
        // has begun.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.binding.stopButton.getVisibility());
        // Another 1.5 s lets the guide video reach its end, which ends the take.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = awaitPreview(activity);
        assertEquals(PreviewResultActivity.class.getName(), next.getComponent().getClassName());
        // One recording leaves one segment, so the count is 1.
        assertEquals(1, next.getIntExtra("KEY_TOTAL_RECORD_VIDEOS", 0));
        assertEquals(EffectFixture.NAME, next.getStringExtra("KEY_NAME_ZIP_FILE"));
        assertTrue(next.hasExtra("KEY_IS_LENS_FACING"));
        File segment = new File(EffectPaths.tempVideoDir(app), "video1.mp4");
        // The trimmed segment is video1.mp4 in the temp video folder and must hold a video stream.
        assertTrue("trimmed segment", segment.length() > 0);
        assertTrue(EffectFixture.streams(segment).contains("video"));

        // Back goes through the dispatcher, so the quit dialog shows instead of the screen
        // finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("quit dialog", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
    }

    /**
     * Two guide steps: a tap on record as soon as the first take ends starts the one countdown; the
     * auto-record after that take's trim starts no second one, so the preview gets two takes.
     */
    @Test
    public void tapWhileLastTakeTrimsRecordsOneMoreTake() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two guide steps at 0 and 600 ms share one image; the step at 600 ms ends the first take.
        Files.write(new File(EffectFixture.effectDir(app), "tutorial/json.txt").toPath(),
                "[{\"time\":0,\"image\":\"g1.png\"},{\"time\":600,\"image\":\"g1.png\"}]".getBytes(StandardCharsets.UTF_8));
        RecordVideoActivity activity = startRecordScreen(app);
        activity.binding.recordButton.performClick();
        // The countdown, then the first take until the guide passes 600 ms.
        for (int i = 0; i < 100 && !activity.binding.recordButton.isEnabled(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        activity.binding.recordButton.performClick();
        // The trim finishes while the tapped countdown has not moved on.
        for (int i = 0; i < 300 && (activity.isFinalizing || activity.isTrimming); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly two segments reach the preview: the first take and the one the tapped countdown
        // started.
        assertEquals(2, awaitPreview(activity).getIntExtra("KEY_TOTAL_RECORD_VIDEOS", 0));
    }

    /** The record screen on the fixture effect, with its guide image shown and a surface for the guide video. */
    private static RecordVideoActivity startRecordScreen(Application app) throws Exception {
        Intent intent = new Intent(app, RecordVideoActivity.class);
        intent.putExtra("KEY_GUIDE_VIDEO", EffectPaths.sourceEffectDir(app) + "/" + EffectFixture.NAME + ".mp4");
        intent.putExtra("KEY_NAME_ZIP_FILE", EffectFixture.NAME);
        ActivityController<RecordVideoActivity> controller = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup();
        RecordVideoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls for up to 5 s for the guide image to load.
        for (int i = 0; i < 50 && activity.binding.guideImage.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("guide image of the effect", activity.binding.guideImage.getDrawable());
        // On a device the laid-out TextureView has its SurfaceTexture by now; Robolectric draws none.
        activity.binding.guideTextureView.setSurfaceTexture(new SurfaceTexture(0));
        return activity;
    }

    /** Lets the takes end and trim until the record screen opens its next screen. */
    private static Intent awaitPreview(RecordVideoActivity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            // The looper advances 200 ms per 100 ms of real sleep, for up to 30 s of real time.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("preview screen opened", next);
        return next;
    }
}
