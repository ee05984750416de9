// Stand-in for the migrate lambda of androidx.datastore SharedPreferencesMigration (library code merged into app.effects.ActionDispatcher); called members only.
package Q0;

public class MigrationStep {
    public MigrationStep(int arity, Object continuation) {
    }
}
