/*
 * Serves as a continuation or a completion listener for Google Play services tasks, with kind
 * choosing the behavior. then ignores both its input and kind and returns a task that has already
 * finished. onComplete logs only for kinds 23 and 24.
 */
package helpers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The task callbacks of the application's startup, one class for several kinds: 4 and 5 end a
 * Remote Config step with an empty result, 23 reports the outcome of fetch-and-activate, 24 the
 * Firebase installation id.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StartupTaskCallback implements SuccessContinuation, OnCompleteListener {
    public final int kind;
    public final Object target;

    public StartupTaskCallback(int kind) {
        this(kind, null);
    }

    public StartupTaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Task then(Object result) {
        // Returns a finished task whose result is null, so a chain continued from here completes
        // at once, whatever result came in.
        return Tasks.forResult(null);
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 23:
                // On success the task's result is logged at debug level; on failure its exception
                // goes to the warning log as the throwable.
                if (task.isSuccessful()) {
                    Log.d("MyApplication", "Remote config fetched and activated, updated: " + task.getResult());
                } else {
                    Log.w("MyApplication", "Remote config fetch failed", task.getException());
                }
                return;
            case 24:
                // The id is logged as it came; a failure is logged at error level along with its
                // exception.
                if (task.isSuccessful()) {
                    Log.d("Installations", "Installation ID: " + task.getResult());
                } else {
                    Log.e("Installations", "Unable to get Installation ID", task.getException());
                }
                return;
            // Kinds 4 and 5, and any other kind, log nothing here.
            default:
                return;
        }
    }
}
