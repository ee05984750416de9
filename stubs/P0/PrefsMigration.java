// Stand-in for androidx.datastore.migrations.SharedPreferencesMigration (library code merged into app.effects.ActionDispatcher); called members only.
package P0;

public class PrefsMigration {
    /**
     * Keeps none of its arguments and migrates nothing, unlike SharedPreferencesMigration, which
     * copies the named SharedPreferences into DataStore.
     */
    public PrefsMigration(android.content.Context context, String name, java.util.LinkedHashSet keys, M0.MigrationCheck shouldMigrate, Q0.MigrationStep migrate) {
    }
}
