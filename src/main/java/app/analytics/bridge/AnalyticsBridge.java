/*
 * Adapts MeasurementSink onto the single i0_2 held in analyticsService, to which every method
 * delegates. The void methods wrap their arguments in a new V_2, W_2, X_2 or Z_2 and pass it to c.
 * n, q and zzr return the result of f, a or b directly. The zz getters pair c with a fresh G_2
 * that is read back through p and G0.
 */
package app.analytics.bridge;

import app.measurement.MeasurementSink;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.i0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements MeasurementSink {

    /**
     * Final and set only by the constructor; zzl also increments this object's d field.
     */
    public final i0_2 analyticsService;

    public AnalyticsBridge(i0_2 analyticsService) {
        this.analyticsService = analyticsService;
    }

    @Override
    public final void e(String str) {
        i0_2 analyticsService = this.analyticsService;
        // e and zzm build the same Z_2 from the string and differ only in its last argument, which
        // is 1 here and 0 in zzm.
        analyticsService.c(new Z_2(analyticsService, str, 1));
    }

    @Override
    public final void f(Bundle bundle) {
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new W_2(analyticsService, bundle));
    }

    @Override
    public final List n(String str, String str2) {
        return this.analyticsService.f(str, str2);
    }

    @Override
    public final void o(String str, Bundle bundle, String str2) {
        i0_2 analyticsService = this.analyticsService;
        // o builds a V_2 with an extra true flag, while p builds an X_2; both pass str2 ahead of
        // bundle.
        analyticsService.c(new V_2(analyticsService, str, str2, bundle, true));
    }

    @Override
    public final void p(String str, Bundle bundle, String str2) {
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new X_2(analyticsService, str, str2, bundle));
    }

    @Override
    public final Map q(String str, String str2, boolean flag) {
        return this.analyticsService.a(str, str2, flag);
    }

    @Override
    public final String zzh() {
        // One G_2 goes into the b0_2 and is then read through p. The five getters differ only in
        // the int given to b0_2 and the number given to p.
        G_2 blockingResult = new G_2();
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new b0_2(analyticsService, blockingResult, 3));
        return (String) G_2.G0(String.class, blockingResult.p(500L));
    }

    @Override
    public final String zzi() {
        G_2 blockingResult = new G_2();
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new b0_2(analyticsService, blockingResult, 4));
        return (String) G_2.G0(String.class, blockingResult.p(500L));
    }

    @Override
    public final String zzj() {
        G_2 blockingResult = new G_2();
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new b0_2(analyticsService, blockingResult, 1));
        // Unlike the other getters, zzj passes 50 rather than 500 to p.
        return (String) G_2.G0(String.class, blockingResult.p(50L));
    }

    @Override
    public final String zzk() {
        G_2 blockingResult = new G_2();
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new b0_2(analyticsService, blockingResult, 0));
        return (String) G_2.G0(String.class, blockingResult.p(500L));
    }

    @Override
    public final long zzl() {
        G_2 blockingResult = new G_2();
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new b0_2(analyticsService, blockingResult, 2));
        Long l = (Long) G_2.G0(Long.class, blockingResult.p(500L));
        // Only zzl handles a null result; the string getters return a null as is.
        if (l == null) {
            // No value arrived in time: derive one from a time-seeded random and a running counter
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            Random random = new Random(seed);
            // Pre-increment updates the shared d before it is used, so a d of 4 becomes 5 and 5 is
            // added. The long sum wraps on overflow and may be negative.
            long counter = ++analyticsService.d;
            return random.nextLong() + counter;
        }
        return l.longValue();
    }

    @Override
    public final void zzm(String str) {
        i0_2 analyticsService = this.analyticsService;
        analyticsService.c(new Z_2(analyticsService, str, 0));
    }

    @Override
    public final int zzr(String str) {
        return this.analyticsService.b(str);
    }
}
