// Stand-in for the package-private internals of androidx.lifecycle.LiveData (lifecycle-livedata-core) that the
// library copy merged into app.effect.page.RunnableTask2 (postValue runnable) touches; the real class hides them.
package livedata;

public class LiveData {
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;

    /**
     * Stores and dispatches nothing in this stub; LiveData.setValue keeps the value and notifies
     * observers.
     */
    public void setValue(Object value) {
    }
}
