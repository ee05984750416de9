package app.effects;

import J6.u_2;

import android.content.Context;
import android.os.AsyncTask;

import app.api.VideoListResponse;
import app.effect.EffectPaths;
import app.effect.page.EffectCategory;

import java.util.List;
import java.util.Locale;

public final class EffectListTask extends AsyncTask<Void, Void, List> {

    public final Context context;
    public final String sortOrder;
    public final Integer page;
    public final Integer limit;
    public ListCallback callback;

    public final Integer[] platformKeys;
    public final Integer[] pageKeys;
    public final Integer[] sortKeys;
    public final Integer[] flagKeys;
    public final Integer[] limitKeys;
    public final Integer[] deviceKeys;

    public EffectListTask(h.i activity, EffectCategory category, Integer page, Integer limit) {
        this.sortKeys = new Integer[]{
                2131886156,
                2131886106,
                2131886479};
        this.pageKeys = new Integer[]{
                2131886439,
                2131886106,
                2131886227,
                2131886206};
        this.limitKeys = new Integer[]{
                2131886249,
                2131886206,
                2131886249,
                2131886148,
                2131886206,
                2131886449,
                2131886088,
                2131886397,
                2131886095,
                2131886106,
                2131886227,
                2131886206};
        this.deviceKeys = new Integer[]{
                2131886479,
                2131886428,
                2131886243,
                2131886206,
                2131886397};
        this.flagKeys = new Integer[]{
                2131886236,
                2131886454,
                2131886099,
                2131886206,
                2131886454,
                2131886479,
                2131886092,
                2131886428,
                2131886199,
                2131886206};
        this.platformKeys = new Integer[]{
                2131886094,
                2131886098};

        this.context = activity;
        this.sortOrder = category == EffectCategory.NEW ? "new" : "trend";
        this.page = page;
        this.limit = limit;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final List doInBackground(Void[] voids) {
        J6.n_2 httpUrl;
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.context, EffectPaths.introResResIds);
            try {
                Locale locale = Locale.ROOT;
                this.sortOrder.toUpperCase(locale);
                V5.h_2.f("$this$toHttpUrlOrNull", apiPath);
                try {
                    J6.m_2 parser = new J6.m_2();
                    parser.d(null, apiPath);
                    httpUrl = parser.b();
                } catch (IllegalArgumentException ignored) {
                    httpUrl = null;
                }
                J6.m_2 urlBuilder = httpUrl.f();
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.sortKeys), this.sortOrder);
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.pageKeys), String.valueOf(this.page));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.limitKeys), String.valueOf(this.limit));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.deviceKeys), EffectPaths.resolveDefaultText(this.context));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.flagKeys), String.valueOf(false));
                urlBuilder.a(EffectPaths.joinResourceStrings(this.context, this.platformKeys), "Android");
                J6.n_2 builtUrl = urlBuilder.b();
                String url = builtUrl.i;
                this.sortOrder.toUpperCase(locale);
                J6.r_2 client = EffectPaths.defaultConfig;
                K1.i requestBuilder = new K1.i(2);
                requestBuilder.k(url);
                u_2 request = requestBuilder.a();
                client.getClass();
                String body = new N6.f_2(client, request).c().e0.n();
                this.sortOrder.toUpperCase(locale);
                VideoListResponse response = (VideoListResponse) new v5.m_2().b(VideoListResponse.class, body);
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
        if (this.callback != null && !EffectPaths.isActivityDestroyed(this.context)) {
            this.callback.onListLoaded(list);
        }
    }
}
