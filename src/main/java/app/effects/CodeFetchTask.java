package app.effects;

import J6.u_2;

import android.os.AsyncTask;

import app.api.CodeResponse;
import app.effect.EffectPaths;

public final class CodeFetchTask extends AsyncTask<Void, Void, Integer> {

    public final h.i activity;
    public IntCallback callback;

    public final Integer[] androidKeys;
    public final Integer[] platformKeys;

    public CodeFetchTask(h.i activity) {
        this.androidKeys = new Integer[]{
                2131886428,
                2131886454};
        this.platformKeys = new Integer[]{
                2131886479,
                2131886428,
                2131886243,
                2131886206,
                2131886397};

        this.activity = activity;
    }


    @Override
    public final Integer doInBackground(Void[] voids) {

        int i;
        for (i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.activity, EffectPaths.errorResIds);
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
                urlBuilder.a(EffectPaths.joinResourceStrings(this.activity, this.androidKeys), "android");
                urlBuilder.a(EffectPaths.joinResourceStrings(this.activity, this.platformKeys), EffectPaths.resolveDefaultText(this.activity));
                String url = urlBuilder.b().i;
                J6.r_2 client = EffectPaths.defaultConfig;
                K1.i requestBuilder = new K1.i(2);
                requestBuilder.k(url);
                u_2 request = requestBuilder.a();
                client.getClass();
                CodeResponse response = (CodeResponse) new v5.m_2().b(CodeResponse.class, new N6.f_2(client, request).c().e0.n());
                if (response.getStatus() == 1) {
                    return response.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Integer.valueOf(-1);
    }

    @Override
    public final void onPostExecute(Integer num) {
        Integer code = num;
        super.onPostExecute(num);
        if (this.callback != null && !EffectPaths.isActivityDestroyed(this.activity)) {
            this.callback.onResult(code.intValue());
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
