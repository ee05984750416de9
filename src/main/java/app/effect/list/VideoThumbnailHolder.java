package app.effect.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The three views are null until VideoGalleryAdapter.onCreateViewHolder assigns them; target is the
 * frame load of the last bind, null before the first.
 */
public final class VideoThumbnailHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public ImageView frameOverlay;
    public ImageView playIcon;
    public ThumbnailTarget target;

    public VideoThumbnailHolder(@NonNull final View view) {
        super(view);
    }
}
