package app.effect.list;

import android.view.View;

import androidx.annotation.NonNull;

import recycler.BaseViewHolder;

/**
 * Common base so MixedEffectAdapter can cast any of its row holders to one type before switching
 * on the effect type.
 */
public abstract class EffectViewHolder extends BaseViewHolder {

    public EffectViewHolder(@NonNull View view) {
        super(view);
    }

}
