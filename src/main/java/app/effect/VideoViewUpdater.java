/*
 * Runs a UI step against a VideoDetailActivity, chosen by action code. Codes 0 and 2 show a
 * success snackbar, and codes 1 and 3 show an error snackbar. Code 4 places an image overlay
 * loaded from the watermark path near the video's corner, with a close button beside it. Any other
 * code updates the progress bar from the playback position. Code 4 and the default read the
 * activity's binding, which must not be null, and it touches views, so it must run on the main
 * thread.
 */
package app.effect;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.VideoDetailActivity;
import databinding.ActivityVideoDetailBinding;

import app.video.ui.Orientation;
import K1.SnackbarUtils;
import kotlin.jvm.internal.Intrinsics;
import clicks.ButtonClickListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class VideoViewUpdater implements Runnable {
    public final int action;
    public final VideoDetailActivity activity;

    public VideoViewUpdater(VideoDetailActivity videoDetailActivity, int action) {
        this.action = action;
        this.activity = videoDetailActivity;
    }

    @Override
    public final void run() {
        int scaledSize;
        FrameLayout.LayoutParams layoutParams;
        VideoDetailActivity videoDetailActivity;
        int scaledMargin;
        int toastDuration;
        int flags;
        ActivityVideoDetailBinding binding;
        switch (this.action) {
            case 0:
                videoDetailActivity = this.activity;
                toastDuration = CustomToast.DURATION_SHORT;
                // Codes 0 and 2 show this same message, as do codes 1 and 3 below.
                SnackbarUtils.make(SnackbarUtils.SUCCESS, videoDetailActivity, videoDetailActivity.getString(R.string.msg_alert_21)).show();
                return;
            case 1:
                videoDetailActivity = this.activity;
                toastDuration = CustomToast.DURATION_SHORT;
                SnackbarUtils.make(SnackbarUtils.ERROR, videoDetailActivity, videoDetailActivity.getString(R.string.msg_alert_11)).show();
                return;
            case 2:
                videoDetailActivity = this.activity;
                toastDuration = CustomToast.DURATION_SHORT;
                SnackbarUtils.make(SnackbarUtils.SUCCESS, videoDetailActivity, videoDetailActivity.getString(R.string.msg_alert_21)).show();
                return;
            case 3:
                videoDetailActivity = this.activity;
                toastDuration = CustomToast.DURATION_SHORT;
                SnackbarUtils.make(SnackbarUtils.ERROR, videoDetailActivity, videoDetailActivity.getString(R.string.msg_alert_11)).show();
                return;
            case 4:
                videoDetailActivity = this.activity;
                flags = VideoDetailActivity.DEFAULT_FLAGS;
                // The overlay view is kept in the activity's adImageView field so it can be
                // reached after it is added below.
                videoDetailActivity.adImageView = new ImageView(videoDetailActivity);
                ImageView imageView = videoDetailActivity.adImageView;
                imageView.setAlpha(0.7f);
                // The size follows the video's height when the orientation is vertical and its
                // width otherwise, and multiplying before dividing keeps integer precision.
                if (videoDetailActivity.orientation == Orientation.VERTICAL) {
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    scaledSize = ((VideoView) binding.o).getHeight() * 537;
                } else {
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    scaledSize = ((VideoView) binding.o).getWidth() * 537;
                }
                // Traced: a 1920-pixel dimension gives 1920*537/1280 = 805 wide and 805*90/537 =
                // 134 tall, both truncated. A 1280 dimension gives exactly 537 by 90.
                int adWidth = scaledSize / 1280;
                int adHeight = (adWidth * 90) / 537;
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                if (videoDetailActivity.orientation == Orientation.VERTICAL) {
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    scaledMargin = ((VideoView) binding.o).getHeight() * 20;
                } else {
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    scaledMargin = ((VideoView) binding.o).getWidth() * 20;
                }
                // The margin scales the same way: 1920 gives 1920*20/1280 = 30 pixels.
                int margin = scaledMargin / 1280;
                // A vertical video takes the margin from the container top and is shifted right by
                // the video's x. Otherwise the margin is from the left and the overlay is shifted
                // down by the video's y, so it lands near the video's top-left corner. The int
                // casts drop fractional positions.
                if (videoDetailActivity.orientation == Orientation.VERTICAL) {
                    adParams.topMargin = margin;
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    adParams.leftMargin = ((int) ((VideoView) binding.o).getX()) + margin;
                } else {
                    adParams.leftMargin = margin;
                    binding = videoDetailActivity.binding;
                    Intrinsics.checkNotNull(binding);
                    adParams.topMargin = ((int) ((VideoView) binding.o).getY()) + margin;
                }
                // Both views go into the binding.j FrameLayout, so their margins are measured from
                // that container's top-left.
                binding = videoDetailActivity.binding;
                Intrinsics.checkNotNull(binding);
                ((FrameLayout) binding.j).addView(videoDetailActivity.adImageView, adParams);
                // Glide loads the watermark path into the overlay asynchronously with a
                // cross-fade, so the view is already placed before its image arrives.
                com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(videoDetailActivity)
                        .load(EffectPaths.watermarkPath(videoDetailActivity)).transition(DrawableTransitionOptions.withCrossFade());
                ImageView adImage = videoDetailActivity.adImageView;
                Intrinsics.checkNotNull(adImage);
                requestBuilder.into(adImage);
                videoDetailActivity.watermarkImageView = new ImageView(videoDetailActivity);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the close button is 30 dp in pixels,
                // for example 90 px at density 3.
                int closeSize = (int) TypedValue.applyDimension(1, 30.0f, videoDetailActivity.getResources().getDisplayMetrics());
                layoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                // The button sits 20 px to the right of the overlay and is centred on it
                // vertically: with overlay top 30, height 134 and button 90, its top is 30 + (134
                // - 90)/2 = 52.
                layoutParams.leftMargin = adParams.leftMargin + adParams.width + 20;
                layoutParams.topMargin = adParams.topMargin + ((adParams.height - closeSize) / 2);
                binding = videoDetailActivity.binding;
                Intrinsics.checkNotNull(binding);
                ((FrameLayout) binding.j).addView(videoDetailActivity.watermarkImageView, layoutParams);
                ImageView closeImage = videoDetailActivity.watermarkImageView;
                if (closeImage != null) {
                    closeImage.setImageResource(R.drawable.ic_close_ad);
                }
                View closeView = videoDetailActivity.watermarkImageView;
                if (closeView != null) {
                    closeView.setClickable(true);
                }
                View clickTarget = videoDetailActivity.watermarkImageView;
                if (clickTarget != null) {
                    // Tapping the close button runs ButtonClickListener mode 5 with the activity.
                    clickTarget.setOnClickListener(new ButtonClickListener(5, videoDetailActivity));
                    return;
                }
                return;
            default:
                videoDetailActivity = this.activity;
                binding = videoDetailActivity.binding;
                Intrinsics.checkNotNull(binding);
                // Position times 100 divided by startTime gives a percentage, so 15000 ms of 60000
                // gives 25, and startTime must not be zero. The true argument animates the bar to
                // the new value.
                int progress = (int) ((((VideoView) binding.o).getCurrentPosition() * 100) / videoDetailActivity.startTime);
                binding = videoDetailActivity.binding;
                Intrinsics.checkNotNull(binding);
                ((ProgressBar) binding.l).setProgress(progress, true);
                return;
        }
    }
}
