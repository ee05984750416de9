/*
 * Wraps one object together with a kind tag. Used as an FFmpeg completion callback, it hands the
 * finished session on unchanged to the wrapped ResultCallback.
 */
package app.core;

import app.effect.ResultCallback;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;

/**
 * Holds one object for several callers: kind 9 is the FFmpeg completion callback that hands the
 * finished session to its ResultCallback; other kinds only carry the object (a fragment, an
 * encoder output format, a future step).
 */
public final class FragmentHolder implements FFmpegSessionCompleteCallback {
    public final int kind;
    public final Object target;

    public FragmentHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The target is cast to ResultCallback whatever kind holds, so only holders wrapping one can
     * serve as a callback.
     */
    @Override
    public void apply(FFmpegSession session) {
        ((ResultCallback) this.target).onResult(session);
    }
}
