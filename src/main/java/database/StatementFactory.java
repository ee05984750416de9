/*
 * Creates a SqlStatement from the given Hv configuration.
 */
package database;

import com.google.android.gms.internal.ads.Hv;

public interface StatementFactory {
    SqlStatement create(Hv configuration);
}
