// Stands in for com.arthenica.ffmpegkit.Session (ffmpeg-kit, not served): what callers read of a run.
package com.arthenica.ffmpegkit;

import java.util.List;

public interface Session {
    long getSessionId();

    String getCommand();

    String[] getArguments();

    SessionState getState();

    ReturnCode getReturnCode();

    String getOutput();

    String getAllLogsAsString();

    List<Log> getAllLogs();

    List<Log> getLogs();

    String getFailStackTrace();

    long getDuration();
}
