/*
 * Holds the random cell's container and button, both null until
 * MixedEffectAdapter.onCreateViewHolder finds and sizes them.
 */
package app.effect.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

public final class RandomEffectHolder extends EffectViewHolder {

    public FrameLayout container;
    public ImageButton button;

    public RandomEffectHolder(@NonNull View view) {
        super(view);
    }

}
