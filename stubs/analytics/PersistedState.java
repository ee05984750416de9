// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.PersistedState.
package analytics;

public class PersistedState {
    public final BooleanPreference backgroundFlag = new BooleanPreference();

    /** Stand-in for a stored boolean preference. */
    public static class BooleanPreference {
        public void update(boolean value) {
        }
    }
}
