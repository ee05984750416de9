// Stands in for com.arthenica.ffmpegkit.LogCallback (ffmpeg-kit, not served): receives each log line.
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
