/*
 * Fetches one page of effects that match a search query on a background thread and merges it into
 * the result list of SearchEffectsActivity. The constructor normalizes the query and stores the
 * resource-id arrays. doInBackground resolves a base path, adds six query parameters whose names
 * are joined from those arrays, sends a GET through the shared OkHttpClient and parses the JSON
 * with Gson. onPostExecute runs on the main thread and updates the activity reached through
 * holder, using that activity's own page counter, list and adapter rather than this task's page
 * field.
 */
package app.effects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;
import model.Effect;
import app.effect.EffectPaths;
import listeners.SearchResultTarget;
import api.ApiResponse;
import com.google.gson.Gson;

import android.os.AsyncTask;
import android.view.View;

import com.prisaren.videoeffect.activity.SearchEffectsActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a single request per execution, and the response is consumed only when holder is set.
 */
public final class SearchEffectsTask extends AsyncTask<Void, Void, List<Effect>> {
    public final SearchEffectsActivity activity;
    public final int pageSize;
    public final String query;
    public final int page;
    /**
     * The caller must assign this before the task finishes, because while it is null onPostExecute
     * does nothing and the fetched page is dropped.
     */
    public SearchResultTarget holder;

    // Each array holds string resource ids that are joined into one query parameter name
    public final Integer[] pageSizeKeys;
    public final Integer[] pageKeys;
    public final Integer[] textKeys;
    public final Integer[] platformKeys;
    public final Integer[] flagKeys;

    /**
     * The name joined from these ids carries the normalized query.
     */
    public final Integer[] firstKeys;

    public SearchEffectsTask(SearchEffectsActivity searchEffectsActivity, String query, int page, int pageSize) {
        Integer[] firstKeyIds = {2131886243, 2131886206, 2131886621, 2131886613, 2131886428, 2131886449, 2131886199};
        this.firstKeys = firstKeyIds;
        Integer[] pageKeyIds = {2131886439, 2131886106, 2131886227, 2131886206};
        this.pageKeys = pageKeyIds;
        Integer[] pageSizeKeyIds = {2131886249, 2131886206, 2131886249, 2131886148, 2131886206, 2131886449, 2131886088, 2131886397, 2131886095, 2131886106, 2131886227, 2131886206};
        this.pageSizeKeys = pageSizeKeyIds;
        Integer[] textKeyIds = {2131886479, 2131886428, 2131886243, 2131886206, 2131886397};
        this.textKeys = textKeyIds;
        Integer[] platformKeyIds = {2131886094, 2131886098};
        this.platformKeys = platformKeyIds;
        Integer[] flagKeyIds = {2131886236, 2131886454, 2131886099, 2131886206, 2131886454, 2131886479, 2131886092, 2131886428, 2131886199, 2131886206};
        this.flagKeys = flagKeyIds;
        this.activity = searchEffectsActivity;
        // Runs of two or more whitespace characters collapse to one space and the ends are
        // trimmed, so "  red   glow " becomes "red glow". A null query throws NullPointerException
        // here.
        this.query = query.replaceAll("\\s{2,}", " ").trim();
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final List<Effect> doInBackground(Void... params) {
        HttpUrl httpUrl;
        List<Effect> effects1;

        // Up to three attempts; a failed attempt is logged and the next one follows
        for (int i = 1; i <= 3; i++) {
            // The base path is resolved again on every attempt.
            String str = EffectPaths.resolveApiPath(this.activity, EffectPaths.sharedRootPathResIds14); // tutorialResIds: same query keys as VideoDetailEffectsTask, so the 14/15 sibling pair
            try {
                try {
                    HttpUrl.Builder builder = new HttpUrl.Builder();
                    // A null base makes str parse as an absolute URL, and an unparseable one
                    // raises IllegalArgumentException, which is caught just below.
                    builder.parse$okhttp(null, str);
                    httpUrl = builder.build();
                } catch (IllegalArgumentException unused) {
                    httpUrl = null;
                }
                HttpUrl.Builder builder = httpUrl.newBuilder();
                String joinStrings = EffectPaths.joinResourceStrings(this.activity, firstKeys);
                // Parameters are appended in this order, so the URL carries query, page, pageSize,
                // default text, platform and flag.
                builder.addQueryParameter(joinStrings, this.query);
                String joinStrings2 = EffectPaths.joinResourceStrings(this.activity, pageKeys);
                builder.addQueryParameter(joinStrings2, String.valueOf(this.page));
                String joinStrings3 = EffectPaths.joinResourceStrings(this.activity, pageSizeKeys);
                builder.addQueryParameter(joinStrings3, String.valueOf(this.pageSize));
                String joinStrings4 = EffectPaths.joinResourceStrings(this.activity, textKeys);
                builder.addQueryParameter(joinStrings4, EffectPaths.resolveDefaultText(this.activity));
                String joinStrings5 = EffectPaths.joinResourceStrings(this.activity, platformKeys);
                builder.addQueryParameter(joinStrings5, "Android");
                String joinStrings6 = EffectPaths.joinResourceStrings(this.activity, flagKeys);
                // The flag parameter is always the string "false".
                builder.addQueryParameter(joinStrings6, String.valueOf(false));
                String url = builder.build().toString();
                OkHttpClient repository = EffectPaths.defaultConfig;
                Request.Builder formBuilder = new Request.Builder();
                formBuilder.url(url);
                // The third argument false makes this a plain HTTP call, and execute blocks the
                // background thread until the response arrives.
                RealCall call = new RealCall(repository, formBuilder.build(), false);
                // The whole response body is read into memory before parsing.
                String string = call.execute().body().string();
                ApiResponse apiResponse = (ApiResponse) new Gson().fromJson(string, ApiResponse.class);
                // Only code 1 counts as success. Any other code falls through to the next attempt
                // without logging, and after three such attempts the method returns null.
                if (apiResponse.getCode() == 1) {
                    effects1 = apiResponse.getData();

                    return effects1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(List<Effect> effects) {
        super.onPostExecute(effects);

        // Results are applied only when a holder exists and the activity is still alive.
        if (this.holder != null && !EffectPaths.isActivityDestroyed(this.activity)) {
            // The page, list, adapter and views all come from the holder's activity.
            SearchEffectsActivity activity = (SearchEffectsActivity) this.holder.activity;
            int currentPage = activity.page;
            ArrayList<Effect> arrayList = activity.results;
            // On page 1, old results are cleared and the loading view is hidden before the result
            // is checked, even when the fetch returned null; the adapter learns of the clearing.
            if (currentPage == 1) {
                arrayList.clear();
                activity.effectsAdapter.notifyDataSetChanged();
                ((SpinKitView) activity.binding.loadingView).setVisibility(View.GONE);
            }
            // A null list means all three attempts failed, and after the first-page clearing
            // nothing else changes.
            if (effects != null) {
                if (effects.size() > 0) {
                    effects.size();

                    arrayList.addAll(effects);
                    activity.effectsAdapter.notifyDataSetChanged();
                    // The counter advances only when items arrived, so the next request asks for
                    // the following page.
                    activity.page++;

                    // With pageSize 20, a page of 12 items sets isSearching, while a full page of
                    // 20 leaves it unchanged.
                    if (effects.size() < activity.pageSize) {
                        activity.isSearching = true;
                        return;
                    }
                    return;
                }
                // An empty result on page 1 shows the empty state, and on later pages it sets
                // isSearching instead.
                if (activity.page == 1) {
                    activity.effectsAdapter.notifyDataSetChanged();
                    activity.showEmptyState(true);
                } else {
                    activity.isSearching = true;
                }
            }
        }
    }

    /**
     * Adds nothing to the default behaviour.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
