/*
 * Asks a remote endpoint whether an account is premium, then updates the manual premium flag in
 * PremiumStore. doInBackground sends five query parameters: the app's package name, a
 * caller-supplied value, a default text from EffectPaths, "Android" and the version code. Each
 * parameter name is joined from string resource ids. Up to three attempts are made, and the data
 * list of the first reply with status 1 is returned. onPostExecute compares only the first
 * PremiumAccount against the account held in holder and branches on holder.type between a
 * home-screen path and a settings path.
 */
package app.effects;

import okhttp3.Request;

import android.content.Context;
import android.os.AsyncTask;

import app.api.PremiumResponse;
import app.core.TaskDispatcher;
import app.effect.CustomToast;
import app.effect.EffectPaths;
import app.model.PremiumAccount;
import app.media.PremiumStore;

import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.SettingsActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumCheckTask extends AsyncTask<Void, Void, List> {

    /**
     * Used for resource lookups, the app's own package name and version code, and the destroyed
     * check after the request.
     */
    public final Context context;
    /**
     * A caller-supplied value sent as its own query parameter, next to the app's own package name.
     */
    public final String packageName;
    /**
     * Must be set before execute(). Its type selects the branch, first holds the account string to
     * match and second holds the activity. When it is null the result is ignored.
     */
    public TaskDispatcher holder;

    /**
     * Each array's ids are joined, in order, into one query parameter name.
     */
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
        okhttp3.HttpUrl httpUrl;
        // Three attempts. Exceptions are printed and retried, and after the third failure the
        // result is null.
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.context, EffectPaths.pathResIds12); // promptResIds: a path array without the shared root
            try {
                Intrinsics.checkNotNullParameter(apiPath, "$this$toHttpUrlOrNull");
                try {
                    okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                    parser.parse$okhttp(null, apiPath);
                    httpUrl = parser.build();
                } catch (IllegalArgumentException ignored) {
                    // A null httpUrl makes newBuilder throw, which the outer catch treats as a
                    // failed attempt.
                    httpUrl = null;
                }
                okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.titleIds), this.context.getPackageName());
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.subtitleIds), this.packageName);
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.buttonIds), EffectPaths.resolveDefaultText(this.context));
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.messageIds), "Android");
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.hintIds), String.valueOf(utils.AppUtils.getVersionCode(this.context)));
                okhttp3.HttpUrl builtUrl = urlBuilder.build();
                String url = builtUrl.toString();
                okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                client.getClass();
                PremiumResponse response = (PremiumResponse) new com.google.gson.Gson().fromJson(client.newCall(request).execute().body().string(), PremiumResponse.class);
                if (response.getStatus() == 1) {
                    // The first status 1 reply is returned even if its list is empty; an empty
                    // list is later treated as "not premium".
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
            // Type 20 expects a HomeActivity in second. Any other type expects a SettingsActivity,
            // and a different class would make the cast throw ClassCastException.
            switch (holder.type) {
                case 20: {
                    String account = (String) this.holder.first;
                    HomeActivity homeActivity = (HomeActivity) this.holder.second;
                    int i = HomeActivity.DEFAULT_FLAGS;
                    // Only the first entry is compared, and Kotlin's areEqual also treats two
                    // nulls as equal. Example: a reply of [account "abc"] with holder.first "abc"
                    // grants premium, while "xyz", an empty list or null revokes it.
                    if (list == null || list.isEmpty() || !Intrinsics.areEqual(((PremiumAccount) list.get(0)).getAccount(), account)) {
                        // On the home path any mismatch, including a null list after three failed
                        // attempts, sets the manual premium flag to false.
                        PremiumStore.setManualPremium(homeActivity, false);
                        return;
                    }
                    PremiumStore.setManualPremium(homeActivity, true);
                    return;
                }
                default: {
                    String account = (String) this.holder.first;
                    SettingsActivity settingsActivity = (SettingsActivity) this.holder.second;
                    int i2 = SettingsActivity.DEFAULT_INDEX;
                    // The settings path never clears the flag on a mismatch; it only shows a
                    // message.
                    if (list == null || list.isEmpty() || !Intrinsics.areEqual(((PremiumAccount) list.get(0)).getAccount(), account)) {
                        int toastStyle = CustomToast.DURATION_SHORT;
                        K1.SnackbarUtils.make(3, settingsActivity, "This account is not a premium account").show();
                        return;
                    } else {
                        // Only a match on the first entry sets the flag, followed by a success
                        // message.
                        PremiumStore.setManualPremium(settingsActivity, true);
                        int toastStyle = CustomToast.DURATION_SHORT;
                        K1.SnackbarUtils.make(1, settingsActivity, "Active Premium Account Successfully!").show();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Nothing is prepared before the request starts.
        super.onPreExecute();
    }
}
