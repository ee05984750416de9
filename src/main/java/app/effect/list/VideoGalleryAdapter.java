/*
 * Shows device videos as square gallery cells with a frame thumbnail and a selection overlay.
 * Binding fills in a missing duration once and stores it in the item, asks Glide for the frame at
 * two thirds of it, and hands the result to a ThumbnailTarget kept in the holder so the next bind
 * can cancel it. Any failure while binding is printed and reported to Crashlytics instead of being
 * thrown.
 */
package app.effect.list;

import app.remote.VideoFiles;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.prisaren.videoeffect.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import androidx.recyclerview.widget.RecyclerView;

import model.VideoItem;

import java.io.File;
import java.util.ArrayList;

public final class VideoGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ArrayList videos;
    public final int columns;

    public VideoGalleryAdapter(final Context context, final ArrayList videos) {
        Intrinsics.checkNotNullParameter(videos, "listVideoGalleryModel");
        this.context = context;
        this.videos = videos;
        // Three columns when the isTablet boolean resource is true, two otherwise;
        // onCreateViewHolder sizes cells from it.
        this.columns = context.getResources().getBoolean(R.bool.isTablet) ? 3 : 2;
    }

    @Override
    public final int getItemCount() {
        return this.videos.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder baseViewHolder, final int n) {
        final VideoThumbnailHolder videoThumbnailHolder = (VideoThumbnailHolder) baseViewHolder;
        final ImageView playIcon = videoThumbnailHolder.playIcon;
        final ImageView frameOverlay = videoThumbnailHolder.frameOverlay;
        final Object value = this.videos.get(n);
        Intrinsics.checkNotNullExpressionValue(value, "get(...)");
        final VideoItem videoItem = (VideoItem) value;
        final String path = videoItem.path;
        try {
            long n2;
            // A duration of zero or less counts as unknown: it is read from the file and stored in
            // the item, so later binds skip the read, and a result still not above zero is read
            // again next time.
            if ((n2 = videoItem.duration) <= 0L) {
                final Uri fromFile = Uri.fromFile(new File(path));
                long videoDuration;
                if (fromFile != null) {
                    videoDuration = VideoFiles.getVideoDuration(this.context, fromFile);
                } else {
                    videoDuration = 10000L;
                }
                videoItem.duration = videoDuration;
                n2 = videoDuration;
            }
            // The thumbnail shows the frame at two thirds of the clip.
            final RequestOptions create = (RequestOptions) new RequestOptions().set(VideoDecoder.TARGET_FRAME, 2000L * n2 / 3);
            Intrinsics.checkNotNullExpressionValue(create, "frame(...)");
            final com.bumptech.glide.RequestBuilder create2 = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).asBitmap().load(Uri.fromFile(new File(path))).centerCrop()).apply(create);
            // The frame load of this holder's earlier bind is cancelled first, so its late frame
            // cannot replace this cell's thumbnail.
            com.bumptech.glide.Glide.with(this.context).clear(videoThumbnailHolder.target);
            videoThumbnailHolder.target = (ThumbnailTarget) create2.into(new ThumbnailTarget(videoThumbnailHolder, videoItem));
            // The overlay and play icon follow the item's selected flag, and GONE removes them
            // from the layout. A failure above skips this step, leaving the cell as it was.
            if (videoItem.selected) {
                frameOverlay.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
            }
            else {
                frameOverlay.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().log("Error = " + ex.getMessage());
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final LayoutInflater from = LayoutInflater.from(this.context);
        final View inflate = from.inflate(R.layout.card_gallery_item, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        final VideoThumbnailHolder videoThumbnailHolder = new VideoThumbnailHolder(inflate);
        final View viewById = inflate.findViewById(R.id.cardview);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        final CardView cardView = (CardView)viewById;
        // Cells are square: width and height are both the screen width divided by the columns, so
        // a 1080 pixel wide screen with 2 columns gives 540 by 540.
        final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        final int screenWidth = AppUtils.getScreenWidth(this.context);
        final int columns = this.columns;
        layoutParams.width = screenWidth / columns;
        layoutParams.height = AppUtils.getScreenWidth(this.context) / columns;
        cardView.setLayoutParams(layoutParams);
        final View viewById2 = inflate.findViewById(R.id.thumbGallery);
        Intrinsics.checkNotNullExpressionValue(viewById2, "findViewById(...)");
        videoThumbnailHolder.thumbnail = (ImageView)viewById2;
        final View viewById3 = inflate.findViewById(R.id.imageViewPlay);
        Intrinsics.checkNotNullExpressionValue(viewById3, "findViewById(...)");
        videoThumbnailHolder.playIcon = (ImageView)viewById3;
        // The overlay is found by a numeric id; the holder's three views are set only here, before
        // any bind reads them.
        final View viewById4 = inflate.findViewById(2131361909);
        Intrinsics.checkNotNullExpressionValue(viewById4, "findViewById(...)");
        videoThumbnailHolder.frameOverlay = (ImageView)viewById4;
        return videoThumbnailHolder;
    }
}
