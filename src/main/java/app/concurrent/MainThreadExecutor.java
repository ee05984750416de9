package app.concurrent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that runs tasks on the {@linkplain android.os.Looper#getMainLooper() main
 * thread}.
 */
public enum MainThreadExecutor implements Executor {
    /** The global instance. */
    INSTANCE;

    /** Handler of the main looper. */
    @SuppressLint("ThreadPoolCreation")
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final Runnable command) {
        // post returns false and drops the task once the main looper is quitting. Tasks always run
        // later, even when this is called on the main thread.
        HANDLER.post(command);
    }
}
