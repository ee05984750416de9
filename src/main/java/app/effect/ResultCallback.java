/*
 * Callback that receives a finished FFmpegKit session as its result.
 */
package app.effect;

import com.arthenica.ffmpegkit.FFmpegSession;

public interface ResultCallback {
    void onResult(FFmpegSession pageResult);
}
