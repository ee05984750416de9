// Stand-in for the androidx.datastore DataStore that Firebase Sessions' settings use (library code merged into app.session.SessionComponent); called members only.
package store;

public class DataStoreHandle {
}
