// Stand-in for BottomSheetBehavior.StateSettlingTracker (material internal) under the name
// sheet.SettleTracker.
package sheet;

public class SettleTracker {
    public boolean posted;
    public Object behavior;
    public int targetState;

    /**
     * Empty here, so nothing settles; the material tracker records the target state and posts its
     * settling runnable once.
     */
    public void settleTo(int targetState) {
    }
}
