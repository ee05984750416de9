/*
 * Reads the holder's views on every tick instead of keeping them. A tick that runs after the views
 * are gone therefore does nothing.
 */
package runnables;

import android.widget.ProgressBar;
import android.widget.VideoView;

import app.video.ui.MediaHolder;

/**
 * Runs on the UI thread for a tick of a MediaHolder's timer (kind 13, from ActivityTimerTask): shows how far
 * the dialog's video has played on its progress bar (max 100), against the duration kept in startPosition.
 */
public final class PlaybackProgressRunnable implements Runnable {
    public final int kind;
    public final MediaHolder holder;

    public PlaybackProgressRunnable(int kind, MediaHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        VideoView videoView = holder.videoView;
        ProgressBar progressBar = holder.progressBar;
        // A startPosition of 0 or less would make the division below invalid, so the bar waits
        // until that value is positive.
        if (videoView == null || progressBar == null || holder.startPosition <= 0) {
            return;
        }
        // The 100L makes the product a long, so large positions cannot overflow int. For example,
        // 4500 ms into 9000 ms shows 50.
        progressBar.setProgress((int) (videoView.getCurrentPosition() * 100L / holder.startPosition));
    }
}
