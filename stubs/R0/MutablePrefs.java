// Stand-in for androidx.datastore.preferences.core.MutablePreferences (library code merged into app.effects.ActionDispatcher); called members only.
package R0;

public class MutablePrefs {
    private final java.util.Map<Object, Object> values = new java.util.LinkedHashMap<>();

    public java.util.Map asMap() {
        // Hands out the backing map itself, while MutablePreferences.asMap returns an unmodifiable
        // map.
        return values;
    }

    public void set(PrefKey key, Object value) {
        values.put(key, value);
    }

    public Object remove(PrefKey key) {
        return values.remove(key);
    }
}
