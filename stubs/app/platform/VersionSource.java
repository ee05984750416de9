// Stand-in for Firebase common's version-component source (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.platform;

public class VersionSource {

    public int kind;
}
