/*
 * Drives MyApplication.onStart, the process lifecycle callback, to check appOpenAdManager's
 * app-open ad flow. With the feature turned on by a stored preference and an activity set up, the
 * first return loads an ad, and the second shows it and loads a replacement. A no-fill setting on
 * MobileAds must leave nothing loaded. Once a purchase turns premium on, no ad is loaded or shown.
 * fill resets the static no-fill flag and purchase list after each test.
 */
package com.prisaren.videoeffect.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prisaren.videoeffect.activity.PurchaseActivity;
import com.prisaren.videoeffect.activity.SearchEffectsActivityServerTest;
import com.prisaren.videoeffect.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import billing.StoreBilling;

/** Returning to the app shows the app-open ad as MyApplication.onStart decides. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    @After
    public void fill() {
        // Both settings are static, so without this reset they would carry into later tests in the
        // same JVM.
        MobileAds.stubNoFill = false;
        StoreBilling.setPurchases(null);
    }

    @Test
    public void returningToTheAppShowsTheLoadedAd() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The stored ad flag is set to true before any return to the app is simulated.
        app.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", Context.MODE_PRIVATE).edit().putBoolean("KEY_APP_OPEN_AD_STATUS", true).commit();
        // A settings screen is set up first, so an activity is running when onStart is called.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // The first return finds no ad and loads one; the next return shows it, and the next ad is loaded.
        app.onStart(ProcessLifecycleOwner.get());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the load's callback, after which appOpenAd holds the loaded ad.
        AppOpenAd loaded = app.appOpenAdManager.appOpenAd;
        assertNotNull(loaded);
        app.onStart(ProcessLifecycleOwner.get());
        // The show begins inside onStart, so isShowingAd is already true before the looper runs.
        // Idling then lets the ad end, and the flag drops back to false.
        assertTrue(app.appOpenAdManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.appOpenAdManager.isShowingAd);
        assertNotNull(app.appOpenAdManager.appOpenAd);
        // A new ad object replaces the one just shown.
        assertNotSame(loaded, app.appOpenAdManager.appOpenAd);
    }

    @Test
    public void noFillAndPremiumShowNoAd() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", Context.MODE_PRIVATE).edit().putBoolean("KEY_APP_OPEN_AD_STATUS", true).commit();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        MobileAds.stubNoFill = true;
        app.onStart(ProcessLifecycleOwner.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.appOpenAdManager.appOpenAd);
        // After a load with no fill, the manager is neither loading nor showing.
        assertFalse(app.appOpenAdManager.isLoadingAd);
        assertFalse(app.appOpenAdManager.isShowingAd);

        MobileAds.stubNoFill = false;
        // A subscriber: the purchase screen finds the store's owned subscription and turns premium on.
        StoreBilling.setPurchases(Collections.singletonList(new Purchase(
                "{\"productId\":\"yearly_1\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}", "")));
        SearchEffectsActivityServerTest.online();
        Robolectric.buildActivity(PurchaseActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting up the purchase screen stored premium as true.
        assertTrue(app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false));
        app.onStart(ProcessLifecycleOwner.get());
        shadowOf(Looper.getMainLooper()).idle();
        // With premium on, returning to the app neither loads nor shows an ad.
        assertNull(app.appOpenAdManager.appOpenAd);
        assertFalse(app.appOpenAdManager.isShowingAd);
    }
}
