// Stand-in for the shouldMigrate lambda of androidx.datastore SharedPreferencesMigration (library code merged into app.effects.ActionDispatcher); called members only.
package M0;

public class MigrationCheck {
    public MigrationCheck(java.util.LinkedHashSet keys, Object continuation, int arity) {
    }
}
