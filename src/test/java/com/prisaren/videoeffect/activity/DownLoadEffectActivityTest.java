/*
 * Two tests build the effect screen from an intent carrying an Effect and observe it through
 * Robolectric's shadows, reading started activities and shown dialogs; a third calls the path
 * helper directly. The download test first reads the catalog through the app's own request, so the
 * Effect under test is the one the server sends, and puts its preview clip on disk before the
 * screen opens. Network state is set through the shadow of the connectivity service.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.List;

import app.effect.EffectPaths;
import app.effects.EffectRepository;
import com.prisaren.videoeffect.R;
import model.Effect;
import stubserver.StubServerRule;

/**
 * The effect screen with the stand-in API server: a free effect is downloaded, unzipped and recorded; opened
 * offline it asks once for the network; an effect address without an extension names its zip.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadEffectActivityTest {
    @Rule public StubServerRule server = new StubServerRule();

    @Test
    public void freeUnlockDownloadsUnzipsAndOpensRecorder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchEffectsActivityServerTest.online();
        // Both permissions are granted in advance, so tapping the button goes straight to the
        // download without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The catalog as the server gives it, read by the app's own request; the free "Fire Ring".
        List<?> all = EffectRepository.loadEffects(app);
        // cachedEffects is static, so it is cleared here rather than left filled for the screen or
        // later tests.
        EffectRepository.cachedEffects = null;
        Effect effect = null;
        // The loop keeps the last effect whose id is 101; if the catalog has none, effect stays
        // null and the assertion below fails.
        for (Object e : all) {
            if (((Effect) e).getId() == 101) {
                effect = (Effect) e;
            }
        }
        assertNotNull(effect);
        String dir = EffectPaths.sourceEffectDir(app);
        // The preview clip has to be on disk before the screen opens, since the button shows only
        // once that clip is in.
        EffectFixture.media(app, new File(dir, "fire_ring.mp4"), 1000);

        Intent intent = new Intent(app, DownLoadEffectActivity.class)
                .putExtra(app.getString(R.string.INTENT_EFFECT), effect);
        DownLoadEffectActivity activity = Robolectric.buildActivity(DownLoadEffectActivity.class, intent).setup().get();
        Button freeUnlock = activity.binding.d;
        // The assertEquals after the wait repeats the check, so the test fails here if the button
        // never appeared.
        waitFor(() -> freeUnlock.getVisibility() == View.VISIBLE); // after the preview clip is in
        assertEquals(View.VISIBLE, freeUnlock.getVisibility());

        freeUnlock.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still finds it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // A frame inside a fire_ring folder shows that the zip was unpacked into a folder named
        // after it.
        assertTrue(new File(dir, "fire_ring/d1.png").isFile());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the zip's name without its extension.
        assertEquals("fire_ring", next.getStringExtra("KEY_NAME_ZIP_FILE"));
    }

    @Test
    public void offlineOpenShowsOneNoNetworkDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Empty capabilities on the active network carry no internet capability, so the screen
        // finds itself offline.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Effect effect = new Effect();
        effect.setUrl("http://127.0.0.1:8089/files/fire_ring.zip");
        Intent intent = new Intent(app, DownLoadEffectActivity.class)
                .putExtra(app.getString(R.string.INTENT_EFFECT), effect);
        Robolectric.buildActivity(DownLoadEffectActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // onCreate's load shows the dialog; the resume that follows shows no second one
        int shown = 0;
        // getShownDialogs lists every dialog ever shown; only the ones still showing and holding
        // the no-network text are counted, so a second one from onResume would make the count 2.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && HomeActivityTest.shown(dialog.getWindow().getDecorView(),
                    app.getString(R.string.lbl_internet_not_available)) != null) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void fileNameWithoutExtensionKeepsNameWithoutDot() {
        // The same base name comes back whether or not the last path segment has an extension.
        assertEquals("fire_ring", EffectPaths.fileNameWithoutExtension("http://127.0.0.1:8089/files/fire_ring.zip"));
        assertEquals("fire_ring", EffectPaths.fileNameWithoutExtension("http://127.0.0.1:8089/files/fire_ring"));
    }
}
