/*
 * Set by DownloadTask: start sets DOWNLOADING and cancel sets CANCELLED.
 */
package app.download;

/** Where a {@link DownloadTask} stands. DownloadJob keeps reading only while DOWNLOADING. */
public enum DownloadState {
    DOWNLOADING,
    COMPETED,
    CANCELLED
}
