/*
 * Reads ffmpeg log lines for a frame count and stores that count in one of three counters on the
 * preview activity, chosen by the session id of the line. Lines without a count, and sessions
 * matching none of the three ids, change nothing. The kind field is stored but apply does not
 * branch on it.
 */
package callbacks;

import com.arthenica.ffmpegkit.Log;
import com.prisaren.videoeffect.activity.PreviewResultActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Global ffmpeg log callback of the preview screen (kind 5). ffmpeg's status lines ("frame=  123
 * fps=...") tell how far each run has got; the count is stored under the run it belongs to, and
 * the render progress (PreviewActionRunnable 0) estimates the remaining work from it: the render
 * (videoTaskId) in totalFrames, the trim (its id kept in lastSeekTime) in errorCount and the audio
 * merge (audioTaskId) in processedFrames.
 */
public final class LogCallback implements com.arthenica.ffmpegkit.LogCallback {
    /**
     * Finds the first "frame=" followed by optional spaces and digits; for "frame=  123 fps=30"
     * group 1 is 123.
     */
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");

    public final int kind;
    public final PreviewResultActivity activity;

    public LogCallback(int kind, PreviewResultActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void apply(Log log) {
        Matcher matcher = FRAME.matcher(log.getMessage());
        if (!matcher.find()) {
            return;
        }
        // The pattern allows only digits, so the count is never negative.
        int frames = Integer.parseInt(matcher.group(1));
        long sessionId = log.getSessionId();
        // Ids are compared in this order, so if two of the activity's ids were equal the first
        // match wins.
        if (sessionId == this.activity.videoTaskId) {
            this.activity.totalFrames = frames;
        } else if (sessionId == this.activity.lastSeekTime) {
            this.activity.errorCount = frames;
        } else if (sessionId == this.activity.audioTaskId) {
            this.activity.processedFrames = frames;
        }
    }
}
