// Stand-in for com.google.firebase.datastorage.JavaDataStorage (library code merged into app.effects.ActionDispatcher); called members only.
package S4;

public class DataStoreConfig {
    public String name;
}
