// Stands in for com.arthenica.ffmpegkit.StatisticsCallback (ffmpeg-kit, not served): receives each progress report.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
