/*
 * Numeric helpers for time-varying effect curves: computeEnvelope adds up trapezoid-shaped Segment
 * ramps at a given time, evaluateSines adds up SineTerm waves, and maxLevel turns the highest
 * segment level into a multiplier. formatDouble gives the fixed textual number form used when the
 * same terms are written out as expression text. Every method is static and reads only its
 * arguments and the two constant term lists.
 */
package app.effect;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class EffectMath {

    /**
     * Three fixed SineTerm values, built once at class load and shared by every caller.
     */
    @NotNull
    public static final List<SineTerm> envelopeSegments = kotlin.collections.CollectionsKt.listOf(new SineTerm[]{new SineTerm(0.5d, 7.3d, 1.1d), new SineTerm(0.3d, 11.9d, 4.2d), new SineTerm(0.2d, 3.1d, 2.5d)});

    @NotNull
    public static final List<SineTerm> vibratoSegments = kotlin.collections.CollectionsKt.listOf(new SineTerm[]{new SineTerm(0.5d, 6.1d, 0.4d), new SineTerm(0.3d, 13.3d, 3.3d), new SineTerm(0.2d, 2.7d, 5.0d)});

    @NotNull
    public static String formatDouble(double d) {
        // Locale.US keeps '.' as the decimal separator on any device locale, and %.6f rounds to
        // six places, so 0.2 becomes "0.200000".
        return String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
    }

    /**
     * Returns 1 + 2·(highest level)/100. A highest level of 50 gives 2.0, and an empty list also
     * gives 1.0 because the missing maximum counts as 0.
     */
    public static double maxLevel(List<Segment> list) {
        Intrinsics.checkNotNullParameter(list, "segments");
        double d = 1;
        double d2 = 2;
        Iterator<Segment> it = list.iterator();
        Double highest;
        if (!it.hasNext()) {
            highest = null;
        } else {
            double level = it.next().level;
            while (it.hasNext()) {
                level = Math.max(level, it.next().level);
            }
            highest = level;
        }
        return d2 * (highest != null ? highest.doubleValue() : 0.0d) / 100 + d;
    }

    /**
     * Sums one trapezoid per segment, each rising and falling over min(0.2, half its length).
     * Example: a segment from 0 to 1 with level 80, at time = 0.1, has ramp 0.2, factor min(0.5, 4.5)
     * = 0.5 and contribution 0.4.
     */
    public static double computeEnvelope(double time, @NotNull List<Segment> list) {
        Intrinsics.checkNotNullParameter(list, "segments");
        Iterator<Segment> it = list.iterator();
        double d2 = 0.0d;
        while (it.hasNext()) {
            Segment next = it.next();
            double d3 = next.end;
            double d4 = next.start;
            double min = Math.min(0.2d, (d3 - d4) / 2);
            double d5 = next.level / 100;
            double d6 = (time - d4) / min;
            double d7 = (next.end - time) / min;
            double min2 = Math.min(d6, d7);
            // Clamping to [0,1] makes times outside the segment add nothing and holds the flat
            // middle part at level/100.
            if (min2 < 0.0d) {
                min2 = 0.0d;
            } else if (min2 > 1.0d) {
                min2 = 1.0d;
            }
            d2 += d5 * min2;
        }
        return d2;
    }

    /**
     * Sums amplitude·sin(2π·frequency·d + phase). With amplitude 0.5, frequency 1, phase 0 and d =
     * 0.25, one term adds 0.5·sin(π/2) = 0.5. An empty list gives 0.
     */
    public static double evaluateSines(double d, @NotNull List<SineTerm> list) {
        Iterator<SineTerm> it = list.iterator();
        double d2 = 0.0d;
        while (it.hasNext()) {
            SineTerm next = it.next();
            d2 += next.amplitude * Math.sin((6.283185307179586d * next.frequency * d) + next.phase);
        }
        return d2;
    }
}
