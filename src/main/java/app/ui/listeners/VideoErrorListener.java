package app.ui.listeners;

import android.media.MediaPlayer;

import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final int type;

    public VideoErrorListener(int type) {
        super();
        this.type = type;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (type) {
            case 0:
                int defaultZero = PreviewResultActivity.defaultZero;
                break;
            default:
                int zero = RecordVideoActivity.ZERO;
                break;
        }
        // Returning false means the error is not handled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }
}
