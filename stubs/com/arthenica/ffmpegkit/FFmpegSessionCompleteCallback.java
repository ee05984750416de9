// Stands in for com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback (ffmpeg-kit, not served).
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
