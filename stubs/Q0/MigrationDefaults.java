// Stand-in for the MIGRATE_ALL_KEYS set of androidx.datastore.preferences SharedPreferencesMigration (library code merged into app.effects.ActionDispatcher); called members only.
package Q0;

public final class MigrationDefaults {
    public static final java.util.LinkedHashSet allKeys = new java.util.LinkedHashSet();
}
