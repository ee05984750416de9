// Stand-in for the MIGRATE_ALL_KEYS set of androidx.datastore SharedPreferencesMigration (library code merged into app.effects.ActionDispatcher); called members only.
package P0;

public final class MigrationKeys {
    public static final java.util.LinkedHashSet allKeys = new java.util.LinkedHashSet();
}
