/*
 * Loads one page of effects for a category in the background and passes the list to a ListCallback
 * on the main thread. The request URL gets six query parameters: sort order, page, limit, a
 * default text from EffectPaths, a literal "false" and "Android". Each parameter name is joined
 * from string resource ids. Up to three attempts are made, and the first reply with status 1
 * supplies the data list. After three failures the callback receives null.
 */
package app.effects;

import okhttp3.Request;

import android.content.Context;
import android.os.AsyncTask;

import app.api.VideoListResponse;
import app.effect.EffectPaths;
import app.effect.page.EffectCategory;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class EffectListTask extends AsyncTask<Void, Void, List> {

    /**
     * The activity given to the constructor. It is used for resource lookups and for the destroyed
     * check before the callback runs.
     */
    public final Context context;
    /**
     * Fixed when the task is built: EffectCategory.NEW gives "new" and every other category gives
     * "trend".
     */
    public final String sortOrder;
    /**
     * Sent through String.valueOf, so page 2 and limit 20 become "2" and "20", and a null Integer
     * would be sent as the text "null".
     */
    public final Integer page;
    public final Integer limit;
    /**
     * Must be assigned before execute(); when it is null the loaded list is discarded.
     */
    public ListCallback callback;

    public final Integer[] platformKeys;
    /**
     * As with the other arrays, the id order determines the joined parameter name.
     */
    public final Integer[] pageKeys;
    public final Integer[] sortKeys;
    public final Integer[] flagKeys;
    public final Integer[] limitKeys;
    public final Integer[] deviceKeys;

    public EffectListTask(androidx.appcompat.app.AppCompatActivity activity, EffectCategory category, Integer page, Integer limit) {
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
        okhttp3.HttpUrl httpUrl;
        // Three attempts. A thrown exception or a reply without status 1 moves on to the next one.
        for (int i = 1; i <= 3; i++) {
            String apiPath = EffectPaths.resolveApiPath(this.context, EffectPaths.sharedRootPathResIds10); // introResResIds: a shared-root array, the 10/11 pair
            try {
                Locale locale = Locale.ROOT;
                this.sortOrder.toUpperCase(locale);
                Intrinsics.checkNotNullParameter(apiPath, "$this$toHttpUrlOrNull");
                try {
                    okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                    parser.parse$okhttp(null, apiPath);
                    httpUrl = parser.build();
                } catch (IllegalArgumentException ignored) {
                    httpUrl = null;
                }
                okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.sortKeys), this.sortOrder);
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.pageKeys), String.valueOf(this.page));
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.limitKeys), String.valueOf(this.limit));
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.deviceKeys), EffectPaths.resolveDefaultText(this.context));
                // The flag parameter always carries the text "false".
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.flagKeys), String.valueOf(false));
                urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(this.context, this.platformKeys), "Android");
                okhttp3.HttpUrl builtUrl = urlBuilder.build();
                String url = builtUrl.toString();
                this.sortOrder.toUpperCase(locale);
                okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                client.getClass();
                // The blocking network call; a missing body throws here and the attempt is
                // retried.
                String body = client.newCall(request).execute().body().string();
                this.sortOrder.toUpperCase(locale);
                VideoListResponse response = (VideoListResponse) new com.google.gson.Gson().fromJson(body, VideoListResponse.class);
                if (response.getStatus() == 1) {
                    // The list comes back exactly as deserialised in VideoListResponse, and its
                    // element type is whatever that class declares.
                    return response.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after all three attempts fail. The callback still runs with null, so it
        // must handle that case.
        return null;
    }


    @Override
    public final void onPostExecute(List result) {
        List list = result;
        super.onPostExecute(list);
        // The destroyed check uses the same activity context that built the request.
        if (this.callback != null && !EffectPaths.isActivityDestroyed(this.context)) {
            this.callback.onListLoaded(list);
        }
    }
}
