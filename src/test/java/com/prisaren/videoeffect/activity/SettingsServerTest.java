/*
 * Checks the settings screen's refresh row against the server run by StubServerRule. Each refresh
 * must show the spinner, run loadTask to its end and then hide the spinner. An update dialog must
 * open only when the installed version code is below the server's newest. refresh is shared by
 * both steps of the single test, once with an equal version and once with an older one.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.prisaren.videoeffect.R;
import stubserver.StubServerRule;

/** The settings screen's refresh asks the stand-in server for the newest version code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsServerTest {
    /**
     * Applied around each test as a JUnit rule; the refresh request needs this server to answer
     * it.
     */
    @Rule public StubServerRule server = new StubServerRule();

    private static void refresh(SettingsActivity activity) throws InterruptedException {
        activity.binding.refreshRow.performClick();
        assertEquals(View.VISIBLE, activity.binding.loadingSpinner.getVisibility());
        // Both conditions are awaited, because a finished task alone does not show that the screen
        // has applied its result. The spinner's visibility is therefore checked as well.
        waitFor(() -> activity.loadTask.getStatus() == AsyncTask.Status.FINISHED
                && activity.binding.loadingSpinner.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.binding.loadingSpinner.getVisibility());
    }

    @Test
    public void updateDialogOnlyWhenInstalledVersionIsOlder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchEffectsActivityServerTest.online();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The server's newest code (1) is the installed one: the spinner hides and no dialog opens.
        refresh(activity);
        assertNull(ShadowDialog.getLatestDialog());

        // An older install (code 0): the update dialog opens, and Update opens the store listing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        refresh(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(HomeActivityTest.shown(dialog.getWindow().getDecorView(), app.getString(R.string.title_update_app)));
        VideoDetailActivityTest.click(dialog, app.getString(R.string.btn_update_app));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data ends with id= followed by the package name, so it points at this
        // app's own listing.
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        // Choosing Update also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
