/*
 * Common base that MixedEffectAdapter casts every holder to; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package app.effect.list;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EffectViewHolder extends RecyclerView.ViewHolder {

    public EffectViewHolder(@NonNull View view) {
        super(view);
    }

}
