/*
 * One AsyncTask class does three jobs, chosen by the constructor and stored in mode. The untyped
 * fields state, payload and owner mean something different in each mode, and every branch casts
 * them to match. Mode 0 reads liked effects from a LikedEffectsDatabase and refills the
 * LikedEffectsFragment list. Mode 1 fetches promoted videos and fills up to two promo cards on
 * VideoDetailActivity. Mode 2 queries an endpoint and, when data comes back, shows a dialog in
 * EffectListFragment. The constructors fill only some fields, so callers must set the rest before
 * execute().
 */
package app.effects;

import okhttp3.Request;

import dialog.AlertBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.api.SyncResponse;
import app.core.FragmentHolder;
import app.effect.EffectPaths;
import app.effect.likes.LikedEffectsDatabase;
import app.effect.page.DialogClickListener;
import app.effect.page.EffectListFragment;
import app.effect.page.EffectsLoadCallback;
import app.effect.page.LikedEffectsFragment;
import app.model.EffectType;
import app.ui.listeners.ActivityHolder;
import app.ui.listeners.CardClickListener;
import app.video.RelatedVideosResponse;
import app.video.VideoItem;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.VideoDetailActivity;
import databinding.ActivityVideoDetailBinding;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class EffectLoadTask extends AsyncTask {

    // 0 loads the liked effects, 1 loads the promoted videos of the detail screen, 2 checks the server and shows a dialog
    public final int mode;
    /**
     * Mode 2 keeps its query-name ids here. Modes 0 and 1 read it in onPostExecute as a
     * FragmentHolder or an ActivityHolder, which the caller must assign.
     */
    public Object state;
    /**
     * Mode 0 holds a Context, used for the database read and the destroyed check. Mode 1 holds the
     * query-name ids. Mode 2 holds the Context passed to its constructor.
     */
    public Object payload;
    /**
     * Mode 0 holds a LikedEffectsDatabase, mode 1 the VideoDetailActivity, and mode 2 an
     * EffectsLoadCallback that the caller assigns.
     */
    public Object owner;

    /**
     * Mode 2: the caller must also set owner to an EffectsLoadCallback, or the reply is discarded
     * in onPostExecute.
     */
    public EffectLoadTask(Context context) {
        super();
        this.mode = 2;

        Integer[] resArray = new Integer[]{
                2131886094,
                2131886098
        };

        this.state = resArray;
        this.payload = context;
    }

    /**
     * Mode 1: the caller must still assign state as an ActivityHolder before the promo cards can
     * be filled.
     */
    public EffectLoadTask(VideoDetailActivity videoDetailActivity) {
        super();
        this.mode = 1;

        Integer[] resArray = new Integer[]{
                2131886454,
                2131886479,
                2131886428,
                2131886449,
                2131886206,
                2131886608,
                2131886236,
                2131886199};

        this.payload = resArray;
        this.owner = videoDetailActivity;
    }

    /**
     * Mode 0 leaves all three fields null. Before execute() the caller supplies the database in
     * owner, a Context in payload and a FragmentHolder in state.
     */
    public EffectLoadTask() {
        this.mode = 0;
    }

    /**
     * Chooses the work by mode. Modes 1 and 2 make up to three network attempts and return null
     * when none succeeds.
     */
    private Object doInBackground() {
        String url;
        okhttp3.HttpUrl httpUrl;
        switch (this.mode) {
            case 0: {
                // The database read runs here, off the main thread, and its List goes to the List
                // overload of onPostExecute.
                return ((LikedEffectsDatabase) this.owner).getLikedEffects((Context) this.payload);
            }
            case 1: {
                Context activity = (VideoDetailActivity) this.owner;
                int i = 1;
                while (i <= 3) {
                    Integer[] apiPathIds = EffectPaths.pathResIds22; // fallbackResIds: the other long path array, after the suffix-shaped one
                    Intrinsics.checkNotNullParameter(activity, "context");
                    Intrinsics.checkNotNullParameter(apiPathIds, "apiPath");
                    // Unlike the other requests, this URL is assembled here: the prefix ids, then
                    // pathResIds21, then pathResIds22 are concatenated in that order and joined
                    // into one string.
                    Integer[] fullPathIds = (Integer[]) kotlin.collections.ArraysKt.plus(kotlin.collections.ArraysKt.plus(EffectPaths.prefixResIds, EffectPaths.pathResIds21), apiPathIds); // titleResIds: takes suffixResIds' place; pathResIds21 has the shape of its 21-id tail
                    String fullPath = EffectPaths.joinResourceStrings(activity, fullPathIds);
                    try {
                        Intrinsics.checkNotNullParameter(fullPath, "$this$toHttpUrlOrNull");
                        try {
                            okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                            parser.parse$okhttp(null, fullPath);
                            // If parsing throws, httpUrl is null and newBuilder throws, so the
                            // outer catch treats the attempt as failed.
                            httpUrl = parser.build();
                        } catch (IllegalArgumentException ignored) {
                            httpUrl = null;
                        }
                        okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                        Integer[] queryIds = (Integer[]) this.payload;
                        // A single query parameter, named from the ids in payload, with the value
                        // "1".
                        urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(activity, queryIds), "1");
                        okhttp3.HttpUrl builtUrl = urlBuilder.build();
                        url = builtUrl.toString();
                        okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        Request request = requestBuilder.build();
                        client.getClass();
                        RelatedVideosResponse response = (RelatedVideosResponse) new com.google.gson.Gson().fromJson(client.newCall(request).execute().body().string(), RelatedVideosResponse.class);
                        Vector items = response.getData();

                        // An attempt succeeds only with status 1 and at least one item; otherwise
                        // the loop retries.
                        if (response.getStatus() == 1 && items != null && !items.isEmpty()) {
                            // the app itself is left out of the promoted list
                            for (int i2 = 0; i2 < items.size(); i2++) {
                                if (((VideoItem) items.elementAt(i2)).getPackageName().equals(activity.getPackageName())) {
                                    items.removeElementAt(i2);
                                }
                            }
                            // Sorting uses VideoItem's natural ordering. If the elements were not
                            // Comparable, sort would throw, and the catch below would turn that
                            // into a retry.
                            Collections.sort(items);
                            // If removing the app's own entry leaves the list empty, the attempt
                            // counts as failed and the loop tries again.
                            if (!items.isEmpty()) {
                                return items;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;

                }
                return null;
            }
            default: {
                Context context = (Context) this.payload;
                int i = 1;
                while (i <= 3) {
                    String apiPath = EffectPaths.resolveApiPath(context, EffectPaths.pathResIds15); // helpResIds: a path array without the shared root
                    try {
                        Intrinsics.checkNotNullParameter(apiPath, "$this$toHttpUrlOrNull");
                        try {
                            okhttp3.HttpUrl.Builder parser = new okhttp3.HttpUrl.Builder();
                            parser.parse$okhttp(null, apiPath);
                            httpUrl = parser.build();
                        } catch (IllegalArgumentException ignored) {
                            httpUrl = null;
                        }
                        okhttp3.HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                        // The query parameter name is joined from the ids held in state by the
                        // context constructor.
                        urlBuilder.addQueryParameter(EffectPaths.joinResourceStrings(context, (Integer[]) this.state), "Android");
                        okhttp3.HttpUrl builtUrl = urlBuilder.build();
                        url = builtUrl.toString();
                        okhttp3.OkHttpClient client = EffectPaths.defaultConfig;
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(url);
                        Request request = requestBuilder.build();
                        client.getClass();
                        SyncResponse response = (SyncResponse) new com.google.gson.Gson().fromJson(client.newCall(request).execute().body().string(), SyncResponse.class);
                        if (response.getStatus() == 1) {
                            // The data is handed on to onPostExecute, which casts it to String.
                            // Any non-null value leads to the dialog.
                            return response.getData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                return null;
            }
        }
    }

    @Override
    public Object doInBackground(Object[] voids) {
        // The framework's varargs entry point ignores its arguments and delegates to the mode
        // switch.
        return this.doInBackground();
    }

    @Override
    public final void onPostExecute(Object object) {
        // Sends the untyped result to the typed overload for this mode. Each cast must match what
        // doInBackground returned in the same mode.
        switch (this.mode) {
            case 0:
                this.onPostExecute((List) object);
                break;
            case 1:
                this.onPostExecute((Vector) object);
                break;
            default:
                this.onPostExecute((String) object);
        }
    }

    private void onPostExecute(List listEffects) {
        super.onPostExecute(listEffects);
        // A null holder, or a destroyed context, makes the whole refresh a no-op.
        FragmentHolder holder = (FragmentHolder) this.state;
        if (holder != null && !EffectPaths.isActivityDestroyed((Context) this.payload)) {
            LikedEffectsFragment fragment = (LikedEffectsFragment) holder.target;
            Intrinsics.checkNotNullParameter(listEffects, "listEffects");
            listEffects.toString();
            ArrayList arrayList = fragment.effects;
            Intrinsics.checkNotNull(arrayList);
            // The fragment's existing list is cleared and refilled in place, so the adapter keeps
            // the same backing list and notifyDataSetChanged redraws it.
            arrayList.clear();
            ArrayList arrayList2 = fragment.effects;
            Intrinsics.checkNotNull(arrayList2);
            arrayList2.addAll(listEffects);
            RecyclerView.Adapter adapter = fragment.adapter;
            Intrinsics.checkNotNull(adapter);
            adapter.notifyDataSetChanged();
            // The fragment may have been detached while the read ran; without a context the flag
            // is left alone.
            if (fragment.getContext() != null) {
                Context fragmentContext = fragment.getContext();
                if (fragmentContext != null) {
                    SharedPreferences.Editor edit = fragmentContext.getSharedPreferences("KEY_LIST_LIKED_EFFECT", Context.MODE_PRIVATE).edit();
                    // Resets the flag to false once the liked list has been reloaded from the
                    // database.
                    edit.putBoolean("PARAM_LIST_LIKED_EFFECT", false);
                    edit.apply();
                }
            }
        }

    }

    private void onPostExecute(Vector vector) {
        super.onPostExecute(vector);
        ActivityHolder holder = (ActivityHolder) this.state;
        ActivityVideoDetailBinding binding;
        // A null vector means all three attempts failed, and the promo area stays as it was.
        // Otherwise the background step guarantees at least one item, so index 0 exists.
        if (holder != null && vector != null && !EffectPaths.isActivityDestroyed((VideoDetailActivity) this.owner)) {
            VideoDetailActivity detailActivity = holder.activity;
            VideoItem firstEffect = (VideoItem) vector.get(0);
            // Each card's item is tagged EffectType.ADS before it is passed to its
            // CardClickListener.
            EffectType type = EffectType.ADS;
            firstEffect.getClass();
            Intrinsics.checkNotNullParameter(type, "<set-?>");
            firstEffect.itemType = type;
            final ImageView ivEffectCover_1 = (ImageView) detailActivity.findViewById(R.id.detail_promo_image1);
            final CardView cvEffect_1 = (CardView) detailActivity.findViewById(R.id.detail_promo_card1);
            com.bumptech.glide.Glide.with(detailActivity).load(firstEffect.getImageUrl()).apply(new RequestOptions()).into(ivEffectCover_1);
            // The listener receives the card, the activity, the item and an index: 0 here and 1
            // for the second card.
            ivEffectCover_1.setOnClickListener(new CardClickListener(cvEffect_1, detailActivity, firstEffect, 0));
            binding = detailActivity.binding;
            Intrinsics.checkNotNull(binding);
            ((TextView) binding.m).setVisibility(View.VISIBLE);
            // With only one item, the second card is never filled or shown.
            if (vector.size() <= 1) {
                return;
            }

            VideoItem effect_2 = (VideoItem) vector.get(1);
            effect_2.getClass();
            effect_2.itemType = type;
            final ImageView ivEffectCover_2 = (ImageView) detailActivity.findViewById(R.id.detail_promo_image2);
            final CardView cvEffect_2 = (CardView) detailActivity.findViewById(R.id.detail_promo_card2);
            com.bumptech.glide.Glide.with(detailActivity).load(effect_2.getImageUrl()).apply(new RequestOptions()).into(ivEffectCover_2);
            ivEffectCover_2.setOnClickListener(new CardClickListener(cvEffect_2, detailActivity, effect_2, 1));
            ActivityVideoDetailBinding secondBinding = detailActivity.binding;
            Intrinsics.checkNotNull(secondBinding);
            ((TextView) secondBinding.n).setVisibility(View.VISIBLE);
        }
    }


    private void onPostExecute(String url) {
        super.onPostExecute(url);
        // owner must be an EffectsLoadCallback. A null owner, a null url after three failed
        // attempts, or a destroyed context shows nothing.
        EffectsLoadCallback effectsLoadCallback = (EffectsLoadCallback) this.owner;
        if (effectsLoadCallback != null && url != null && !EffectPaths.isActivityDestroyed((Context) this.payload)) {
            EffectListFragment effectListFragment = effectsLoadCallback.fragment;
            // A fragment without a context, for example one detached during the request, gets no
            // dialog.
            if (effectListFragment.getContext() != null) {
                AlertBuilder alertBuilder = new AlertBuilder(effectListFragment.getContext());
                alertBuilder.setShowProgress(Boolean.FALSE);
                alertBuilder.setCancelable(false);
                alertBuilder.setCancelable(true);
                // All three texts come from string resources. The OK button is handled by
                // DialogClickListener, given the builder, the fragment and 0.
                alertBuilder.setOkText(effectListFragment.getString(2131886556));
                alertBuilder.setMessage(effectListFragment.getString(2131886303));
                alertBuilder.setTitle(effectListFragment.getString(2131886517));
                alertBuilder.setOkListener(new DialogClickListener(alertBuilder, effectListFragment, 0));
                alertBuilder.show();
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Every mode only calls the superclass; nothing is prepared before the background work.
        switch (this.mode) {
            case 0:
                EffectLoadTask.super.onPreExecute();
                break;
            case 1:
                EffectLoadTask.super.onPreExecute();
                break;
            default:
                EffectLoadTask.super.onPreExecute();
                break;
        }

    }
}
