// Stand-in for a runnable held by library code merged into app.compat.DispatchAdapter; called members only.
package execution;

public class Runnable_Holder {
    public void run() {
    }
}
