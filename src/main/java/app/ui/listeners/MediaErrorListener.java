/*
 * Absorbs playback errors on the download effect screen: returning true tells MediaPlayer the
 * error is handled, so it does not call the completion listener afterward.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final DownLoadEffectActivity activity;
    public MediaErrorListener(DownLoadEffectActivity downLoadEffectActivity) {
        activity = downLoadEffectActivity;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        activity.getClass(); // null check
        // the error is swallowed
        return true;
    }
}
