// Stand-in for the Firebase LibraryVersion (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.support;

public class VersionEntry {

    public VersionEntry(Object... args) {
    }
}
