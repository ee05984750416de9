// Stand-in for androidx.datastore ReplaceFileCorruptionHandler as Firebase Sessions builds it (library code merged into app.session.SessionComponent); called members only.
package handlers;

public class CorruptionHandler {
    /**
     * Both arguments are ignored in this stub; DataStore's handler writes the produced data over a
     * corrupt file.
     */
    public CorruptionHandler(int kind, Object produceNewData) {
    }
}
