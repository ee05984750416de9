/*
 * Receives the bitmap Glide decodes for one gallery cell, shows it with a short fade-in, and fixes
 * the video item's orientation from the frame's shape the first time a frame arrives.
 * VideoGalleryAdapter creates one per bind and keeps it in the holder so the next bind of that
 * holder can clear it.
 */
package app.effect.list;

import app.video.ui.Orientation;
import model.VideoItem;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class ThumbnailTarget extends CustomTarget {

    public final VideoThumbnailHolder holder;
    public final VideoItem effect;

    public ThumbnailTarget(final VideoThumbnailHolder holder, final VideoItem effect) {
        super();
        this.holder = holder;
        this.effect = effect;
    }

    @Override
    public final void onLoadCleared(@Nullable final Drawable drawable) {
    }

    @Override
    public final void onResourceReady(final Object o, @Nullable final Transition transition) {
        final Bitmap bitmap = (Bitmap)o;
        final VideoThumbnailHolder holder = this.holder;
        final ImageView thumbnail = holder.thumbnail;
        thumbnail.setImageBitmap(bitmap);
        // The alpha starts at half rather than zero and rises to full over 500 ms, slowing toward
        // the end.
        final Animation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500L);
        thumbnail.startAnimation(animation);
        final VideoItem effect = this.effect;
        // The first loaded frame decides the item's orientation.
        if (effect.orientation == null) {
            // Width below height means VERTICAL, so a 720 by 1280 frame is vertical while a square
            // one is horizontal; once set, later frames leave it unchanged.
            final Orientation orientation = (bitmap.getWidth() < bitmap.getHeight()) ? Orientation.VERTICAL : Orientation.HORIZONTAL;
            effect.orientation = orientation;
            Intrinsics.checkNotNull(orientation);
            orientation.name();
            final RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
            if (recyclerView != null) {
                recyclerView.getChildAdapterPosition(holder.itemView);
            }
        }
    }
}
