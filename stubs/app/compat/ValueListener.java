// Stand-in for a single-int callback of the library code merged into app.compat.DispatchAdapter; called members only.
package app.compat;

public interface ValueListener {
    void onValue(int value);

    void onState(int state);
}
