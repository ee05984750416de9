// Stand-in for androidx.work.Worker (work-runtime) as seen by the library copy merged into
// app.effect.page.RunnableTask2, which touches the package-private mFuture the real class hides.
package work;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * No Context constructor here, unlike androidx.
 */
public abstract class Worker {
    public final SettableFuture<WorkResult> mFuture = SettableFuture.create();

    public abstract WorkResult doWork();
}
