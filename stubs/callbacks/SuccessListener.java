// Stand-in for the Play services OnSuccessListener (library code merged into app.compat.DispatchAdapter); called members only.
package callbacks;

public interface SuccessListener {
    void onSuccess(Object result);
}
