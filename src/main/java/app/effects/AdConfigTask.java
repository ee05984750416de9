/*
 * Fetches advertising settings from a remote endpoint on a background thread and stores them in
 * the "ADS_CONFIG" preferences. doInBackground resolves the endpoint through EffectPaths and adds
 * four query parameters, each named by joining string resources. It parses the JSON reply with
 * Gson and makes up to three attempts, keeping the first reply that has status 1 and a non-null
 * os. onPostExecute then writes that reply on the main thread, but only if a listener was set
 * before execute() and the home activity still exists.
 */
package app.effects;

import okhttp3.Request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.api.AdConfigResponse;
import app.effect.EffectPaths;
import app.ui.listeners.HomeCheckListener;

import com.prisaren.videoeffect.activity.HomeActivity;


import kotlin.jvm.internal.Intrinsics;

public final class AdConfigTask extends AsyncTask<Void, Void, AdConfigResponse> {

    /**
     * Each Integer[] lists string resource ids that joinResourceStrings concatenates, in order,
     * into one query parameter name, so reordering or removing an id changes the name sent.
     */
    public final Integer[] deviceIds;
    public final Integer[] packageIds;
    public final Integer[] versionIds;
    /**
     * Assign this before execute(): when it is null, onPostExecute drops the result. Its owner
     * context supplies the preferences file.
     */
    public HomeCheckListener listener;
    public final HomeActivity homeActivity;
    public final Integer[] osIds;

    public AdConfigTask(HomeActivity homeActivity) {
        this.osIds = new Integer[]{2131886428, 2131886454};
        this.versionIds = new Integer[]{
                2131886610,
                2131886206,
                2131886449,
                2131886454,
                2131886236,
                2131886428,
                2131886397,
                2131886608,
                2131886156,
                2131886428,
                2131886199,
                2131886206};
        this.packageIds = new Integer[]{
                2131886439,
                2131886106,
                2131886156,
                2131886243,
                2131886106,
                2131886227,
                2131886206,
                2131886608,
                2131886397,
                2131886106,
                2131886249,
                2131886206};
        this.deviceIds = new Integer[]{
                2131886479,
                2131886428,
                2131886243,
                2131886206,
                2131886397};

        this.homeActivity = homeActivity;
    }

    @Override
    public final AdConfigResponse doInBackground(Void[] voids) {
        // Three attempts. An exception, or a reply without status 1 and an os, moves on to the
        // next attempt; after the third the task yields null.
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.homeActivity, EffectPaths.sharedRootPathResIds11); // loadingResIds: the other of the 10/11 shared-root pair
            try {
                Intrinsics.checkNotNullParameter(apiPath, "$this$toHttpUrlOrNull");
                // If parsing throws IllegalArgumentException, httpUrl stays null and newBuilder
                // throws. The outer catch then counts that attempt as failed.
                okhttp3.HttpUrl httpUrl = null;
                try {
                    okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                    parser.parse$okhttp(null, apiPath);
                    httpUrl = parser.build();
                } catch (IllegalArgumentException ignored) {
                }
                okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.homeActivity, this.osIds), "Android");
                // The value is the installed version code read through AppUtils, as text.
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.homeActivity, this.versionIds), String.valueOf(utils.AppUtils.getVersionCode(this.homeActivity)));
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.homeActivity, this.packageIds), this.homeActivity.getPackageName());
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.homeActivity, this.deviceIds), EffectPaths.resolveDefaultText(this.homeActivity));
                String url = urlBuilder.build().toString();
                // Every task in this package sends its requests through the one shared client held
                // in EffectPaths.defaultConfig.
                okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                client.getClass();
                // execute() blocks until the reply arrives, so it must stay in doInBackground. A
                // missing body or malformed JSON throws and is caught below.
                AdConfigResponse response = (AdConfigResponse) new com.google.gson.Gson().fromJson(client.newCall(request).execute().body().string(), AdConfigResponse.class);
                if (response.getStatus() == 1 && response.getOs() != null) {
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    @Override
    public final void onPostExecute(AdConfigResponse config) {
        AdConfigResponse result = config;
        super.onPostExecute(config);
        // The destroyed-activity check stops a late reply from touching a finished screen.
        if (this.listener != null && !EffectPaths.isActivityDestroyed(this.homeActivity)) {
            Context context = this.listener.owner;
            // A null result means all three attempts failed, and the values stored earlier are
            // kept.
            if (result != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("ADS_CONFIG", Context.MODE_PRIVATE).edit();
                edit.putString("os", result.getOs());
                edit.putInt("version_code", result.getVersionCode());
                edit.putBoolean("is_ad_available", result.isAdAvailable());
                edit.putLong("time_between_display_fullads_in_second", result.getTimeBetweenFullAds());
                // apply() stores the four values together without blocking the main thread.
                edit.apply();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
