/*
 * Looks up the views of one effect card once, when the holder is built, and keeps the info row,
 * thumbnail frame, thumbnail and the two state icons in final fields. MixedEffectAdapter builds it
 * for both card layouts and reads these fields on every bind, so binding never searches the view
 * tree.
 */
package app.effect.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.prisaren.videoeffect.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends EffectViewHolder so MixedEffectAdapter can handle it next to the random and tell-us
 * holders and cast back to it by view type.
 */
public final class EffectCardHolder extends EffectViewHolder {

    public final FrameLayout thumbnailFrame;
    public final ImageView thumbnail;
    /**
     * MixedEffectAdapter shows exactly one of this icon and unselectedIcon, choosing by the
     * effect's isPremium value.
     */
    public final ImageView selectedIcon;
    public final ImageView unselectedIcon;
    public final LinearLayout infoLayout;

    /**
     * Each lookup passes through checkNotNullExpressionValue, so a layout lacking any of the nine
     * ids fails here with NullPointerException, and a view of another class fails its cast;
     * card_effect and card_effect_vertical must both carry all of them.
     */
    public EffectCardHolder(@NonNull final View parent) {
        super(parent);
        View findViewById = parent.findViewById(R.id.card_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        CardView cardView = (CardView) findViewById;
        View findViewById2 = parent.findViewById(R.id.layoutInfo);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.infoLayout = (LinearLayout) findViewById2;
        View findViewById3 = parent.findViewById(R.id.frameThumb);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.thumbnailFrame = (FrameLayout) findViewById3;
        View findViewById4 = parent.findViewById(R.id.text_title);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        TextView titleView = (TextView) findViewById4;
        View findViewById5 = parent.findViewById(R.id.text_likes);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        TextView likesView = (TextView) findViewById5;
        View findViewById6 = parent.findViewById(R.id.button_like);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        ImageView likeButton = (ImageView) findViewById6;
        View findViewById7 = parent.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.thumbnail = (ImageView) findViewById7;
        View findViewById8 = parent.findViewById(R.id.icon_selected);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.selectedIcon = (ImageView) findViewById8;
        View findViewById9 = parent.findViewById(R.id.icon_unselected);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.unselectedIcon = (ImageView) findViewById9;
    }
}
