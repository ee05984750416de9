/*
 * Tests Home's liked and gallery tabs and its local dialogs under Robolectric, with no server. The
 * data is written by the tests themselves: liked effects go into LikedEffectsDatabase, and result
 * videos made by EffectFixture go into the final output folder. The class also holds helpers that
 * the server tests import. waitFor polls a condition while driving the main looper, shown finds a
 * visible text view by its text, tapInDialog clicks inside the latest dialog, and like and list
 * seed and locate the liked tab's rows. UI steps are followed by idling the main looper, so posted
 * work has run before the assertions.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.effect.EffectPaths;
import app.effect.likes.LikedEffectsDatabase;
import app.effect.list.LikeableEffectHolder;
import app.effect.page.MediaPickerFragment;
import com.prisaren.videoeffect.R;
import model.Effect;
import model.VideoItem;

/** Home's liked and gallery tabs, which read local data only (no server needed). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Makes up to 300 rounds of a 50 ms sleep plus 100 ms of main-looper time, about 15 s of real
     * time at most. The sleep gives background threads time to finish, and the idle delivers what
     * they posted. It never fails on its own; a condition that never holds is left for the
     * caller's assertion to report.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A final idle runs whatever became due after the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(View page) {
        // A page is either the RecyclerView itself or contains one under picker_recycler;
        // findViewById gives null if it has neither.
        return page instanceof RecyclerView ? (RecyclerView) page : page.findViewById(R.id.picker_recycler);
    }

    /** A shown view under root (a dialog's buttons, its message) with this text, or null. */
    static TextView shown(View root, String text) {
        // Searches depth first. isShown needs the view and all its ancestors visible, so a hidden
        // view with the same text is skipped. contentEquals compares characters, so styled text
        // still matches a plain string.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button of the latest dialog that reads text. */
    static void tapInDialog(String text) {
        // Throws NullPointerException if no dialog is showing or no shown view reads text; the
        // idle then runs the click's posted work.
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a list item, or holds it past the long-press timeout. */
    static void press(RecyclerView list, int position, boolean longPress) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, so x and y are the item's centre in the
        // list's own coordinates, where the events are dispatched.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Moving the looper 100 ms past the long-press timeout fires the pending long-press
            // callback while the finger is still down.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        // The up event is timed at least 50 ms after down; for a long press the clock has already
        // moved past that point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, Math.max(down + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Likes effects 103 to last ("Liked 103", ...), each liked at the time of its id, and returns the like store. */
    static LikedEffectsDatabase like(long last) {
        Application app = RuntimeEnvironment.getApplication();
        LikedEffectsDatabase store = new LikedEffectsDatabase(app);
        // Ids run from 103 to last inclusive; a last below 103 inserts nothing. Using the id as
        // the like time makes higher ids newer, so like(105) lists 105, 104, 103.
        for (long id = 103; id <= last; id++) {
            Effect effect = new Effect();
            effect.setId(id);
            effect.setName("Liked " + id);
            effect.setLikeCount(10);
            effect.setFrameCount(6);
            effect.setPremium(false);
            effect.setOrientation(0);
            store.insertEffect(app, effect, id);
        }
        return store;
    }

    static HomeActivity startOnTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        (tab == 2 ? home.binding.tabLiked : home.binding.tabGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void likedTabShowsLikedEffectAndUnlikeRemovesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Effect effect = new Effect();
        effect.setId(103);
        effect.setName("Snow Drift");
        effect.setLikeCount(2210);
        effect.setFrameCount(6);
        effect.setPremium(false);
        effect.setOrientation(0);
        LikedEffectsDatabase store = new LikedEffectsDatabase(app);
        // 1000L is the like time stored with the effect.
        store.insertEffect(app, effect, 1000L);

        HomeActivity home = startOnTab(2);
        RecyclerView liked = list(home.pagerAdapter.getFragment(2).getView());
        waitFor(() -> liked.getAdapter().getItemCount() == 1 && liked.getChildCount() == 1);
        View card = liked.getChildAt(0);
        assertTrue(((TextView) card.findViewById(R.id.text_title)).getText().toString().contains("Snow Drift"));

        // Unliking from the liked tab must empty both the adapter and the store.
        card.findViewById(com.prisaren.videoeffect.R.id.button_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, liked.getAdapter().getItemCount());
        assertEquals(0, store.getLikedEffects(app).size());
    }

    /** Unliking the first row and then the row below it removes each at its index at the tap. */
    @Test
    public void unlikingTwoRowsInTurnRemovesEachRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LikedEffectsDatabase store = like(105);
        HomeActivity home = startOnTab(2);
        RecyclerView liked = list(home.pagerAdapter.getFragment(2).getView());
        waitFor(() -> liked.getAdapter().getItemCount() == 3 && liked.getChildCount() >= 2);

        // newest first: 105, then 104 (bound at position 1), then 103
        ((LikeableEffectHolder) liked.findViewHolderForAdapterPosition(0)).likeButton.performClick();
        // Two rows left means the first removal has been applied to the view.
        waitFor(() -> liked.getChildCount() == 2);
        ((LikeableEffectHolder) liked.findViewHolderForAdapterPosition(0)).likeButton.performClick();
        waitFor(() -> liked.getChildCount() == 1);
        // The second tap hit 104, which had moved up to position 0, so only 103 remains.
        assertEquals(1, liked.getAdapter().getItemCount());
        assertEquals(1, liked.getChildCount());
        assertTrue(((LikeableEffectHolder) liked.findViewHolderForAdapterPosition(0)).titleView.getText().toString().contains("Liked 103"));
        // The store, not only the list, keeps 103 alone.
        assertEquals(103, ((Effect) store.getLikedEffects(app).get(0)).getId());
    }

    @Test
    public void galleryOpensSelectsMergesAndDeletesVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The gallery lists result files from this folder, so both clips become gallery items.
        File dir = new File(EffectPaths.finalOutputDir(app));
        dir.mkdirs();
        File first = new File(dir, "result_1.mp4");
        File second = new File(dir, "result_2.mp4");
        EffectFixture.clip(first, "0.5");
        EffectFixture.clip(second, "0.5");
        HomeActivity home = startOnTab(3);
        MediaPickerFragment page = (MediaPickerFragment) home.pagerAdapter.getFragment(3);
        RecyclerView gallery = list(page.getView());
        waitFor(() -> gallery.getChildCount() == 2);
        assertEquals(3, home.binding.viewPager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.binding.btnSettings.getVisibility()); // the gallery's bar takes the top buttons' place

        // a tap opens the video's detail
        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user
        press(gallery, 0, false);
        // The purchase screen was drained above, so this intent is the detail screen's.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((VideoItem) page.items.get(0)).path, next.getStringExtra("KEY_URL_FINAL_VIDEO"));

        // a long press starts selection mode with its video, then a tap adds the other
        press(gallery, 0, true);
        // The long press on item 0 both opens selection mode and selects that item.
        assertTrue(page.inSelectionMode);
        press(gallery, 1, false);
        assertEquals(2, page.selectedItems.size());
        assertTrue(home.binding.btnConfirmSelection.isShown());

        // merge (the second action): one video of both clips joins the gallery and selection ends
        home.binding.btnConfirmSelection.performClick();
        tapInDialog(home.getString(R.string.action_merge));
        // The merged video joins the two clips as a third item, and it takes list position 0.
        waitFor(() -> gallery.getAdapter().getItemCount() == 3);
        File merged = new File(((VideoItem) page.items.get(0)).path);
        assertEquals(dir, merged.getParentFile());
        // The merged file holds both clips, so it is larger than either input.
        assertTrue(merged.length() > Math.max(first.length(), second.length()));
        assertEquals("video,audio", EffectFixture.streams(merged));
        assertEquals(View.INVISIBLE, home.binding.btnConfirmSelection.getVisibility());

        // delete asks first; confirmed, the selected file is gone from disk and gallery
        press(gallery, 0, true);
        home.binding.btnConfirmSelection.performClick();
        tapInDialog(home.getString(R.string.action_delete));
        // After the delete action the file is still there until the confirmation is tapped.
        assertTrue(merged.exists());
        tapInDialog(home.getString(android.R.string.ok));
        assertFalse(merged.exists());
        // Only the selected merged video is deleted; the two source clips stay.
        assertTrue(first.exists() && second.exists());
        assertEquals(2, gallery.getAdapter().getItemCount());
        assertFalse(page.inSelectionMode);
    }

    @Test
    public void offlineDialogRateUsFeedbackMailAndBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No online() call here, so Home starts offline and shows the network dialog.
        HomeActivity home = startOnTab(3);
        // offline: the network dialog, whose button opens the wireless settings
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.message_network_connection_error)));
        tapInDialog(app.getString(androidx.appcompat.R.string.abc_action_mode_done));
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // rate us: its second button sends a feedback mail through the chooser
        home.binding.btnRateUs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.title_rate_us)));
        tapInDialog(app.getString(R.string.btn_share_app));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(app.getString(R.string.title_send_us_feedback), mail.getStringExtra(Intent.EXTRA_TEXT));
        // its first button shows the full-screen video dialog
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.millionaires)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The 3000 ms registration above, under the raw resource's Uri, lets the shadow player
        // handle the video this dialog plays.
        home.binding.btnRateUs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapInDialog(app.getString(R.string.btn_rate_us));
        assertTrue(home.loadingDialog.isShowing());
        home.loadingDialog.dismiss();

        // back: from the gallery to explore, from explore the task moves to the background
        back(home);
        // The first back only moves the pager from the gallery to explore.
        assertEquals(0, home.binding.viewPager.getCurrentItem());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        back(home);
        // The second back moves the task to the background instead of finishing Home.
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    private static void back(HomeActivity home) {
        // A down and up pair are sent, as a real key press produces both.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
