// Stands in for com.arthenica.ffmpegkit.FFmpegSession (ffmpeg-kit, not served): one FFmpeg run. Instead of the
// bundled native library it runs the system's ffmpeg (/usr/bin/ffmpeg) on the same arguments, keeps its output
// lines as logs, turns its status lines into Statistics and its exit code into the ReturnCode.
package com.arthenica.ffmpegkit;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegSession implements Session {
    private static final Pattern STATUS_FIELD = Pattern.compile("(\\w+)=\\s*(\\S+)");

    private final long sessionId;
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final StatisticsCallback statisticsCallback;
    private final List<Log> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<Statistics> statistics = Collections.synchronizedList(new ArrayList<>());
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile boolean cancelled;
    private volatile Process process;
    private long startTime;
    private long endTime;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.sessionId = FFmpegKitConfig.nextSessionId();
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
        FFmpegKitConfig.addSession(this);
    }

    public static FFmpegSession create(String[] arguments) {
        return new FFmpegSession(arguments, null, null, null);
    }

    public static FFmpegSession create(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        return new FFmpegSession(arguments, completeCallback, null, null);
    }

    /** Runs ffmpeg to the end on the calling thread, then calls the complete callbacks. */
    void run() {
        startTime = System.currentTimeMillis();
        state = SessionState.RUNNING;
        try {
            List<String> command = new ArrayList<>();
            command.add(FFmpegKitConfig.FFMPEG_PATH);
            command.add("-nostdin");
            Collections.addAll(command, arguments);
            ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
            synchronized (this) {
                if (cancelled) {
                    throw new InterruptedException("cancelled before start");
                }
                process = builder.start();
            }
            process.getOutputStream().close();
            readOutput(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            int exitCode = process.waitFor();
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : exitCode);
            state = SessionState.COMPLETED;
        } catch (IOException | InterruptedException | RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failStackTrace = trace.toString();
            returnCode = cancelled ? new ReturnCode(ReturnCode.CANCEL) : null;
            state = cancelled ? SessionState.COMPLETED : SessionState.FAILED;
        }
        endTime = System.currentTimeMillis();
        // The complete callbacks run after synchronous runs too here, while ffmpeg-kit calls them
        // only for asynchronous runs.
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
        FFmpegSessionCompleteCallback globalCallback = FFmpegKitConfig.getFFmpegSessionCompleteCallback();
        if (globalCallback != null) {
            globalCallback.apply(this);
        }
    }

    /** ffmpeg ends status lines with '\r' and log lines with '\n'; both end one line here. */
    private void readOutput(Reader reader) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n' || c == '\r') {
                onLine(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        onLine(line.toString());
        reader.close();
    }

    private void onLine(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        // Every line is logged at AV_LOG_INFO in this stub; ffmpeg-kit keeps the level FFmpeg gave
        // each message.
        Log log = new Log(sessionId, Level.AV_LOG_INFO, text + "\n");
        logs.add(log);
        // Only one callback runs here, with the session's taking the place of the global one;
        // ffmpeg-kit calls both.
        LogCallback callback = logCallback != null ? logCallback : FFmpegKitConfig.getLogCallback();
        if (callback != null) {
            callback.apply(log);
        }
        if (text.startsWith("frame=") || text.startsWith("size=")) {
            Statistics report = parseStatistics(text);
            statistics.add(report);
            // As with logs, the session's listener replaces the global one here, whereas
            // ffmpeg-kit calls both.
            StatisticsCallback statisticsListener =
                    statisticsCallback != null ? statisticsCallback : FFmpegKitConfig.getStatisticsCallback();
            if (statisticsListener != null) {
                statisticsListener.apply(report);
            }
        }
    }

    private Statistics parseStatistics(String text) {
        int frame = 0;
        float fps = 0f;
        float quality = 0f;
        long size = 0L;
        double time = 0d;
        double bitrate = 0d;
        double speed = 0d;
        Matcher matcher = STATUS_FIELD.matcher(text);
        while (matcher.find()) {
            String value = matcher.group(2);
            try {
                switch (matcher.group(1)) {
                    case "frame":
                        frame = Integer.parseInt(value);
                        break;
                    case "fps":
                        fps = Float.parseFloat(value);
                        break;
                    case "q":
                        quality = Float.parseFloat(value);
                        break;
                    case "size":
                    case "Lsize":
                        size = Long.parseLong(value.replaceAll("[^0-9]", "")) * 1024L;
                        break;
                    case "time":
                        time = parseTime(value);
                        break;
                    case "bitrate":
                        bitrate = Double.parseDouble(value.replace("kbits/s", ""));
                        break;
                    case "speed":
                        speed = Double.parseDouble(value.replace("x", ""));
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException ignored) {
                // "N/A" and the like leave the field at 0.
            }
        }
        return new Statistics(sessionId, frame, fps, quality, size, time, bitrate, speed);
    }

    /** "00:01:02.50" to milliseconds. */
    private static double parseTime(String value) {
        String[] parts = value.split(":");
        double seconds = 0d;
        for (String part : parts) {
            seconds = seconds * 60d + Double.parseDouble(part.replace("-", ""));
        }
        return seconds * 1000d;
    }

    void cancel() {
        synchronized (this) {
            cancelled = true;
            if (process != null) {
                process.destroy();
            }
        }
    }

    @Override
    public long getSessionId() {
        return sessionId;
    }

    @Override
    public String getCommand() {
        return FFmpegKitConfig.argumentsToString(arguments);
    }

    @Override
    public String[] getArguments() {
        return arguments;
    }

    @Override
    public SessionState getState() {
        return state;
    }

    @Override
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    @Override
    public String getOutput() {
        return getAllLogsAsString();
    }

    @Override
    public String getAllLogsAsString() {
        StringBuilder text = new StringBuilder();
        synchronized (logs) {
            for (Log log : logs) {
                text.append(log.getMessage());
            }
        }
        return text.toString();
    }

    @Override
    public List<Log> getAllLogs() {
        // Returns at once in this stub, while ffmpeg-kit's getAllLogs first waits up to five
        // seconds for log lines still in transit.
        return getLogs();
    }

    @Override
    public List<Log> getLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public List<Statistics> getAllStatistics() {
        return getStatistics();
    }

    public List<Statistics> getStatistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    public Statistics getLastReceivedStatistics() {
        synchronized (statistics) {
            return statistics.isEmpty() ? null : statistics.get(statistics.size() - 1);
        }
    }

    public FFmpegSessionCompleteCallback getCompleteCallback() {
        return completeCallback;
    }

    @Override
    public String getFailStackTrace() {
        return failStackTrace;
    }

    @Override
    public long getDuration() {
        return startTime == 0L || endTime == 0L ? 0L : endTime - startTime;
    }
}
