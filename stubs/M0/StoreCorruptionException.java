// Stand-in for androidx.datastore.core.CorruptionException (library code merged into app.effects.ActionDispatcher); called members only.
package M0;

public class StoreCorruptionException extends java.io.IOException {
    public StoreCorruptionException(String message) {
        super(message);
    }
}
