/*
 * Runs HomeActivity under Robolectric against the stub API server that StubServerRule provides. It
 * checks the explore and home lists, paging, retry after an outage, the liked tab after a like
 * change on the effect screen, and Home's startup checks for ads config, premium, notice, new
 * effects and app update. Most tests call online() first so Home sees a network. They then use
 * waitFor, which polls while driving the main looper, until the asynchronous loads land. serve and
 * restartOn move the server onto a modified copy of its data for one test, then restore the data
 * property so that later starts use the usual folder.
 */
package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.shown;
import static com.prisaren.videoeffect.activity.HomeActivityTest.tapInDialog;
import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static com.prisaren.videoeffect.activity.SearchEffectsActivityServerTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisaren.videoeffect.R;
import app.effect.list.EffectCardHolder;
import app.effect.list.LikeableEffectHolder;
import app.media.PremiumStore;
import app.model.EffectType;

import app.effect.page.EffectListFragment;
import model.Effect;
import stubserver.StubServer;
import stubserver.StubServerRule;

/** Home's explore and home tabs, filled from the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityServerTest {
    /**
     * JUnit creates a new test instance, and with it a new rule, for each test method, so every
     * test begins with the server the rule provides.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * Rows whose name is null are skipped, so the counts the tests wait for are counts of named
     * effects only.
     */
    static List<String> names(EffectListFragment page) {
        List<String> names = new ArrayList<>();
        for (Effect e : page.getEffects()) {
            if (e.getName() != null) {
                names.add(e.getName());
            }
        }
        return names;
    }

    /** Restarts the stand-in server on a copy of its data whose config.json carries a notice, with more effects. */
    static void serve(String notice, JsonObject... added) throws Exception {
        // Reads the configured data folder, or the relative default when the property is unset;
        // only the temp copy is written.
        String data = System.getProperty("stubserver.data");
        Path from = Paths.get(data != null ? data : "stubs/stubserver/data");
        // Only effects.json and config.json are written into the copy, so the restarted server's
        // folder holds just these two files.
        Path copy = Files.createTempDirectory("stubdata");
        JsonArray effects = JsonParser.parseString(Files.readString(from.resolve("effects.json"))).getAsJsonArray();
        // Added effects are appended after the existing ones in the array.
        for (JsonObject effect : added) {
            effects.add(effect);
        }
        Files.writeString(copy.resolve("effects.json"), effects.toString());
        JsonObject config = JsonParser.parseString(Files.readString(from.resolve("config.json"))).getAsJsonObject();
        // Gson stores a null notice as JSON null, which
        // dueChecksOfferNewEffectsAndAnUpdateOnlyForAnOlderInstall relies on when it calls
        // serve(null, added).
        config.addProperty("notice", notice);
        Files.writeString(copy.resolve("config.json"), config.toString());
        restartOn(copy);
    }

    /** Restarts the stand-in server on a copy of its data folder; later starts use the usual folder again. */
    static void restartOn(Path copy) throws Exception {
        // The earlier value is saved before anything changes, so it can be put back whatever start
        // does.
        String data = System.getProperty("stubserver.data");
        StubServer.stop();
        System.setProperty("stubserver.data", copy.toString());
        // The finally block restores the previous value, or clears the property if there was none,
        // even when start throws. Only this one start sees the copy.
        try {
            StubServer.start(RuntimeEnvironment.getApplication());
        } finally {
            if (data == null) {
                System.clearProperty("stubserver.data");
            } else {
                System.setProperty("stubserver.data", data);
            }
        }
    }

    @Test
    public void tabsListServerEffects() throws Exception {
        online();
        // setup() runs create, start and resume, which starts both tab lists loading.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        EffectListFragment trend = (EffectListFragment) home.pagerAdapter.getFragment(1);
        // The lists load independently, so both must reach a full page of 10 before anything is
        // compared.
        waitFor(() -> names(explore).size() == 10 && names(trend).size() == 10);
        // explore is newest first, home most liked first
        assertEquals("Bubble Trail", names(explore).get(0));
        assertEquals("Snow Drift", names(trend).get(0));
        assertEquals(10, names(explore).size());
    }

    @Test
    public void exploreCardOpensDownloadScreenWithItsEffect() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> names(explore).size() == 10 && explore.recyclerView.getChildCount() > 1);
        // getNextStartedActivity pops one intent per call. Looping until null empties the queue,
        // so the intent read after the tap is the card's own.
        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user
        RecyclerView list = explore.recyclerView;
        EffectCardHolder card = null;
        Effect shown = null;
        // Scans the bound children for the first effect card and skips other holder types. The
        // effect is taken from the fragment's list at the holder's adapter position, so it is the
        // one the card shows.
        for (int i = 0; card == null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof EffectCardHolder) {
                card = (EffectCardHolder) holder;
                shown = explore.getEffects().get(holder.getAdapterPosition());
            }
        }
        assertNotNull(card);
        card.thumbnail.performClick();
        // Runs main-looper work due within the next second, so a posted click handler has started
        // its activity before the intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownLoadEffectActivity.class.getName(), next.getComponent().getClassName());
        Effect effect = (Effect) next.getSerializableExtra(home.getString(R.string.INTENT_EFFECT));
        assertEquals(shown.getId(), effect.getId());
        assertEquals(shown.getName(), effect.getName());
    }

    /** Taps a liked card's thumbnail and returns the effect screen's intent that it starts. */
    private static Intent openLiked(HomeActivity home, RecyclerView liked, int position) {
        ((LikeableEffectHolder) liked.findViewHolderForAdapterPosition(position)).thumbnail.performClick();
        // The cast assumes the row at that position is bound and is a LikeableEffectHolder; idling
        // lets the click's posted work run first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownLoadEffectActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Back from an effect unliked on its screen, the liked tab lists only the still-liked one, whose card opens. */
    @Test
    public void likedTabIsReadAgainAndOpensCardsAfterReturn() throws Exception {
        online();
        Application app = RuntimeEnvironment.getApplication();
        // like() uses each id as its like time, so 104 is newer than 103 and is listed first.
        HomeActivityTest.like(104);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.binding.tabLiked.performClick();
        RecyclerView liked = HomeActivityTest.list(home.pagerAdapter.getFragment(2).getView());
        // Two children means both liked rows are bound.
        waitFor(() -> liked.getChildCount() == 2);
        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user

        // Position 0 is effect 104, the newer like.
        Intent newest = openLiked(home, liked, 0);
        // Home is paused and stopped as it would be beneath the effect screen, so the restart
        // below runs its return path.
        controller.pause().stop();
        DownLoadEffectActivity effectScreen = Robolectric.buildActivity(DownLoadEffectActivity.class, newest).setup().get();
        View like = effectScreen.binding.f;
        waitFor(like::hasOnClickListeners); // once the screen has its effect from the server
        like.performClick();
        effectScreen.finish();
        // Restart, start and resume bring Home back. The wait below can only succeed if the liked
        // list is read again from the store, because the unlike happened on another screen.
        controller.restart().start().resume();
        waitFor(() -> liked.getAdapter().getItemCount() == 1 && liked.getChildCount() == 1);
        assertEquals(1, liked.getAdapter().getItemCount());
        Effect opened = (Effect) openLiked(home, liked, 0).getSerializableExtra(app.getString(R.string.INTENT_EFFECT));
        // 103 is the only effect still liked, so the remaining card must open it.
        assertEquals(103, opened.getId());
    }

    @Test
    public void serverDownShowsRetryWhichReloadsOnceServerIsBack() throws Exception {
        // The server is stopped before Home starts, so the first explore request fails.
        StubServer.stop();
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        // Waits for loading to end instead of for rows, because a failed load leaves the list
        // empty.
        waitFor(() -> explore.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, explore.retryButton.getVisibility());
        assertEquals(View.VISIBLE, ((View) explore.retryButton.getParent()).getVisibility());
        assertEquals(0, names(explore).size());

        // Restarted on the same data, so the retry below gets the usual first page.
        StubServer.start(RuntimeEnvironment.getApplication());
        explore.retryButton.performClick();
        waitFor(() -> names(explore).size() == 10);
        assertEquals(10, names(explore).size());
        // Success hides the retry button's container, not only the button.
        assertEquals(View.GONE, ((View) explore.retryButton.getParent()).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> names(explore).size() == 10 && explore.recyclerView.getChildCount() > 1);
        assertEquals(10, names(explore).size()); // page 1 only, until the end of the list is shown

        // Showing the last adapter position brings the end of the list into view, which asks for
        // page 2.
        explore.recyclerView.scrollToPosition(explore.adapter.getItemCount() - 1);
        // Page 2 holds a single effect, giving 11 named effects in all.
        waitFor(() -> names(explore).size() == 11);
        assertEquals("Leaf Swirl", names(explore).get(10)); // page 2: the oldest effect
        // a short page ends the list with the tell-us row
        assertEquals(EffectType.TELL_US, explore.getEffects().get(explore.getEffects().size() - 1).type);
    }

    /** A list reset while its next page loads starts again from page 1. */
    @Test
    public void resetWhileAPageLoadsLoadsTheFirstPageAgain() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> names(explore).size() == 10);
        explore.loadEffects(); // page 2 is on its way: its result waits for the main looper
        // Clears the list while page 2's result is still queued on the main looper. The waits
        // below show that this late result does not add to the reset list, since the list ends up
        // as page 1 again, starting with Bubble Trail.
        explore.resetList();
        assertEquals(0, names(explore).size());
        waitFor(() -> names(explore).size() == 10);
        assertEquals(10, names(explore).size());
        assertEquals("Bubble Trail", names(explore).get(0));
    }

    @Test
    public void homeChecksStoreAdsConfigShowNoticeOnceAndFindNoPremiumAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Served before Home starts, so the first requests already see the notice.
        serve("Server maintenance tonight");
        // the daily premium-account check last ran long ago, so this start runs it
        SharedPreferences premiumCheck = app.getSharedPreferences("CHECK_UPDATE_PREMIUM_MANUAL", Context.MODE_PRIVATE);
        // A stored time of 1 is far in the past, so the daily check counts as due.
        premiumCheck.edit().putLong("CHECK_UPDATE_PREMIUM_MANUAL", 1L).commit();
        SharedPreferences ads = app.getSharedPreferences("ADS_CONFIG", Context.MODE_PRIVATE);
        SharedPreferences manual = app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE);
        String noticeText = app.getString(R.string.msg_server_check_failed);
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for all three effects of startup: the ads config saved, the manual premium flag
        // written, and a dialog shown.
        waitFor(() -> ads.contains("os") && manual.contains("KEY_IS_PREMIUM_ACCOUNT_MANUAL")
                && ShadowDialog.getLatestDialog() != null);

        // the ads config as the server's config.json has it
        assertEquals("Android", ads.getString("os", null));
        assertTrue(ads.getBoolean("is_ad_available", false));
        assertEquals(300L, ads.getLong("time_between_display_fullads_in_second", 0));
        // the server lists no premium account: the user stays without premium, the purchase screen shows
        assertNotEquals(1L, premiumCheck.getLong("CHECK_UPDATE_PREMIUM_MANUAL", 1L));
        assertFalse(PremiumStore.isPremium(app));
        // This is the first intent Home started, read before anything else drains the queue.
        assertEquals(PurchaseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the server's notice shows after the first list loads
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(shown(notice.getWindow().getDecorView(), noticeText));

        // once per install: a second start loads its lists without asking again
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) again.pagerAdapter.getFragment(0);
        EffectListFragment trend = (EffectListFragment) again.pagerAdapter.getFragment(1);
        waitFor(() -> names(explore).size() == 10 && names(trend).size() == 10);
        assertNull(explore.cacheTask);
        assertNull(trend.cacheTask);
        // The latest dialog is still the first start's notice, so the second start showed no new
        // dialog.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void dueChecksOfferNewEffectsAndAnUpdateOnlyForAnOlderInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        online();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> names(explore).size() == 10);
        // Empties the queue so that later reads of started activities see only this test's
        // intents.
        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user

        // the server gains an effect; back on Home the first new-effect check and the due daily
        // version check run (one task queue, version first): the server's version (1) is the
        // installed one, so only the new-effect dialog opens; its button reloads the lists
        JsonObject added = JsonParser.parseString("{\"id\": 106, \"name\": \"Aurora Veil\", \"like_count\": 5, \"is_paid\": false,"
                + " \"orientation\": 0, \"total_of_frames\": 6, \"type\": 0, \"file\": \"bubble_trail\"}").getAsJsonObject();
        // Restarts the server with effect 106 added and a null notice.
        serve(null, added);
        SharedPreferences update = app.getSharedPreferences("CHECK_UPDATE", Context.MODE_PRIVATE);
        // Seeding 1 makes the daily version check due on the next resume.
        update.edit().putLong("CHECK_UPDATE", 1L).commit();
        // Pause then resume runs the checks Home makes when it comes back to the front.
        controller.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Exactly one dialog shown so far means the version check opened no update dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.title_have_new_effect)));
        tapInDialog(app.getString(R.string.title_dude));
        // The reload must put 106 at the top of explore while the first page stays at ten names.
        waitFor(() -> names(explore).size() == 10 && "Aurora Veil".equals(names(explore).get(0)));
        assertEquals("Aurora Veil", names(explore).get(0));

        // an older install (code 0), the daily check due again: the update dialog opens the store listing
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        // Seeded again because the earlier check stored a new time, which would otherwise keep it
        // from being due.
        update.edit().putLong("CHECK_UPDATE", 1L).commit();
        controller.pause().resume();
        // Two shown dialogs in total: the earlier new-effect dialog and now the update dialog.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.title_update_app)));
        tapInDialog(app.getString(R.string.btn_update_app));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with id=<package name> of this app.
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
    }
}
