/*
 * Handles a tap on a like button from EffectListAdapter: it switches the icon, deletes the effect
 * from the adapter's LikedEffectsDatabase and from its list, tells the adapter which row left, and
 * sets a flag in shared preferences.
 */
package app.effect.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.prisaren.videoeffect.R;

import model.Effect;

import app.effect.likes.LikedEffectsDatabase;

public final class LikeClickListener implements View.OnClickListener {

    public final LikeableEffectHolder holder;
    public final EffectListAdapter adapter;
    public final Effect effect;
    public final int position;

    public LikeClickListener(LikeableEffectHolder holder, EffectListAdapter adapter, Effect effect, int position) {
        this.holder = holder;
        this.adapter = adapter;
        this.effect = effect;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.holder.likeButton.setImageResource(R.drawable.ic_highlight);
        LikedEffectsDatabase likeStore = this.adapter.likeStore;
        likeStore.removeEffect(this.effect.getId());
        // The removal is reported at the row's index now: an earlier removal may have moved it up
        // from the position it was bound at.
        int index = this.adapter.effects.indexOf(this.effect);
        // This follows indexOf because once the effect is removed its index can no longer be
        // found.
        this.adapter.effects.remove(this.effect);
        this.adapter.notifyItemRemoved(index);
        Context context = this.adapter.context;
        if (context != null) {
            // Only true is ever written to this key here, and apply saves it in the background.
            SharedPreferences.Editor edit = context.getSharedPreferences("KEY_LIST_LIKED_EFFECT", Context.MODE_PRIVATE).edit();
            edit.putBoolean("PARAM_LIST_LIKED_EFFECT", true);
            edit.apply();
        }
    }
}
