/*
 * Runs one Robolectric pass over the purchase screen. After idling the main looper so the store's
 * answers can fill the price texts, it follows each button through the next started intent, a
 * toast or the premium preferences.
 */
package com.prisaren.videoeffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Both plans show the store's prices, the links and restore work, buying leaves the user unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Test
    public void showsPlansLinksRestoreAndBuyKeepsPremiumOff() {
        Application app = RuntimeEnvironment.getApplication();
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The yearly text starts with the price followed by a slash and the period.
        assertTrue(activity.binding.yearlyPriceText.getText().toString().startsWith("$29.99/"));
        assertTrue(activity.binding.priceText.getText().toString().contains("$4.99"));

        activity.binding.btnPrivacy.performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Both links open with ACTION_VIEW on the URLs the activity itself reports.
        assertEquals(activity.getPrivacyPolicyUrl(), privacy.getDataString());
        activity.binding.btnTerms.performClick();
        assertEquals(activity.getTermsOfUseUrl(), shadowOf(activity).getNextStartedActivity().getDataString());

        activity.binding.btnRestore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Oops, No purchase found.", VideoDetailActivityTest.toastText());

        // Toasts are cleared so that toastText reads the buy's message, not restore's.
        ShadowToast.reset();
        activity.binding.btnTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase failed, please try again", VideoDetailActivityTest.toastText());
        // A failed buy sets neither the store premium flag nor the manual one, and the screen
        // stays open.
        assertFalse(app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false));
        assertFalse(app.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false));
        assertFalse(activity.isFinishing());
    }
}
