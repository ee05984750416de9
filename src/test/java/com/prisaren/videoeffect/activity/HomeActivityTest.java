package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.effect.EffectPaths;
import app.effect.likes.LikedEffectsDatabase;
import model.Effect;

/** Home's liked and gallery tabs, which read local data only (no server needed). */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(View page) {
        return page instanceof RecyclerView ? (RecyclerView) page : (RecyclerView) ((android.view.ViewGroup) page).findViewById(2131362350);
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
        store.insertEffect(app, effect, 1000L);

        HomeActivity home = startOnTab(2);
        RecyclerView liked = list(home.pagerAdapter.getFragment(2).getView());
        waitFor(() -> liked.getAdapter().getItemCount() == 1 && liked.getChildCount() == 1);
        View card = liked.getChildAt(0);
        assertTrue(((TextView) card.findViewById(com.prisaren.videoeffect.R.id.text_title)).getText().toString().contains("Snow Drift"));

        card.findViewById(com.prisaren.videoeffect.R.id.button_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, liked.getAdapter().getItemCount());
        assertEquals(0, store.getLikedEffects(app).size());
    }

    @Test
    public void galleryShowsExportedVideoAndTapOpensDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(EffectPaths.finalOutputDir(app));
        dir.mkdirs();
        File video = new File(dir, "result_1.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});

        HomeActivity home = startOnTab(3);
        assertEquals(3, ((ViewPager) home.binding.viewPager).getCurrentItem());
        RecyclerView gallery = list(home.pagerAdapter.getFragment(3).getView());
        waitFor(() -> gallery.getAdapter().getItemCount() == 1 && gallery.getChildCount() == 1);
        assertEquals(1, gallery.getChildCount());

        while (shadowOf(home).getNextStartedActivity() != null) { } // the purchase screen of a non-premium user
        View item = gallery.getChildAt(0);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(video.getPath(), next.getStringExtra("KEY_URL_FINAL_VIDEO"));
    }
}
