// Stands in for com.arthenica.ffmpegkit.FFmpegKitConfig (ffmpeg-kit, not served): global callbacks, the session
// history, argument parsing and the async executor. The binary run is the system's /usr/bin/ffmpeg.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpegKitConfig {
    static final String FFMPEG_PATH = "/usr/bin/ffmpeg";

    private static final AtomicLong SESSION_IDS = new AtomicLong(1L);
    private static final Map<Long, FFmpegSession> SESSIONS = new LinkedHashMap<>();
    private static final ExecutorService ASYNC_EXECUTOR = Executors.newFixedThreadPool(10);
    private static volatile LogCallback globalLogCallback;
    private static volatile StatisticsCallback globalStatisticsCallback;
    private static volatile FFmpegSessionCompleteCallback globalCompleteCallback;

    private FFmpegKitConfig() {
    }

    public static void enableLogCallback(LogCallback logCallback) {
        globalLogCallback = logCallback;
    }

    public static void enableStatisticsCallback(StatisticsCallback statisticsCallback) {
        globalStatisticsCallback = statisticsCallback;
    }

    public static void enableFFmpegSessionCompleteCallback(FFmpegSessionCompleteCallback completeCallback) {
        globalCompleteCallback = completeCallback;
    }

    public static LogCallback getLogCallback() {
        return globalLogCallback;
    }

    public static StatisticsCallback getStatisticsCallback() {
        return globalStatisticsCallback;
    }

    public static FFmpegSessionCompleteCallback getFFmpegSessionCompleteCallback() {
        return globalCompleteCallback;
    }

    public static Session getSession(long sessionId) {
        synchronized (SESSIONS) {
            return SESSIONS.get(sessionId);
        }
    }

    public static List<FFmpegSession> getFFmpegSessions() {
        synchronized (SESSIONS) {
            return new ArrayList<>(SESSIONS.values());
        }
    }

    public static void asyncFFmpegExecute(FFmpegSession session) {
        asyncExecute(session);
    }

    /** Splits a command line on spaces, keeping text inside single or double quotes together. */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inSingleQuote = false;
        boolean inDoubleQuote = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            Character previous = i > 0 ? command.charAt(i - 1) : null;
            if (c == ' ' && !inSingleQuote && !inDoubleQuote) {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else if (c == '\'' && (previous == null || previous != '\\') && !inDoubleQuote) {
                inSingleQuote = !inSingleQuote;
            } else if (c == '"' && (previous == null || previous != '\\') && !inSingleQuote) {
                inDoubleQuote = !inDoubleQuote;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    public static String argumentsToString(String[] arguments) {
        if (arguments == null) {
            return "null";
        }
        return String.join(" ", arguments);
    }

    static long nextSessionId() {
        return SESSION_IDS.getAndIncrement();
    }

    static void addSession(FFmpegSession session) {
        synchronized (SESSIONS) {
            // Keeps every session; ffmpeg-kit drops the oldest once its session history size, 10
            // by default, is reached.
            SESSIONS.put(session.getSessionId(), session);
        }
    }

    static void asyncExecute(FFmpegSession session) {
        ASYNC_EXECUTOR.submit(session::run);
    }

    /** Package-private as in the library: callers use FFmpegKit.cancel. Id 0 cancels every session. */
    static void nativeFFmpegCancel(long sessionId) {
        for (FFmpegSession session : getFFmpegSessions()) {
            if (sessionId == 0L || session.getSessionId() == sessionId) {
                session.cancel();
            }
        }
    }
}
