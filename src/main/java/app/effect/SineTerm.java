/*
 * Stores one wobble term; with amplitude 2, frequency 0.5 and phase 0, at t 0.5 it gives
 * 2·sin(π/2) = 2. The phase is in radians.
 */
package app.effect;

/**
 * One term amplitude * sin(2π * frequency * t + phase) of the shake wobble, summed by
 * EffectMath.evaluateSines and written out by ExpressionBuilder.
 */
public final class SineTerm {
    public final double amplitude;
    public final double frequency;
    public final double phase;

    public SineTerm(double amplitude, double frequency, double phase) {
        this.amplitude = amplitude;
        this.frequency = frequency;
        this.phase = phase;
    }
}
