/*
 * Covers the first-run path. The splash plays its intro video and, on completion, starts either
 * IntroductionActivity or HomeActivity, depending on the boolean stored under FLAG. The
 * introduction pages through three slogans and moves the indicator dots. It sets FLAG only after
 * the last button, then opens PurchaseActivity marked as coming from the introduction. afterSplash
 * runs twice so the same splash path is seen with and without the flag.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prisaren.videoeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The splash's intro video leads to the introduction on a first run, else to Home. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The same string serves as both the preferences file name and the key inside it.
     */
    private static final String FLAG = "KEY_FINISH_INTRODUCTION_STATUS";

    /** Starts the splash, plays its intro video to the end and returns what it starts next. */
    private static Intent afterSplash(Application app) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.vvIntro));
        // The video comes from the raw resource intro_video and must already be in START state, so
        // playback begins on setup without any tap.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.intro_video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Calling the completion listener directly makes the splash act as if the video had
        // reached its end.
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing takes the splash off the back stack once it has started the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void introVideoLeadsToIntroductionOnFirstRunElseHome() {
        Application app = RuntimeEnvironment.getApplication();
        // With no flag stored, the run counts as a first run and goes to the introduction.
        assertEquals(IntroductionActivity.class.getName(), afterSplash(app).getComponent().getClassName());
        // commit writes synchronously, so the second splash already reads the flag as true and
        // goes to Home.
        app.getSharedPreferences(FLAG, Context.MODE_PRIVATE).edit().putBoolean(FLAG, true).commit();
        assertEquals(HomeActivity.class.getName(), afterSplash(app).getComponent().getClassName());
    }

    @Test
    public void introductionPagesTurnAndLastButtonFinishesIt() {
        Application app = RuntimeEnvironment.getApplication();
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        int[] slogans = {R.string.intro_slogan_1, R.string.intro_slogan_2, R.string.intro_slogan_3};
        for (int page = 0; page < slogans.length; page++) {
            // Each pass checks the pager's page and its slogan. From the second page on, it also
            // checks that the current dot is fully opaque while the first dot is dimmed to 0.5.
            assertEquals(page, intro.binding.introPager.getCurrentItem());
            assertEquals(app.getString(slogans[page]), intro.binding.sloganText.getText().toString());
            if (page > 0) {
                ImageView dot = (ImageView) intro.binding.indicatorContainer.getChildAt(page);
                assertEquals(1.0f, dot.getAlpha(), 0f);
                assertEquals(0.5f, intro.binding.indicatorContainer.getChildAt(0).getAlpha(), 0f);
            }
            // The flag stays false on every page until the last press, so leaving part-way sends
            // the next splash back to the introduction.
            assertEquals(false, app.getSharedPreferences(FLAG, Context.MODE_PRIVATE).getBoolean(FLAG, false));
            // On pages 0 and 1 the button turns the page; on page 2 it ends the introduction.
            intro.binding.introNextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(app.getSharedPreferences(FLAG, Context.MODE_PRIVATE).getBoolean(FLAG, false));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells PurchaseActivity that it was opened from the introduction.
        assertTrue(next.getBooleanExtra("KEY_IS_FROM_INTRODUCTION_PAGE", false));
        assertTrue(intro.isFinishing());
    }
}
