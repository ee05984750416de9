/*
 * Opens the result screen with the server from StubServerRule available and waits for
 * effectLoadTask to fill the related-effect cards. Without premium, only the first card may get a
 * click listener. Tapping that card must start DownLoadEffectActivity with the chosen Effect
 * passed as a serializable extra.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import app.effect.EffectPaths;

import com.prisaren.videoeffect.R;

import model.Effect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServerRule;

/** The result screen offers a related effect from the stand-in server; tapping its card opens the download screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailServerTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void relatedEffectCardOpensItsDownloadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchEffectsActivityServerTest.online();
        File video = new File(EffectPaths.finalOutputDir(app), "result.mp4");
        video.getParentFile().mkdirs();
        EffectFixture.clip(video, "1");
        EffectFixture.media(app, video, 1000);

        Intent intent = new Intent(app, VideoDetailActivity.class)
                .putExtra("KEY_URL_FINAL_VIDEO", video.getPath()).putExtra("KEY_POSITION", 0).putExtra("KEY_ORIENTATION", 1);
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        View card = activity.findViewById(R.id.imgEffect1);
        // The listener is awaited together with the task status, because the status alone does not
        // show that the card was filled.
        waitFor(() -> activity.effectLoadTask.getStatus() == AsyncTask.Status.FINISHED && card.hasOnClickListeners());
        // Without premium only the first card is filled.
        assertTrue(card.hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.imgEffect2).hasOnClickListeners());

        card.performClick();
        // Advances the main looper by one second, so work the click posted or delayed, such as
        // starting the next screen, gets to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DownLoadEffectActivity.class.getName(), next.getComponent().getClassName());
        // The effect arrives under the key stored in R.string.INTENT_EFFECT, not under a literal
        // string.
        Effect effect = (Effect) next.getSerializableExtra(app.getString(R.string.INTENT_EFFECT));
        // The server leaves out the screen's own effect (none here) and sends the first of the others.
        assertEquals(101L, effect.getId());
        assertEquals("Fire Ring", effect.getName());
    }
}
