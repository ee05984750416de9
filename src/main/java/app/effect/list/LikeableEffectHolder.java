/*
 * Holds the views of one card in EffectListAdapter; every field stays null until that adapter's
 * onCreateViewHolder assigns it, after which onBindViewHolder and LikeClickListener read them.
 */
package app.effect.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

public final class LikeableEffectHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public ImageView likedBadge;
    public TextView titleView;
    public TextView likesView;
    public ImageView likeButton;
    public LinearLayout infoLayout;
    public FrameLayout thumbnailFrame;

    public LikeableEffectHolder(@NonNull final View view) {
        super(view);
    }
}
