package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.effect.EffectPaths;
import model.Effect;

@RunWith(RobolectricTestRunner.class)
public class PreviewResultActivityTest {

    /**
     * From two recorded segments: the preview screen joins them with the effect's sound and plays the
     * result; save renders an mp4 with a video and an audio stream into the output folder and opens the
     * video detail screen on it.
     */
    @Test
    public void mergesPlaysAndSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EffectFixture.effectDir(app);
        EffectFixture.segments(app, 2);
        // Robolectric's media classes know only what they are told: the merged clips' duration and playback.
        File joined = new File(EffectPaths.tempFilePath(app, "joined.mp4"));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(joined)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        EffectFixture.media(app, new File(EffectPaths.tempFilePath(app, "footage_with_audio.mp4")), 1000);
        Effect effect = new Effect();
        effect.setFrameCount(3);
        Intent intent = new Intent(app, PreviewResultActivity.class);
        intent.putExtra("KEY_TOTAL_RECORD_VIDEOS", 2);
        intent.putExtra("KEY_IS_LENS_FACING", 1);
        intent.putExtra("KEY_NAME_ZIP_FILE", EffectFixture.NAME);
        intent.putExtra(app.getString(com.prisaren.videoeffect.R.string.INTENT_EFFECT), effect);
        PreviewResultActivity activity = Robolectric.buildActivity(PreviewResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On a device the laid-out TextureView gets its SurfaceTexture, which starts the preview.
        TextureView texture = activity.binding.textureView;
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        for (int i = 0; i < 200 && (activity.videoPlayer == null || !activity.videoPlayer.isPlaying()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull("merged preview plays", activity.videoPlayer);
        assertTrue(activity.videoPlayer.isPlaying());

        activity.binding.saveButton.performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
            if (next != null && !VideoDetailActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("video detail opened", next);
        File out = new File(next.getStringExtra("KEY_URL_FINAL_VIDEO"));
        assertEquals(new File(EffectPaths.finalOutputDir(app)), out.getParentFile());
        assertTrue(out.getName().endsWith(".mp4"));
        String streams = EffectFixture.streams(out);
        assertTrue(streams, streams.contains("video") && streams.contains("audio"));
    }
}
