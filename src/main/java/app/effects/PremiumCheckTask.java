package app.effects;

import J6.u_2;

import android.content.Context;
import android.os.AsyncTask;

import app.api.PremiumResponse;
import app.core.TaskDispatcher;
import app.effect.CustomToast;
import app.effect.EffectPaths;
import app.model.PremiumAccount;
import app.prefs.PremiumStore;

import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.SettingsActivity;

import java.util.List;

public final class PremiumCheckTask extends AsyncTask<Void, Void, List> {

    public final Context context;
    public final String packageName;
    public TaskDispatcher holder;

    public final Integer[] titleIds;
    public final Integer[] subtitleIds;
    public final Integer[] buttonIds;
    public final Integer[] messageIds;
    public final Integer[] hintIds;

    public PremiumCheckTask(Context context, String packageName) {
        this.titleIds = new Integer[]{
                2131886106,
                2131886439,
                2131886439,
                2131886095,
                2131886106,
                2131886156,
                2131886243,
                2131886106,
                2131886227,
                2131886206};
        this.subtitleIds = new Integer[]{
                2131886106,
                2131886439,
                2131886439,
                2131886088,
                2131886083};
        this.buttonIds = new Integer[]{
                2131886479,
                2131886428,
                2131886243,
                2131886206,
                2131886397};
        this.messageIds = new Integer[]{
                2131886094,
                2131886098};
        this.hintIds = new Integer[]{
                2131886610,
                2131886206,
                2131886449,
                2131886454,
                2131886236,
                2131886428,
                2131886397,
                2131886082,
                2131886428,
                2131886199,
                2131886206};

        this.context = context;
        this.packageName = packageName;
    }


    @Override
    public final List doInBackground(Void[] voids) {
        J6.n_2 httpUrl;
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.context, EffectPaths.promptResIds);
            try {
                V5.h_2.f("$this$toHttpUrlOrNull", apiPath);
                try {
                    J6.m_2 parser = new J6.m_2();
                    parser.d(null, apiPath);
                    httpUrl = parser.b();
                } catch (IllegalArgumentException ignored) {
                    httpUrl = null;
                }
                J6.m_2 urlBuilder = httpUrl.f();
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.titleIds), this.context.getPackageName());
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.subtitleIds), this.packageName);
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.buttonIds), EffectPaths.resolveDefaultText(this.context));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.messageIds), "Android");
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.hintIds), String.valueOf(R6.d_2.k(this.context)));
                J6.n_2 builtUrl = urlBuilder.b();
                String url = builtUrl.i;
                J6.r_2 client = EffectPaths.defaultConfig;
                K1.i requestBuilder = new K1.i(2);
                requestBuilder.k(url);
                u_2 request = requestBuilder.a();
                client.getClass();
                PremiumResponse response = (PremiumResponse) new v5.m_2().b(PremiumResponse.class, new N6.f_2(client, request).c().e0.n());
                if (response.getStatus() == 1) {
                    return response.getData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override 
    public final void onPostExecute(List result) {
        List list = result;
        super.onPostExecute(list);
        if (this.holder != null && !EffectPaths.isActivityDestroyed(this.context)) {
            switch (holder.kind) {
                case 20: {
                    String account = (String) this.holder.primary;
                    HomeActivity homeActivity = (HomeActivity) this.holder.secondary;
                    int i = HomeActivity.DEFAULT_FLAGS;
                    if (list == null || list.isEmpty() || !V5.h_2.a(((PremiumAccount) list.get(0)).getAccount(), account)) {
                        PremiumStore.setPremium(homeActivity, false);
                        return;
                    }
                    PremiumStore.setPremium(homeActivity, true);
                    return;
                }
                default: {
                    String account = (String) this.holder.primary;
                    SettingsActivity settingsActivity = (SettingsActivity) this.holder.secondary;
                    int i2 = SettingsActivity.DEFAULT_INDEX;
                    if (list == null || list.isEmpty() || !V5.h_2.a(((PremiumAccount) list.get(0)).getAccount(), account)) {
                        int toastStyle = CustomToast.DURATION_SHORT;
                        K1.f_2.k(3, settingsActivity, "This account is not a premium account").show();
                        return;
                    } else {
                        PremiumStore.setPremium(settingsActivity, true);
                        int toastStyle = CustomToast.DURATION_SHORT;
                        K1.f_2.k(1, settingsActivity, "Active Premium Account Successfully!").show();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
