// Stand-in for androidx.datastore.preferences.core.Preferences.Key (library code merged into app.effects.ActionDispatcher); called members only.
package R0;

public class PrefKey {
}
