/*
 * Wraps a fixed SQL string as a Bindable whose bind sets no parameters, so getQuery returns the
 * text unchanged from whichever constructor stored it.
 */
package database;

import kotlin.jvm.internal.Intrinsics;

public final class SqlQuery implements Bindable {
    public final String query;

    /**
     * The variant argument is not used, and the query is stored as given, including null.
     */
    public SqlQuery(int variant, String query) {
        this.query = query;
    }

    @Override
    public void bind(StatementBinder binder) {
    }

    @Override
    public String getQuery() {
        return this.query;
    }

    // Variant 2 skips the null check on the query
    public SqlQuery(String query, int variant) {
        switch (variant) {
            case 2:
                this.query = query;
                return;
            default:
                Intrinsics.checkNotNullParameter(query, "query");
                this.query = query;
                return;
        }
    }
}
