/*
 * Handles taps on a search result row, with its role fixed by which constructor built it. The
 * thumbnail role hands off to AppUtils.animateThen with an AsyncActionSupplier. The like role
 * updates the heart icon, its tag and the like store together. It then sets the liked-list flag in
 * shared preferences.
 */
package app.effect.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.prisaren.videoeffect.R;

import app.ui.listeners.AsyncActionSupplier;
import model.Effect;
import utils.AppUtils;

/**
 * Clicks on a SearchEffectAdapter row. Built as (holder, adapter, effect) it is the like button:
 * it likes or unlikes the effect in the like store and marks the liked list as changed. Built as
 * (adapter, holder, effect) it is the thumbnail: it opens the effect screen.
 */
public final class SearchEffectClickListener implements View.OnClickListener {
    public final SearchEffectHolder holder;
    public final SearchEffectAdapter adapter;
    public final Effect effect;
    /**
     * True only for the (holder, adapter, effect) constructor; the two constructors differ in
     * nothing but argument order.
     */
    public final boolean likeButton;

    public SearchEffectClickListener(SearchEffectHolder holder, SearchEffectAdapter adapter, Effect effect) {
        this.holder = holder;
        this.adapter = adapter;
        this.effect = effect;
        this.likeButton = true;
    }

    public SearchEffectClickListener(SearchEffectAdapter adapter, SearchEffectHolder holder, Effect effect) {
        this.holder = holder;
        this.adapter = adapter;
        this.effect = effect;
        this.likeButton = false;
    }

    @Override
    public void onClick(View view) {
        if (!likeButton) {
            // Thumbnail taps are ignored while adapter.active is false.
            if (adapter.active) {
                AppUtils.animateThen(holder.infoLayout, new AsyncActionSupplier(3, adapter, effect));
            }
            return;
        }
        // The tag mirrors the like store, as set in onBindViewHolder.
        if (Boolean.TRUE.equals(holder.likeButton.getTag())) {
            // This branch runs only when the tag is Boolean true. A null or false tag goes to the
            // like branch, so the first tap on a button with no tag likes the effect.
            holder.likeButton.setImageResource(R.drawable.ic_highlight);
            holder.likeButton.setTag(false);
            adapter.likeStore.removeEffect(effect.getId());
        } else {
            // Liking stores the current wall-clock time in milliseconds together with the effect.
            holder.likeButton.setImageResource(R.drawable.ic_favorite_filled);
            holder.likeButton.setTag(true);
            adapter.likeStore.insertEffect(adapter.activity, effect, System.currentTimeMillis());
        }
        // Set on every like or unlike and never cleared here. apply makes the value visible in
        // memory at once and writes it to disk in the background.
        SharedPreferences.Editor edit = adapter.activity.getSharedPreferences("KEY_LIST_LIKED_EFFECT", Context.MODE_PRIVATE).edit();
        edit.putBoolean("PARAM_LIST_LIKED_EFFECT", true);
        edit.apply();
    }
}
