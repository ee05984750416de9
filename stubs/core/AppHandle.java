// Stand-in for FirebaseApp as Firebase Sessions' components pass it (library code merged into app.compat.DispatchAdapter); called members only.
package core;

public class AppHandle {
}
