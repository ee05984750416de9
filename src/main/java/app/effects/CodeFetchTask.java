/*
 * Asks a remote endpoint for an integer code in the background and passes it to an IntCallback on
 * the main thread. The URL comes from EffectPaths plus two query parameters whose names are joined
 * from string resources. The reply is parsed with Gson, with up to three attempts, and -1 stands
 * for failure.
 */
package app.effects;

import okhttp3.Request;

import android.os.AsyncTask;

import app.api.CodeResponse;
import app.effect.EffectPaths;

import kotlin.jvm.internal.Intrinsics;

public final class CodeFetchTask extends AsyncTask<Void, Void, Integer> {

    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Set before execute(). When it is null, or the activity has been destroyed, the code is
     * silently dropped.
     */
    public IntCallback callback;

    public final Integer[] androidKeys;
    public final Integer[] platformKeys;

    public CodeFetchTask(androidx.appcompat.app.AppCompatActivity activity) {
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
        // The first reply with status 1 ends the loop. Exceptions are printed and the next attempt
        // starts with a freshly resolved path.
        for (i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.activity, EffectPaths.pathResIds14); // errorResIds: a path array without the shared root
            try {
                Intrinsics.checkNotNullParameter(apiPath, "$this$toHttpUrlOrNull");
                okhttp3.HttpUrl httpUrl = null;
                try {
                    okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                    parser.parse$okhttp(null, apiPath);
                    // If parsing throws, httpUrl stays null and newBuilder throws, so the attempt
                    // falls through to the outer catch.
                    httpUrl = parser.build();
                } catch (IllegalArgumentException ignored) {

                }
                okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.activity, this.androidKeys), "android");
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.activity, this.platformKeys), EffectPaths.resolveDefaultText(this.activity));
                String url = urlBuilder.build().toString();
                okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                client.getClass();
                CodeResponse response = (CodeResponse) new com.google.gson.Gson().fromJson(client.newCall(request).execute().body().string(), CodeResponse.class);
                if (response.getStatus() == 1) {
                    // The data field is returned unchanged as the task result.
                    return response.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 is the value delivered when all three attempts fail, so a callback must treat it as
        // "no code" rather than as a real result.
        return Integer.valueOf(-1);
    }

    @Override
    public final void onPostExecute(Integer num) {
        Integer code = num;
        super.onPostExecute(num);
        if (this.callback != null && !EffectPaths.isActivityDestroyed(this.activity)) {
            // This runs on the main thread, so the callback may update views directly.
            this.callback.onResult(code.intValue());
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
