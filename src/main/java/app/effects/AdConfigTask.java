package app.effects;

import J6.u_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.api.AdConfigResponse;
import app.effect.EffectPaths;
import app.ui.listeners.HomeCheckListener;

import com.prisaren.videoeffect.activity.HomeActivity;

import java.util.Objects;

public final class AdConfigTask extends AsyncTask<Void, Void, AdConfigResponse> {

    public final Integer[] deviceIds;
    public final Integer[] packageIds;
    public final Integer[] versionIds;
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
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.homeActivity, EffectPaths.loadingResIds);
            try {
                V5.h_2.f("$this$toHttpUrlOrNull", apiPath);
                J6.n_2 httpUrl = null;
                try {
                    J6.m_2 parser = new J6.m_2();
                    parser.d(null, apiPath);
                    httpUrl = parser.b();
                } catch (IllegalArgumentException ignored) {
                }
                J6.m_2 urlBuilder = httpUrl.f();
                urlBuilder.a(EffectPaths.joinResourceStrings(this.homeActivity, this.osIds), "Android");
                urlBuilder.a(EffectPaths.joinResourceStrings(this.homeActivity, this.versionIds), String.valueOf(R6.d_2.k(this.homeActivity)));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.homeActivity, this.packageIds), this.homeActivity.getPackageName());
                urlBuilder.a(EffectPaths.joinResourceStrings(this.homeActivity, this.deviceIds), EffectPaths.resolveDefaultText(this.homeActivity));
                String url = urlBuilder.b().i;
                J6.r_2 client = EffectPaths.defaultConfig;
                K1.i requestBuilder = new K1.i(2);
                requestBuilder.k(url);
                u_2 request = requestBuilder.a();
                client.getClass();
                AdConfigResponse response = (AdConfigResponse) new v5.m_2().b(AdConfigResponse.class, new N6.f_2(client, request).c().e0.n());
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
        if (this.listener != null && !EffectPaths.isActivityDestroyed(this.homeActivity)) {
            Context context = this.listener.owner;
            int i = HomeActivity.DEFAULT_FLAGS;
            Objects.toString(result);
            if (result != null) {
                SharedPreferences.Editor edit = context.getSharedPreferences("ADS_CONFIG", 0).edit();
                edit.putString("os", result.getOs());
                edit.putInt("version_code", result.getVersionCode());
                edit.putBoolean("is_ad_available", result.isAdAvailable());
                edit.putLong("time_between_display_fullads_in_second", result.getTimeBetweenFullAds());
                edit.apply();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
