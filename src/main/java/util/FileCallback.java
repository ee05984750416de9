/*
 * Passes download events on to the effect screen's fields and views. Success and error both clear
 * the two request flags first, so the screen can start another request. Only the error path also
 * drops downloadTask, logs the result and restores the button, while progress is passed straight
 * through.
 */
package util;

import android.widget.Button;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import app.download.DownloadListener;
import app.media.PremiumStore;
import app.tasks.TaskRunnable;

/**
 * Listener of the effect zip download of the effect screen (kind 19), started by
 * DownloadResultHandler: progress goes to the progress ring; when the zip is complete the effect
 * request is over and TaskRunnable 24 unzips it on a worker thread (then UnzipCompleteRunnable);
 * on an error the request is over too, the screen gets its buttons back and says that the effect could not be loaded.
 */
public final class FileCallback implements DownloadListener {
    public final int kind;
    public final DownLoadEffectActivity activity;
    public final String path;

    public FileCallback(int kind, DownLoadEffectActivity activity, String path) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onDownloadFinished() {
        activity.isNetworkChecked = false;
        activity.isDownloadPending = false;
        // The unzip of the downloaded zip at path runs on its own thread, not on the thread that
        // delivered this event.
        new Thread(new TaskRunnable(24, path, activity)).start();
    }

    @Override
    public void onDownloadProgress(int percent) {
        DownLoadEffectActivity.updateProgress(activity, percent);
    }

    @Override
    public void onError(Exception exception) {
        activity.isNetworkChecked = false;
        activity.isDownloadPending = false;
        activity.downloadTask = null;
        activity.logDownloadResult("error");
        // Reported before the destroyed check, so the exception is recorded even when the screen
        // is already gone.
        FirebaseCrashlytics.getInstance().recordException(exception);
        // A destroyed screen's views are not touched; only the state changes above take effect.
        if (activity.isScreenDestroyed) {
            return;
        }
        DownLoadEffectActivity.hideProgress(activity);
        // The button that started the download was dimmed and disabled (startDownloadIfAllowed).
        Button button = (Button) (PremiumStore.isPremium(activity) ? activity.binding.c : activity.binding.d);
        button.setAlpha(1.0f);
        button.setEnabled(true);
        K1.SnackbarUtils.make(K1.SnackbarUtils.ERROR, activity, activity.getString(com.prisaren.videoeffect.R.string.msg_download_link_error)).show();
    }
}
