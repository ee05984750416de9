/*
 * Drives the preview screen end to end under Robolectric. Each test builds a PreviewResultActivity
 * from a two-segment intent and hands its TextureView a SurfaceTexture so the merge and playback
 * begin. It then polls the main looper until the merged clip plays. Tests act through the
 * binding's views and the latest dialog, then check the results through started intents, shared
 * preferences and the FFmpeg sessions that FFmpegKit lists. Tests share only the files under
 * EffectPaths and the MobileAds flag, which the @After method resets.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.google.android.gms.ads.MobileAds;
import com.prisaren.videoeffect.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.effect.EffectPaths;
import app.effects.FrameLoader;
import databinding.PreviewResultBinding;
import model.Effect;

@RunWith(RobolectricTestRunner.class)
public class PreviewResultActivityTest {

    /**
     * Restores ad fills after every test, so a test that sets stubNoFill and then fails before
     * resetting it cannot leave later tests without ads.
     */
    @After
    public void fill() {
        MobileAds.stubNoFill = false;
    }

    /**
     * From two recorded segments: the preview screen joins them with the effect's sound and plays the
     * result; dragging the overlay and pinching it to half size move and shrink the effect in the render; save
     * renders an mp4 with a video and an audio stream into the output folder and opens the video detail screen on
     * it, with no ad on this first export.
     */
    @Test
    public void mergesPlaysMovesScalesAndSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreviewResultActivity activity = playingPreview(app);
        View overlay = activity.binding.effectImage;
        float x = overlay.getX();
        float y = overlay.getY();
        // One pointer moves by (30, 40), from 100,100 to 130,140. The overlay must end up moved by
        // exactly that amount, as the asserts after the pinch check.
        touch(overlay, 1000, MotionEvent.ACTION_DOWN, 100, 100);
        touch(overlay, 1010, MotionEvent.ACTION_MOVE, 130, 140);
        touch(overlay, 1020, MotionEvent.ACTION_UP, 130, 140);
        // Pinch: the fingers' span goes 800 -> 700 (gesture starts) -> 350, a factor of 0.5.
        touch(overlay, 5000, MotionEvent.ACTION_DOWN, 0, 300);
        // Pointer index 1 is packed into the action's index bits, so this is the second finger
        // going down; the two fingers start 800 px apart.
        touch(overlay, 5010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 800, 300);
        // The gesture begins at this span, so 700 rather than 800 is the base: 350 / 700 = 0.5.
        // The focus stays at x = 400 in every event ((0+800)/2, (50+750)/2, (225+575)/2), so the
        // pinch does not shift the overlay.
        touch(overlay, 5020, MotionEvent.ACTION_MOVE, 50, 300, 750, 300);
        touch(overlay, 5030, MotionEvent.ACTION_MOVE, 225, 300, 575, 300);
        touch(overlay, 5040, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 225, 300, 575, 300);
        touch(overlay, 5050, MotionEvent.ACTION_UP, 225, 300);
        // Only the drag's 30 and 40 may show in the position; a tolerance is used because getX and
        // getY are floats.
        assertEquals(x + 30, overlay.getX(), 0.01f);
        assertEquals(y + 40, overlay.getY(), 0.01f);
        assertEquals(0.5f, overlay.getScaleX(), 0.001f);

        // save returns only once VideoDetailActivity has started, so everything below reads
        // finished output.
        Intent next = save(activity);
        File out = new File(next.getStringExtra("KEY_URL_FINAL_VIDEO"));
        assertEquals(new File(EffectPaths.finalOutputDir(app)), out.getParentFile());
        assertTrue(out.getName().endsWith(".mp4"));
        String streams = EffectFixture.streams(out);
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
        // No "time" key means no interstitial was recorded as shown; no earlier output video
        // exists, so this first export skips the ad.
        assertFalse(app.getSharedPreferences("SHOW_INTERSTITIAL_ADS", Context.MODE_PRIVATE).contains("time"));
        // The render puts the half-size effect where it is drawn on screen: the unscaled box's quarter margin plus
        // the drag, in output pixels (720 wide over the preview's width). Unmoved and unscaled it would be 0:0.
        String render = renderCommand();
        assertTrue(render, render.contains("scale=720*0.5:1280*0.5"));
        // Captures the x and y of the filter that lays the effects stream over the footage; either
        // value may be negative or fractional.
        Matcher at = Pattern.compile("\\[effects]overlay=shortest=1:x=([-\\d.]+):y=([-\\d.]+)").matcher(render);
        assertTrue(render, at.find());
        // Worked example: for a preview 360 px wide the ratio is 2, so the expected x is (360/4 +
        // 30) * 2 = 240. The height uses the same width ratio, and the 0.5 tolerance absorbs
        // rounding of the printed float.
        float ratio = 720f / activity.contentWidth;
        assertEquals((activity.contentWidth / 4f + 30) * ratio, Float.parseFloat(at.group(1)), 0.5f);
        assertEquals((activity.contentHeight / 4f + 40) * ratio, Float.parseFloat(at.group(2)), 0.5f);
    }

    /**
     * Once an earlier video exists, a user without premium sees the interstitial after the export and
     * then the video detail screen; with ad loads failing the export goes straight on to the video detail screen.
     */
    @Test
    public void laterExportShowsInterstitialUnlessNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An existing output video makes the next export a later one, the case in which the
        // interstitial is offered.
        EffectFixture.clip(new File(EffectPaths.outputFilePath(app, "earlier.mp4")), "0.5");
        SharedPreferences shown = app.getSharedPreferences("SHOW_INTERSTITIAL_ADS", Context.MODE_PRIVATE);

        // With fills off, the preview's ad request yields no ad, so interstitialAd stays null and
        // save must not wait for one.
        MobileAds.stubNoFill = true;
        PreviewResultActivity noFill = playingPreview(app);
        assertNull(noFill.interstitialAd);
        save(noFill);
        assertFalse("no ad shown without fill", shown.contains("time"));

        MobileAds.stubNoFill = false;
        // The second preview uses the same segments and the same earlier video, so only the fill
        // flag differs between the two exports.
        PreviewResultActivity filled = playingPreview(app);
        assertNotNull("interstitial loaded", filled.interstitialAd);
        save(filled);
        assertTrue("interstitial shown", shown.getLong("time", 0) > 0);
        // After the ad is shown the field is null again, so one loaded ad serves one export.
        assertNull(filled.interstitialAd);
    }

    /**
     * The other settings: on first use the screen warns about HD preview once; the move-and-scale button
     * warns, shows its tutorial and then the hint; the hue bar, a -0.5 s offset (picked after the delay warning) and
     * the effect's shake (from its tutorial json) reach the render: the effect is hue-turned and delayed by 0.5 s,
     * the footage scaled up 1.5 times and cropped along the shifted shake clock, the output trimmed and merged with
     * the sound. Back asks first: "stay" stays, "leave" records the effect again.
     */
    @Test
    public void hueOffsetShakeTutorialsAndLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One shake from 0 to 1000 ms covers the whole 1000 ms clip; with it, the footage
        // container is expected to be enlarged to 1.5.
        PreviewResultActivity activity = playingPreview(app, "{\"shake\":[{\"start\":0,\"end\":1000,\"strength\":25}]}");
        PreviewResultBinding views = activity.binding;
        // On fresh preferences the first preview opens the HD warning. Acknowledging it stores
        // false under its key, where the default true means it was never answered.
        answer(R.string.btn_got_it);
        assertFalse(app.getSharedPreferences("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", Context.MODE_PRIVATE).getBoolean("KEY_FIRST_TIME_SHOW_SETTINGS_WARNING", true));
        assertEquals(1.5f, views.shakeContainer.getScaleX(), 0.001f);

        // actionImage opens the move-and-scale warning; its OK leads into the tutorial, which
        // hides the bottom controls.
        tap(views.actionImage);
        answer(R.string.btn_ok);
        assertTrue("tutorial", shown(views.tutorialLayout) && !shown(views.bottomLayout));
        // The box is ticked before fifthButton closes the tutorial, which is what turns its
        // preference to false below.
        views.tutorialCheckBox.setChecked(true);
        tap(views.fifthButton);
        assertTrue("hint", !shown(views.tutorialLayout) && shown(views.hintPanel));
        assertFalse(app.getSharedPreferences("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", Context.MODE_PRIVATE).getBoolean("KEY_IS_TUTORIAL_MOVE_AND_SCALE_EFFECT", true));
        tap(views.secondButton);
        assertTrue("controls back", !shown(views.hintPanel) && shown(views.bottomLayout));

        // Progress 270 is expected to read "10" on screen and to reach the render as hue=h=90.
        views.seekBar.setProgress(270);
        assertEquals("10", views.actionText.getText().toString());
        // Tapping the offset first shows the delay warning; its OK opens the picker in extraPanel.
        tap(views.offsetText);
        answer(R.string.btn_ok);
        assertTrue("delay picker", shown(views.extraPanel));
        // Picker value 10 is expected to read -0.5s once firstButton confirms it.
        views.offsetPicker.setValue(10);
        tap(views.firstButton);
        assertEquals("-0.5s", views.offsetText.getText().toString());
        // After the offset change, saving waits until sixthButton is enabled and the player plays
        // again.
        HomeActivityTest.waitFor(() -> views.sixthButton.isEnabled() && activity.videoPlayer.isPlaying());
        File out = new File(save(activity).getStringExtra("KEY_URL_FINAL_VIDEO"));
        // Exactly one video and one audio stream, in that order.
        assertEquals("video,audio", EffectFixture.streams(out));
        String render = renderCommand();
        // The hue filter sits on the effects stream and the 0.5 s delay is a setpts shift on input
        // 1. The footage is scaled to 1080x1920 (1.5 times 720x1280) and cropped back, and the
        // shake clock is shifted by the offset as t-0.500000.
        assertTrue(render, render.contains(",hue=h=90[effects]") && render.contains("[1:v]setpts=PTS-STARTPTS+0.5/TB,")
                && render.contains(",scale=1080:1920,crop=720:1280:x=") && render.contains("(t-0.500000)"));

        // A second screen is built from the same intent; since the first-use flag is already
        // cleared, no new HD warning opens, and the latest dialog is an earlier one that is no
        // longer showing.
        PreviewResultActivity again = Robolectric.buildActivity(PreviewResultActivity.class, activity.getIntent()).setup().get();
        assertFalse("HD warning only on first use", ShadowDialog.getLatestDialog().isShowing());
        // Back goes through the dispatcher, so the screen's own callback asks before leaving.
        again.getOnBackPressedDispatcher().onBackPressed();
        answer(R.string.btn_stay);
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || again.isFinishing());
        again.getOnBackPressedDispatcher().onBackPressed();
        answer(R.string.btn_leave);
        // Leaving reopens the record screen on the same effect's guide video, flagged as coming
        // from the preview, and finishes this screen.
        Intent record = shadowOf(again).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getBooleanExtra("KEY_FROM_PREVIEW_SCREEN", false) && again.isFinishing());
        assertEquals(EffectPaths.sourceEffectDir(app) + "/" + EffectFixture.NAME + ".mp4", record.getStringExtra("KEY_GUIDE_VIDEO"));
    }

    /**
     * A failed export: with the effect's sound made unreadable after the preview, the render runs once,
     * the merge of its sound fails and is run three more times on the same files; then the screen stops processing
     * and says the video could not be processed: no video saved, no video detail screen. The dialog's OK acts as
     * back, which asks before leaving and records the effect again.
     */
    @Test
    public void failedSoundMergeRetriesThenSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreviewResultActivity activity = playingPreview(app);
        // The effect's sound is overwritten only after the preview has played, so the preview
        // succeeds and only the export's merge can fail.
        Files.write(new File(EffectPaths.sourceEffectDir(app), EffectFixture.NAME + "/sound.mp3").toPath(),
                "not audio".getBytes(StandardCharsets.UTF_8));
        // Sessions are counted before saving so that only this export's runs are examined below.
        int before = FFmpegKit.listSessions().size();
        activity.binding.saveButton.performClick();
        String failed = app.getString(R.string.msg_render_failed);
        // Polls for up to 60 s (600 rounds of 100 ms), advancing both real time and the main
        // looper's clock each round.
        for (int i = 0; i < 600 && HomeActivityTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("error shown", HomeActivityTest.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed));
        List<FFmpegSession> runs = FFmpegKit.listSessions().subList(before, FFmpegKit.listSessions().size());
        assertEquals("one render, one merge and three retries", 5, runs.size());
        // The first run is the effect render and it succeeds; the failure lies only in the merge.
        assertTrue(runs.get(0).getCommand().contains("[effects]") && runs.get(0).getReturnCode().getValue() == 0);
        for (FFmpegSession merge : runs.subList(1, 5)) {
            String command = merge.getCommand();
            // Every merge reads the rendered video plus a second input, maps that input's first
            // audio stream and writes finalVideoPath, so the retries reuse the same files.
            assertTrue(command, command.contains("-i " + activity.videoWithEffectPath + " -i ") && command.contains(" -map 1:a:0 ")
                    && command.endsWith(" " + activity.finalVideoPath) && merge.getReturnCode().getValue() != 0);
        }
        assertNull("no video detail", shadowOf(activity).getNextStartedActivity());
        assertFalse("nothing saved", EffectPaths.hasOutputVideo(app));
        // After the last retry the screen has cleared its processing flag and hidden both progress
        // views.
        assertFalse(activity.isProcessing || shown(activity.binding.renderProgress) || shown(activity.binding.loadingView));

        // OK on the error dialog acts as back, which opens the leave dialog answered next.
        answer(android.R.string.ok);
        answer(R.string.btn_leave);
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A frame loader that is cancelled decodes no more frames; one that is not loads them. */
    @Test
    public void cancelledFrameLoaderDecodesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EffectFixture.effectDir(app);
        // Any started Activity serves as host; the helper only gives its ActivityManager ample
        // memory.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap[] frames = new Bitmap[3];
        FrameLoader loader = loader(host, frames);
        // With cancelled set, loadFrames(0) must return without writing, so all three slots stay
        // null.
        loader.cancelled = true;
        loader.loadFrames(0);
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(frames));
        // Clearing the flag on the same loader shows that the earlier nulls came from
        // cancellation, not from frames that could not load.
        loader.cancelled = false;
        loader.loadFrames(0);
        assertTrue("an uncancelled batch loads", frames[0] != null && frames[1] != null && frames[2] != null);
    }

    /**
     * Leaving the preview marks its frame loader cancelled, so a batch that the loader's thread
     * still starts (its progress write can land after the teardown's 100) decodes nothing into the recycled frames.
     */
    @Test
    public void leavingCancelsTheFrameLoader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EffectFixture.effectDir(app);
        ActivityController<PreviewResultActivity> screen = Robolectric.buildActivity(PreviewResultActivity.class, previewIntent(app)).setup();
        PreviewResultActivity activity = screen.get();
        // The loader writes into the activity's own frameBitmaps and is installed as its
        // frameProcessor, so the teardown acts on this loader.
        FrameLoader loader = loader(activity, activity.frameBitmaps);
        activity.frameProcessor = loader;
        screen.pause().stop().destroy();
        // Progress is set after the teardown, as a late write from the loader's thread would, so
        // only the cancelled flag can stop the batch.
        loader.loadProgress = 33;
        loader.loadFrames(0);
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(activity.frameBitmaps));
    }

    /** A loader of the fixture's three frames into frames, as the preview makes it, with memory to spare. */
    private static FrameLoader loader(Activity host, Bitmap[] frames) {
        // availMem of 1 << 32 (4 GiB) against a threshold of 1 << 26 (64 MiB) leaves plenty of
        // memory above the threshold.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 32;
        memory.threshold = 1L << 26;
        shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The 3 matches the fixture's frame count and the length of frames, so each decoded frame
        // has a slot.
        return new FrameLoader(host, 3, EffectFixture.NAME, 32, 32, frames, null, null);
    }

    private static PreviewResultActivity playingPreview(Application app) throws Exception {
        return playingPreview(app, null);
    }

    /**
     * Opens the preview screen on two fresh segments of the fixture effect (with this tutorial json, if any) and
     * waits until the merged clip plays.
     */
    private static PreviewResultActivity playingPreview(Application app, String tutorialJson) throws Exception {
        File dir = EffectFixture.effectDir(app);
        if (tutorialJson != null) {
            // The json is written before the screen starts, so the screen reads this version when
            // it opens.
            Files.write(new File(dir, "tutorial/json.txt").toPath(), tutorialJson.getBytes(StandardCharsets.UTF_8));
        }
        // Two segments, matching KEY_TOTAL_RECORD_VIDEOS in previewIntent.
        EffectFixture.segments(app, 2);
        // Robolectric's media classes know only what they are told: the merged clips' duration and playback.
        File joined = new File(EffectPaths.tempFilePath(app, "joined.mp4"));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(joined)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The footage with sound is registered as 1000 ms of playable media, the same length as
        // the joined clip.
        EffectFixture.media(app, new File(EffectPaths.tempFilePath(app, "footage_with_audio.mp4")), 1000);
        PreviewResultActivity activity = Robolectric.buildActivity(PreviewResultActivity.class, previewIntent(app)).setup().get();
        // Idling runs the screen's posted setup before the surface arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // On a device the laid-out TextureView gets its SurfaceTexture, which starts the preview.
        TextureView texture = activity.binding.textureView;
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // The listener is called directly since Robolectric lays out no surface; 720x1280 matches
        // the render's output size.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        // Waits up to 40 s, 100 ms at a time, for the merge to finish and the player to start.
        for (int i = 0; i < 400 && (activity.videoPlayer == null || !activity.videoPlayer.isPlaying()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("merged preview plays", activity.videoPlayer);
        assertTrue(activity.videoPlayer.isPlaying());
        return activity;
    }

    /** The intent the record screen opens the preview with: two segments of the fixture effect (3 frames). */
    private static Intent previewIntent(Application app) {
        Effect effect = new Effect();
        effect.setFrameCount(3);
        Intent intent = new Intent(app, PreviewResultActivity.class);
        intent.putExtra("KEY_TOTAL_RECORD_VIDEOS", 2);
        intent.putExtra("KEY_IS_LENS_FACING", 1);
        intent.putExtra("KEY_NAME_ZIP_FILE", EffectFixture.NAME);
        // The effect is put under the key held in the INTENT_EFFECT string resource, which is
        // where the screen looks for it.
        intent.putExtra(app.getString(com.prisaren.videoeffect.R.string.INTENT_EFFECT), effect);
        return intent;
    }

    /** Clicks save and returns the intent that opens VideoDetailActivity once the export is done. */
    private static Intent save(PreviewResultActivity activity) throws Exception {
        activity.binding.saveButton.performClick();
        Intent next = null;
        // Polls for up to 60 s in 100 ms steps; any started activity other than
        // VideoDetailActivity is skipped and polling goes on.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            // The component check is null-guarded, since an implicit intent carries no component.
            if (next != null && !VideoDetailActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("video detail opened", next);
        return next;
    }

    /** The last effect render the ffmpeg-kit stand-in ran. */
    private static String renderCommand() {
        String render = null;
        // Keeps the last session labelled [effects], so after several exports it returns the
        // newest render.
        for (FFmpegSession session : FFmpegKit.listSessions()) {
            if (session.getCommand().contains("[effects]")) {
                render = session.getCommand();
            }
        }
        assertNotNull("effect rendered", render);
        return render;
    }

    /** Clicks the button with this text in the dialog shown last. */
    private static void answer(int text) {
        VideoDetailActivityTest.click(ShadowDialog.getLatestDialog(), RuntimeEnvironment.getApplication().getString(text));
        // Idling runs the click's posted work, such as a new dialog or an activity start, before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Clicks a control and lets its press animation end, after which the click acts. */
    private static void tap(View view) {
        view.performClick();
        // 500 ms of looper time lets the press animation end so the click takes effect.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** Sends the overlay a touch event with one pointer per (x, y) pair. */
    private static void touch(View view, long time, int action, float... xy) {
        // An odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow the index, so within a gesture the same id always names the same finger.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Each event uses its own time as down time, so events of one gesture differ only by these
        // times, 10 ms apart in the tests.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
