package com.prisaren.videoeffect.activity;

import static com.prisaren.videoeffect.activity.HomeActivityTest.waitFor;
import static com.prisaren.videoeffect.activity.SearchEffectsActivityServerTest.online;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.effect.page.EffectListFragment;
import model.Effect;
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
}
