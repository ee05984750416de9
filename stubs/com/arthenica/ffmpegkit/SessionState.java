// Stands in for com.arthenica.ffmpegkit.SessionState (ffmpeg-kit, not served).
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
