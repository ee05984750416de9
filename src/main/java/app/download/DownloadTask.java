/*
 * Holds the state of one resumable download that a coroutine updates while other threads read or
 * cancel it. state and the byte counts are volatile, so those readers see the latest write. Each
 * start launches a new coroutine in a fresh IO scope and records only that job in future, so
 * cancel stops only the job of the latest start.
 */
package app.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/**
 * One download of {@code url} into {@code file}, run by DownloadStarter and DownloadJob on the IO
 * dispatcher. The byte counts are read as downloadedBytes/totalBytes from Java and as
 * offset/totalLength from Kotlin; both names are the same two fields.
 */
public class DownloadTask {
    public final Context context;
    public final String url;
    public final File file;
    public final DownloadListener listener;
    public volatile DownloadState state;
    public volatile long downloadedBytes;
    public volatile long totalBytes;
    public int retries;
    /**
     * Null until start first runs.
     */
    public Job future;

    public DownloadTask(Context context, String url, File file, DownloadListener listener) {
        this.context = context;
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public long getOffset() {
        return downloadedBytes;
    }

    public void setOffset(long offset) {
        downloadedBytes = offset;
    }

    public long getTotalLength() {
        return totalBytes;
    }

    public void setTotalLength(long totalLength) {
        totalBytes = totalLength;
    }

    /**
     * Starts the download on the IO dispatcher from the bytes already in {@code file}: DownloadJob
     * asks only for the rest (Range, If-Range with the stored ETag) and starts over from byte zero
     * when it cannot resume.
     */
    public void start() {
        // The download resumes from the file's current length: a partly written file of 1,048,576
        // bytes makes it continue at that offset, and a missing file starts at 0.
        downloadedBytes = file.exists() ? file.length() : 0;
        // The state is set before the launch, so the job already sees DOWNLOADING at its first
        // check.
        state = DownloadState.DOWNLOADING;
        // The lambda adapts DownloadStarter.run to the suspend block that launch expects; the
        // scope argument is not used.
        Function2 block = (scope, continuation) -> new DownloadStarter(0, this).run((kotlin.coroutines.Continuation) continuation);
        // A new scope is made on each call, so the job is tied to no lifecycle and runs until it
        // ends or cancel is called.
        future = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    /** Used when nothing of the file is on disk yet: the same as {@link #start()}. */
    public void complete() {
        start();
    }

    /** Stops the download; the bytes written so far stay on disk. */
    public void cancel() {
        // The state becomes CANCELLED before the job is cancelled, so the reading loop can stop at
        // its next check even before the cancellation reaches it.
        state = DownloadState.CANCELLED;
        // future is null when start never ran, and then only the state changes.
        if (future != null) {
            // With a null cause, the coroutine library uses its default CancellationException.
            future.cancel((CancellationException) null);
        }
    }
}
