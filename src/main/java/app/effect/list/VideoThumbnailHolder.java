package app.effect.list;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import recycler.BaseViewHolder;

/**
 * All three fields are null until VideoGalleryAdapter.onCreateViewHolder assigns them.
 */
public final class VideoThumbnailHolder extends BaseViewHolder {

    public ImageView thumbnail;
    public ImageView frameOverlay;
    public ImageView playIcon;

    public VideoThumbnailHolder(@NonNull final View view) {
        super(view);
    }
}
