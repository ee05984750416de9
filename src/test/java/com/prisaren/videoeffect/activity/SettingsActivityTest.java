/*
 * Drives the settings screen under Robolectric. Three toggle rows are clicked, and a second
 * activity instance confirms that the choices were stored. The premium check hidden behind a long
 * press on the version text runs against the server and must leave both premium preferences false.
 * The share and feedback rows must start chooser intents. A second test seeds a downloaded effect
 * folder and checks that the clear-data dialog removes it only on Yes. Dialog clicks and toast
 * reading use the helpers in VideoDetailActivityTest.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.effect.EffectPaths;
import com.prisaren.videoeffect.R;

/** The settings toggles persist, the premium check leaves premium off, share and feedback start their intents. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void togglesPersistPremiumCheckRefusesAndIntentsStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each Robolectric test starts with empty preferences, so all three toggles begin
        // unchecked, and the checks after the clicks prove that the clicks flipped them.
        assertFalse(activity.binding.previewHdCheck.isChecked());
        assertFalse(activity.binding.fastModeCheck.isChecked());
        assertFalse(activity.binding.xPlayerCheck.isChecked());
        // The rows are clicked, not the check boxes, so each row must both toggle its box and
        // store the new value.
        activity.binding.previewHdRow.performClick();
        activity.binding.fastModeRow.performClick();
        activity.binding.xPlayerRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.previewHdCheck.isChecked());

        // A new instance has only storage to read the toggles from, so all three being checked
        // shows that the clicks were persisted, not just drawn.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(reopened.binding.previewHdCheck.isChecked());
        assertTrue(reopened.binding.fastModeCheck.isChecked());
        assertTrue(reopened.binding.xPlayerCheck.isChecked());

        // Long press on the version: the premium check asks the server, which has no such account.
        reopened.binding.versionText.performLongClick();
        VideoDetailActivityTest.click(ShadowDialog.getLatestDialog(), reopened.getString(R.string.btn_check_premium));
        // The premium check runs on extraHelper, an AsyncTask. The loop polls up to 300 times at
        // 100 ms (about 30 s), idling the main looper each time so the task's main-thread
        // callbacks can run, and stops once the status is FINISHED.
        for (int i = 0; i < 300 && reopened.extraHelper.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle delivers anything posted after the task finished, such as the toast read
        // next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("This account is not a premium account", VideoDetailActivityTest.toastText());
        // Both the manual flag and the general premium flag must stay false when the server
        // refuses the account.
        assertFalse(app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false));
        assertFalse(app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false));

        reopened.binding.shareRow.performClick();
        Intent share = shadowOf(reopened).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and its text must end with
        // this app's package name.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getPackageName()));

        reopened.binding.feedbackRow.performClick();
        Intent feedback = shadowOf(reopened).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        // The type message/rfc822 marks the feedback as an email, so the chooser offers mail apps.
        assertEquals("message/rfc822", ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /** The clear-data confirmation's No keeps the downloaded effects, Yes removes them. */
    @Test
    public void clearDataRemovesDownloadedEffectsOnlyOnYes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Seeds one downloaded effect as a folder holding a single image file in the source effect
        // directory, which clear data is expected to delete.
        File effect = new File(EffectPaths.sourceEffectDir(app), "fire_ring");
        effect.mkdirs();
        assertTrue(new File(effect, "d1.png").createNewFile());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.binding.clearRow.performClick();
        VideoDetailActivityTest.click(ShadowDialog.getLatestDialog(), app.getString(R.string.no));
        // No closes the dialog and leaves the folder in place, and nothing is started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(effect.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.binding.clearRow.performClick();
        VideoDetailActivityTest.click(ShadowDialog.getLatestDialog(), app.getString(R.string.yes));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Yes closes the dialog and deletes the folder with its file, again without starting
        // another screen.
        assertFalse(effect.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
