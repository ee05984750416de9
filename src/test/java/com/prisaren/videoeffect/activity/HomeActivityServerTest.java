package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static com.prisaren.videoeffect.activity.SearchEffectsActivityServerTest.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.prisaren.videoeffect.R;
import app.effect.list.EffectCardHolder;

import app.effect.page.EffectListFragment;
import model.Effect;
import stubserver.StubServer;
import stubserver.StubServerRule;

/** Home's explore and home tabs, filled from the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityServerTest {
    @Rule public StubServerRule server = new StubServerRule();

    static List<String> names(EffectListFragment page) {
        List<String> names = new ArrayList<>();
        for (Effect e : page.getEffects()) {
            if (e.getName() != null) {
                names.add(e.getName());
            }
        }
        return names;
    }

    @Test
    public void tabsListServerEffects() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        EffectListFragment trend = (EffectListFragment) home.pagerAdapter.getFragment(1);
        waitFor(() -> names(explore).size() == 5 && names(trend).size() == 5);
        // explore is newest first, home most liked first
        assertEquals("Bubble Trail", names(explore).get(0));
        assertEquals("Snow Drift", names(trend).get(0));
        assertEquals(5, names(explore).size());
    }

    @Test
    public void exploreCardOpensDownloadScreenWithItsEffect() throws Exception {
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> names(explore).size() == 5 && explore.recyclerView.getChildCount() > 1);
        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user
        RecyclerView list = explore.recyclerView;
        EffectCardHolder card = null;
        Effect shown = null;
        for (int i = 0; card == null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof EffectCardHolder) {
                card = (EffectCardHolder) holder;
                shown = explore.getEffects().get(holder.getAdapterPosition());
            }
        }
        assertNotNull(card);
        card.thumbnail.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DownLoadEffectActivity.class.getName(), next.getComponent().getClassName());
        Effect effect = (Effect) next.getSerializableExtra(home.getString(R.string.INTENT_EFFECT));
        assertEquals(shown.getId(), effect.getId());
        assertEquals(shown.getName(), effect.getName());
    }

    @Test
    public void serverDownShowsRetryWhichReloadsOnceServerIsBack() throws Exception {
        StubServer.stop();
        online();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EffectListFragment explore = (EffectListFragment) home.pagerAdapter.getFragment(0);
        waitFor(() -> explore.loadingView.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, explore.retryButton.getVisibility());
        assertEquals(View.VISIBLE, ((View) explore.retryButton.getParent()).getVisibility());
        assertEquals(0, names(explore).size());

        StubServer.start(RuntimeEnvironment.getApplication());
        explore.retryButton.performClick();
        waitFor(() -> names(explore).size() == 5);
        assertEquals(5, names(explore).size());
        assertEquals(View.GONE, ((View) explore.retryButton.getParent()).getVisibility());
    }
}
