// Stand-in for the Play services RemoteCall (library code merged into app.compat.DispatchAdapter); called members only.
package tasks;

public interface ResultConsumer {
    void accept(Object client, Object completionSource);
}
