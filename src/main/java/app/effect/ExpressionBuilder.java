/*
 * Turns one Segment or one SineTerm into a piece of expression text over the named variable, for
 * use as a one-argument function when mapping lists of those terms. Kind 0 writes the same
 * trapezoid computeEnvelope evaluates: level/100 times clip(min((var-start)/ramp, (end-var)/ramp),
 * 0, 1). Any other kind writes amplitude*sin(2*PI*frequency*var + phase), matching evaluateSines.
 * Numbers go through EffectMath.formatDouble, so the text uses six decimals with a '.' separator.
 */
package app.effect;

import app.core.PathUtils;
import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ExpressionBuilder implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final String variable;

    /**
     * kind picks the branch in invoke: 0 expects Segment inputs and any other value expects
     * SineTerm inputs; the variable name is written into the text as it stands.
     */
    public ExpressionBuilder(String variable, int kind) {
        this.kind = kind;
        this.variable = variable;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Segment segment = (Segment) obj;
                Intrinsics.checkNotNullParameter(segment, "it");
                List<SineTerm> list = EffectMath.envelopeSegments;
                double d = segment.end;
                double d2 = segment.start;
                // Uses the same ramp as computeEnvelope, min(0.2, half the length), so a segment
                // from 0 to 1 writes a ramp of 0.200000.
                double min = Math.min(0.2d, (d - d2) / 2);
                String formatDouble = EffectMath.formatDouble(segment.level);
                String formatDouble2 = EffectMath.formatDouble(d2);
                String formatDouble3 = EffectMath.formatDouble(d);
                StringBuilder sb = new StringBuilder();
                sb.append(formatDouble);
                sb.append("/100*clip(min((");
                String str = this.variable;
                sb.append(str);
                sb.append("-");
                sb.append(formatDouble2);
                PathUtils.appendAll(sb, ")/", EffectMath.formatDouble(min), ",(", formatDouble3);
                PathUtils.appendAll(sb, "-", str, ")/", EffectMath.formatDouble(min));
                sb.append("),0,1)");
                return sb.toString();
            default:
                // Casting fails with ClassCastException if this builder is applied to an object of
                // the type the other kind expects.
                SineTerm sineTerm = (SineTerm) obj;
                Intrinsics.checkNotNullParameter(sineTerm, "it");
                List<SineTerm> list2 = EffectMath.envelopeSegments;
                String formatDouble4 = EffectMath.formatDouble(sineTerm.amplitude);
                String formatDouble5 = EffectMath.formatDouble(sineTerm.frequency);
                String formatDouble6 = EffectMath.formatDouble(sineTerm.phase);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(formatDouble4);
                sb2.append("*sin(2*PI*");
                sb2.append(formatDouble5);
                sb2.append("*");
                sb2.append(this.variable);
                return StringUtils.appendToString(sb2, "+", formatDouble6, ")");
        }
	}
}
