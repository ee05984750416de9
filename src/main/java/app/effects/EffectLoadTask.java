package app.effects;

import J6.u_2;

import R.P_2;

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

import com.prisaren.videoeffect.activity.VideoDetailActivity;
import com.google.android.gms.internal.ads.pk;

import i1.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public final class EffectLoadTask extends AsyncTask {

    // 0 loads the liked effects, 1 loads the promoted videos of the detail screen, 2 checks the server and shows a dialog
    public final int mode;
    public Object state;
    public Object payload;
    public Object owner;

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

    public EffectLoadTask() {
        this.mode = 0;
    }

    private Object doInBackground() {
        String url;
        J6.n_2 httpUrl;
        switch (this.mode) {
            case 0: {
                return ((LikedEffectsDatabase) this.owner).getLikedEffects((Context) this.payload);
            }
            case 1: {
                Context activity = (VideoDetailActivity) this.owner;
                int i = 1;
                while (i <= 3) {
                    Integer[] apiPathIds = EffectPaths.fallbackResIds;
                    V5.h_2.f("context", activity);
                    V5.h_2.f("apiPath", apiPathIds);
                    Integer[] fullPathIds = (Integer[]) I5.i.v(I5.i.v(EffectPaths.prefixResIds, EffectPaths.titleResIds), apiPathIds);
                    String fullPath = EffectPaths.joinResourceStrings(activity, fullPathIds);
                    try {
                        V5.h_2.f("$this$toHttpUrlOrNull", fullPath);
                        try {
                            J6.m_2 parser = new J6.m_2();
                            parser.d(null, fullPath);
                            httpUrl = parser.b();
                        } catch (IllegalArgumentException ignored) {
                            httpUrl = null;
                        }
                        J6.m_2 urlBuilder = httpUrl.f();
                        Integer[] queryIds = (Integer[]) this.payload;
                        urlBuilder.a(EffectPaths.joinResourceStrings(activity, queryIds), "1");
                        J6.n_2 builtUrl = urlBuilder.b();
                        url = builtUrl.i;
                        J6.r_2 client = EffectPaths.defaultConfig;
                        K1.i requestBuilder = new K1.i(2);
                        requestBuilder.k(url);
                        u_2 request = requestBuilder.a();
                        client.getClass();
                        RelatedVideosResponse response = (RelatedVideosResponse) new v5.m_2().b(RelatedVideosResponse.class, new N6.f_2(client, request).c().e0.n());
                        Vector items = response.getData();

                        if (response.getStatus() == 1 && items != null && !items.isEmpty()) {
                            // the app itself is left out of the promoted list
                            for (int i2 = 0; i2 < items.size(); i2++) {
                                if (((VideoItem) items.elementAt(i2)).getPackageName().equals(activity.getPackageName())) {
                                    items.removeElementAt(i2);
                                }
                            }
                            Collections.sort(items);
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
                    String apiPath = EffectPaths.resolveApiPath(context, EffectPaths.helpResIds);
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
                        urlBuilder.a(EffectPaths.joinResourceStrings(context, (Integer[]) this.state), "Android");
                        J6.n_2 builtUrl = urlBuilder.b();
                        url = builtUrl.i;
                        J6.r_2 client = EffectPaths.defaultConfig;
                        K1.i requestBuilder = new K1.i(2);
                        requestBuilder.k(url);
                        u_2 request = requestBuilder.a();
                        client.getClass();
                        SyncResponse response = (SyncResponse) new v5.m_2().b(SyncResponse.class, new N6.f_2(client, request).c().e0.n());
                        if (response.getStatus() == 1) {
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
        return this.doInBackground();
    }

    @Override
    public final void onPostExecute(Object object) {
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
        FragmentHolder holder = (FragmentHolder) this.state;
        if (holder != null && !EffectPaths.isActivityDestroyed((Context) this.payload)) {
            LikedEffectsFragment fragment = (LikedEffectsFragment) holder.fragment;
            V5.h_2.f("listEffects", listEffects);
            listEffects.toString();
            ArrayList arrayList = fragment.effects;
            V5.h_2.c(arrayList);
            arrayList.clear();
            ArrayList arrayList2 = fragment.effects;
            V5.h_2.c(arrayList2);
            arrayList2.addAll(listEffects);
            y_2 adapter = fragment.adapter;
            V5.h_2.c(adapter);
            adapter.d();
            if (fragment.c() != null) {
                Context fragmentContext = fragment.c();
                if (fragmentContext != null) {
                    SharedPreferences.Editor edit = fragmentContext.getSharedPreferences("KEY_LIST_LIKED_EFFECT", 0).edit();
                    edit.putBoolean("PARAM_LIST_LIKED_EFFECT", false);
                    edit.apply();
                }
            }
        }

    }

    private void onPostExecute(Vector vector) {
        super.onPostExecute(vector);
        ActivityHolder holder = (ActivityHolder) this.state;
        pk binding;
        if (holder != null && vector != null && !EffectPaths.isActivityDestroyed((VideoDetailActivity) this.owner)) {
            VideoDetailActivity detailActivity = holder.activity;
            int i = VideoDetailActivity.DEFAULT_FLAGS;
            VideoItem firstEffect = (VideoItem) vector.get(0);
            EffectType type = EffectType.ADS;
            firstEffect.getClass();
            V5.h_2.f("<set-?>", type);
            firstEffect.itemType = type;
            final ImageView ivEffectCover_1 = (ImageView) detailActivity.findViewById(2131362178);
            final CardView cvEffect_1 = (CardView) detailActivity.findViewById(2131362030);
            com.bumptech.glide.b_2.c(detailActivity).c(detailActivity).n(firstEffect.getImageUrl()).x(f2.b_2.b()).u(ivEffectCover_1);
            ivEffectCover_1.setOnClickListener(new CardClickListener(cvEffect_1, detailActivity, firstEffect, 0));
            binding = detailActivity.binding;
            V5.h_2.c(binding);
            ((TextView) binding.m).setVisibility(View.VISIBLE);
            if (vector.size() <= 1) {
                return;
            }

            VideoItem effect_2 = (VideoItem) vector.get(1);
            effect_2.getClass();
            effect_2.itemType = type;
            final ImageView ivEffectCover_2 = (ImageView) detailActivity.findViewById(2131362179);
            final CardView cvEffect_2 = (CardView) detailActivity.findViewById(2131362031);
            com.bumptech.glide.b_2.c(detailActivity).c(detailActivity).n(effect_2.getImageUrl()).x(f2.b_2.b()).u(ivEffectCover_2);
            ivEffectCover_2.setOnClickListener(new CardClickListener(cvEffect_2, detailActivity, effect_2, 1));
            pk secondBinding = detailActivity.binding;
            V5.h_2.c(secondBinding);
            ((TextView) secondBinding.n).setVisibility(View.VISIBLE);
        }
    }


    private void onPostExecute(String url) {
        super.onPostExecute(url);
        EffectsLoadCallback effectsLoadCallback = (EffectsLoadCallback) this.owner;
        if (effectsLoadCallback != null && url != null && !EffectPaths.isActivityDestroyed((Context) this.payload)) {
            EffectListFragment effectListFragment = effectsLoadCallback.fragment;
            if (effectListFragment.c() != null) {
                P_2 alertBuilder = new P_2(effectListFragment.c());
                alertBuilder.g(Boolean.FALSE);
                alertBuilder.f();
                alertBuilder.l(true);
                alertBuilder.o(effectListFragment.h(2131886556));
                alertBuilder.h(effectListFragment.h(2131886303));
                alertBuilder.r(effectListFragment.h(2131886517));
                alertBuilder.i(new DialogClickListener(alertBuilder, effectListFragment, 0));
                alertBuilder.s();
            }
        }
    }

    @Override
    public void onPreExecute() {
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
