/*
 * Shows a full-screen, title-less dialog that starts playing a video packaged as a raw resource as
 * soon as it is built. The constructor finds the progress bar, thumbnail and VideoView, attaches
 * listeners, sets the URI and starts playback, skipping any view it cannot find. pauseVideo stores
 * the position in savedPosition for resumeVideo to seek back to. dismiss cancels hideTimer and
 * releases the VideoView, after which both of those methods do nothing.
 */
package app.video.ui;

import app.ui.click.VideoDialogCloseListener;
import app.ui.listeners.CompletionListener;
import app.ui.listeners.VideoPreparedListener;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;
import com.prisaren.videoeffect.R;

import java.util.Objects;
import java.util.Timer;

public final class MediaHolder extends Dialog implements View.OnClickListener {
    public final ProgressBar progressBar;
    public VideoView videoView;
    public long savedPosition;
    public long startPosition;
    public final String videoUri;
    public Timer hideTimer;
    public final Context context;
    public final ImageView thumbnailView;

    public MediaHolder(Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView, since Android rejects window features requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_media_playing);
        getWindow().setBackgroundDrawableResource(R.color.media_dialog_background);
        // MATCH_PARENT in both directions, so the dialog fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        this.thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setMax(100);
        }
        this.videoUri = "android.resource://" + context.getPackageName() + "/" + R.raw.millionaires;
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        this.videoView = videoView;
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
        }

        VideoView videoView2 = this.videoView;
        if (videoView2 != null) {
            videoView2.setOnPreparedListener(new VideoPreparedListener(4, this));
        }
        VideoView videoView3 = this.videoView;
        if (videoView3 != null) {
            videoView3.setOnCompletionListener(new CompletionListener(5, this));
        }

        Uri uri = Uri.parse(this.videoUri);
        Objects.toString(uri);
        VideoView videoView4 = this.videoView;
        if (videoView4 != null) {
            videoView4.setVideoURI(uri);
        }

        VideoView videoView5 = this.videoView;
        if (videoView5 != null) {
            // VideoView accepts start before preparation finishes and begins playing once it is
            // prepared.
            videoView5.start();
        }

        ImageView imageView = this.thumbnailView;
        if (imageView != null) {
            imageView.setOnClickListener(new VideoDialogCloseListener(7, this));
        }
    }

    public final void pauseVideo() {
        VideoView videoView = this.videoView;
        if (videoView != null) {
            // Pausing only when playing skips an idle player, but the position is saved either
            // way, so a clip that is not playing still records where it is.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            this.savedPosition = videoView.getCurrentPosition();
        }
    }

    public final void resumeVideo() {
        VideoView videoView = this.videoView;
        // videoUri is final and set in the constructor, so in practice only a null videoView, as
        // after dismiss, ends the resume.
        if (videoView == null || this.videoUri == null) {
            return;
        }
        // savedPosition came from the int getCurrentPosition, so narrowing it back loses nothing.
        videoView.seekTo((int) this.savedPosition);
        videoView.start();
    }

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        Timer timer = this.hideTimer;
        if (timer != null) {
            timer.cancel();
        }
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.pause();
            // suspend frees the player's resources; nulling the field keeps pauseVideo,
            // resumeVideo and a second dismiss away from the released view.
            videoView.suspend();
            this.videoView = null;
        }
        super.dismiss();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
