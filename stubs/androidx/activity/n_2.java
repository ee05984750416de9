// Stand-in for the androidx.activity ComponentActivity back-invoker hook under its shrunk name (library code merged into app.tasks.TaskRunnable); called members only.
package androidx.activity;

public class n_2 {
    /**
     * Does nothing here, while ComponentActivity adds a lifecycle observer that gives the
     * dispatcher the activity's OnBackInvokedDispatcher on API 33 and up.
     */
    public static void _access$addObserverForBackInvoker(n_2 activity, E_2 dispatcher) {
    }
}
