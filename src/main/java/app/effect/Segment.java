/*
 * A fixed shake interval and strength; the three final doubles are stored without checks, so a
 * reversed interval or a negative level passes through unchanged.
 */
package app.effect;

/**
 * One shake segment of the effect: from start to end (seconds) at level (percent strength).
 * EffectMath.computeEnvelope and ExpressionBuilder kind 0 turn it into a trapezoid.
 */
public final class Segment {
    public final double start;
    public final double end;
    public final double level;

    public Segment(double start, double end, double level) {
        this.start = start;
        this.end = end;
        this.level = level;
    }
}
