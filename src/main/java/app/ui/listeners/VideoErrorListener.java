/*
 * Ignores media playback errors: onError returns false for any type, so MediaPlayer goes on to
 * call its completion listener.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final int type;

    public VideoErrorListener(int type) {
        super();
        this.type = type;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
