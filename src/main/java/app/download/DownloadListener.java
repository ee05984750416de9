/*
 * Three callbacks covering completion, progress and failure of one download.
 */
package app.download;

/** Told, on the main thread, how a {@link DownloadTask} goes. */
public interface DownloadListener {
    void onDownloadFinished();

    void onDownloadProgress(int percent);

    void onError(Exception exception);
}
