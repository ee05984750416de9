/*
 * Formats a segment as debug text; for example start 1.0, end 2.5 and level 80.0 give
 * 1.0-2.5:80.0, and a non-segment input throws ClassCastException.
 */
package app.effect;

/**
 * Function1 of the preview screen's debug listing of the shake segments (kind 0): one segment as
 * "start-end:level".
 */
public final class SegmentTransform implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;

    public SegmentTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        Segment segment = (Segment) obj;
        return segment.start + "-" + segment.end + ":" + segment.level;
    }
}
