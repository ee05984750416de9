/*
 * Holds the tell-us cell's container, assigned by MixedEffectAdapter.onCreateViewHolder and given
 * a click listener on bind.
 */
package app.effect.list;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class TellUsEffectHolder extends EffectViewHolder {

    public FrameLayout container;

    public TellUsEffectHolder(@NonNull View view) {
        super(view);
    }

}
