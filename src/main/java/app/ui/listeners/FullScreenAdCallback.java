/*
 * Reacts to a full-screen ad's lifecycle for PreviewResultActivity. When the ad shows, it drops
 * the activity's ad reference, saves the show time, writes false to the status flag and hides the
 * overlay. When the ad is dismissed or fails to show, it writes true to the same flag and moves on
 * to the video detail screen.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final PreviewResultActivity activity;
    public FullScreenAdCallback(PreviewResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        PreviewResultActivity activity = this.activity;
        Context context = activity.getBaseContext();
        // getBaseContext can return null; the flag write is then skipped, but navigation still
        // happens.
        if (context != null) {
            // Mode 0 is MODE_PRIVATE; the preference file and the key share the name
            // KEY_APP_OPEN_AD_STATUS, and all three callbacks write it.
            SharedPreferences.Editor editor = context.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", 0).edit();
            editor.putBoolean("KEY_APP_OPEN_AD_STATUS", true);
            editor.apply();
        }
        activity.goToVideoDetail();

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        PreviewResultActivity activity = this.activity;

        Context context = activity.getBaseContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", 0).edit();
            editor.putBoolean("KEY_APP_OPEN_AD_STATUS", true);
            editor.apply();
        }
        activity.goToVideoDetail();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        PreviewResultActivity activity = this.activity;
        // Clearing the reference leaves the activity with no ad to show again until another one is
        // loaded.
        activity.interstitialAd = null;
        Intrinsics.checkNotNullParameter(activity, "context");
        SharedPreferences preferences = activity.getSharedPreferences("SHOW_INTERSTITIAL_ADS", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        // Stores the wall-clock time of this showing under the key time in SHOW_INTERSTITIAL_ADS.
        editor.putLong("time", currentTimeMillis);
        editor.apply();

        Context baseContext = activity.getBaseContext();
        if (baseContext != null) {
            SharedPreferences.Editor statusEditor = baseContext.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", 0).edit();
            statusEditor.putBoolean("KEY_APP_OPEN_AD_STATUS", false);
            statusEditor.apply();
        }

        databinding.PreviewResultBinding binding = activity.binding;
        // binding must already be inflated; checkNotNull throws if it is null.
        Intrinsics.checkNotNull(binding);
        binding.adOverlay.setVisibility(View.GONE);

    }
}
