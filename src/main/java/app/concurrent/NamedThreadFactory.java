package app.concurrent;

import android.os.StrictMode;

import app.effect.page.RunnableTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 Thread factory that names threads as "prefix Thread #N" for thread #N.
 */
public final class NamedThreadFactory implements ThreadFactory {
/** The default factory. */
public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
/** The prefix of the thread names. */
public final String namePrefix;
/** The counter incremented per thread. */
public final AtomicLong threadCount = new AtomicLong();
/** The priority for the thread. */
public final int priority;
/** The policy for monitoring all operations. */
public final StrictMode.ThreadPolicy threadPolicy;

/**
 Creates a new instance.
 @param namePrefix The prefix of the thread names
 @param priority  The priority for the thread
 @param threadPolicy  The policy for monitoring all operations
 */
public NamedThreadFactory(final String namePrefix, final int priority, final StrictMode.ThreadPolicy threadPolicy) {
    this.namePrefix = namePrefix;
    this.priority = priority;
    this.threadPolicy = threadPolicy;
}

/**
 * Counting starts at 0, so with prefix "io" the threads are named "io Thread #0", "io Thread #1",
 * and so on.
 */
@Override
public final Thread newThread(final Runnable runnable) {
    // Create our runnable for pre-processing
    final RunnableTask command = new RunnableTask(7, this, runnable);
    // The default factory creates non-daemon, normal-priority threads. The name it assigns is
    // replaced below.
    final Thread thread = DEFAULT_FACTORY.newThread(command);
    // Name it "prefix Thread #N" for thread #N
    final String name = namePrefix + " Thread #" + threadCount.getAndIncrement();
    thread.setName(name);
    return thread;
}
}
