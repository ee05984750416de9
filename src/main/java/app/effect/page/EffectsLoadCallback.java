/*
 * Receives a loaded page of effects for an EffectListFragment and updates the fragment and its
 * adapter. It hides the spinner, then branches. A null list shows the empty layout only for page
 * 1. An empty list marks the end and adds the tell-us item. A non-empty list is appended, gets a
 * RANDOM entry for the NEW category, is announced to the adapter, and advances the page. On page 1
 * of the first run, it also starts one EffectLoadTask, which gets a new EffectsLoadCallback as its
 * owner.
 */
package app.effect.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import okhttp3.OkHttpClient;
import app.effect.EffectPaths;
import app.effect.list.MixedEffectAdapter;
import app.effects.EffectLoadTask;
import app.effects.ListCallback;
import model.Effect;
import app.model.EffectType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class EffectsLoadCallback implements ListCallback {

    public final EffectListFragment fragment;

    public EffectsLoadCallback(EffectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List list) {
        View loadingView = fragment.loadingView;
        ArrayList effects = fragment.effects;
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            View spinner = fragment.loadingView;
            Intrinsics.checkNotNull(spinner);
            spinner.setVisibility(View.GONE);
        }
        // Set to 1 when a RANDOM item was inserted into the adapter
        int insertedRandom = 0;
        if (list != null) {
            if (list.isEmpty()) {
                fragment.reachedEnd = true;
                MixedEffectAdapter mixedEffectAdapter = fragment.adapter;
                Intrinsics.checkNotNull(mixedEffectAdapter);
                mixedEffectAdapter.addTellUsItem();
                return;
            }
            if (fragment.page == 1) {
                Context context = fragment.getActivity();
                String simpleName = EffectListFragment.class.getSimpleName();
                if (context != null) {
                    SharedPreferences FIRST_TIME_RUN_APP = context.getSharedPreferences("KEY_FIRST_TIME_RUN_APP", Context.MODE_PRIVATE);
                    // The flag lives in the "KEY_FIRST_TIME_RUN_APP" preferences under the key
                    // "EffectListFragment" and defaults to true. It is written false before the
                    // task starts, so later first pages skip this block.
                    if (FIRST_TIME_RUN_APP.getBoolean(simpleName, true)) {
                        SharedPreferences.Editor SP = FIRST_TIME_RUN_APP.edit();
                        SP.putBoolean(simpleName, false);
                        SP.apply();
                        AsyncTask runningCacheTask = fragment.cacheTask;
                        // A cache task that is still pending or running is not duplicated.
                        if (runningCacheTask == null || runningCacheTask.getStatus() == AsyncTask.Status.FINISHED) {
                            EffectLoadTask effectLoadTask = new EffectLoadTask(fragment.requireContext());
                            fragment.cacheTask = effectLoadTask;
                            effectLoadTask.owner = new EffectsLoadCallback(fragment);
                            effectLoadTask.execute(new Void[0]);
                        }
                    }
                }
            }
            Intrinsics.checkNotNull(effects);
            effects.addAll(list);
            MixedEffectAdapter mixedEffectAdapter = fragment.adapter;
            Intrinsics.checkNotNull(mixedEffectAdapter);
            int randomPosition = mixedEffectAdapter.spanOffset;
            OkHttpClient config = EffectPaths.defaultConfig;
            Context adapterContext = mixedEffectAdapter.context;
            Intrinsics.checkNotNull(adapterContext);
            if (!EffectPaths.isNetworkAvailable(adapterContext) && effects.size() == 0) {
                EffectListFragment effectListFragment = mixedEffectAdapter.callback;
                View offlineLayout = effectListFragment.offlineLayout;
                Intrinsics.checkNotNull(offlineLayout);
                offlineLayout.setVisibility(View.VISIBLE);
                View homeButton = effectListFragment.homeButton;
                Intrinsics.checkNotNull(homeButton);
                homeButton.setOnClickListener(new RetryClickListener(effectListFragment, 1));
            }
            int previousCount = mixedEffectAdapter.effectCount;
            // The adapter's items and the fragment's effects become the same list, so the RANDOM
            // entry inserted below also lands in the fragment's list.
            mixedEffectAdapter.items = effects;
            // The check requires spanOffset to be a valid index. Because the lists are shared,
            // later pages find RANDOM already at that position and insert nothing. For example,
            // page 1 with 10 effects gets RANDOM at spanOffset, giving 11 items.
            if (mixedEffectAdapter.typeCategory == EffectCategory.NEW && effects.size() > 1) {
                EffectType type = ((Effect) mixedEffectAdapter.items.get(randomPosition)).type;
                EffectType random = EffectType.RANDOM;
                if (type != random) {
                    mixedEffectAdapter.items.add(randomPosition, new Effect(random));
                    insertedRandom = 1;
                }
            }
            // The first load, or one that inserted RANDOM, shifts existing positions, so it needs
            // a full refresh. Otherwise only the new tail is announced. For example, previousCount
            // 11 plus 10 new effects gives notifyItemRangeInserted(11, 10).
            if (previousCount != 0 && insertedRandom == 0) {
                int addedCount = mixedEffectAdapter.items.size() - previousCount;
                mixedEffectAdapter.notifyItemRangeInserted(previousCount, addedCount);
            } else {
                mixedEffectAdapter.notifyDataSetChanged();
            }
            // Records the size that the next call treats as previousCount.
            mixedEffectAdapter.effectCount = mixedEffectAdapter.items.size();
            fragment.page++;
            // The page counter has already advanced. A short page, such as 7 effects against a
            // page size of 10, marks the end and appends the tell-us item.
            if (list.size() < fragment.pageSize) {
                fragment.reachedEnd = true;
                MixedEffectAdapter tellUsAdapter = fragment.adapter;
                Intrinsics.checkNotNull(tellUsAdapter);
                tellUsAdapter.addTellUsItem();
                return;
            }
        } else if (fragment.page == 1) {
            View emptyLayout = fragment.emptyLayout;
            Intrinsics.checkNotNull(emptyLayout);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
