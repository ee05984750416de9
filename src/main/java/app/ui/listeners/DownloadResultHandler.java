/*
 * Handles two callbacks of DownLoadEffectActivity as a Kotlin Function1, chosen by mode. Mode 0
 * receives the refetched Effect. It either reports a failed refetch with an alert, or stores the
 * new URL, prepares the zip file under the effect source directory, and starts or completes a
 * DownloadTask kept on the activity. Any other mode is the back-press handler. It builds the
 * leave-warning dialog and shows it while that task is downloading, or else stops video playback
 * and finishes the activity. Both read and write the activity's flags and binding directly, so
 * binding must be non-null on every path that touches it.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.activity.OnBackPressedCallback;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import databinding.ActivityDownloadEffectBinding;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.io.File;

import app.effect.AppActionListener;
import app.effect.EffectPaths;
import model.Effect;
import kotlin.Unit;
import util.FileCallback;
import dialog.AlertBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import widget.ButtonType;
import app.download.DownloadState;
import app.download.DownloadStarter;
import app.download.DownloadTask;

public final class DownloadResultHandler implements Function1 {
    public final int mode;
    public final DownLoadEffectActivity owner;

    public DownloadResultHandler(DownLoadEffectActivity downLoadEffectActivity, int mode) {
        this.mode = mode;
        this.owner = downLoadEffectActivity;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.mode;
        Unit unit = Unit.INSTANCE;
        DownLoadEffectActivity downLoadEffectActivity = this.owner;
        switch (n) {
            case 0: {
                Effect result = (Effect)object;
                boolean bl = false;
                // Cleared on every mode-0 result, including the cancelled and error paths below.
                downLoadEffectActivity.isUnlockRequested = false;
                // A destroyed screen only logs cancelled; no dialog or download is started.
                if (downLoadEffectActivity.isScreenDestroyed) {
                    downLoadEffectActivity.logDownloadResult("cancelled");
                    return unit;
                }
                // A null Effect and an Effect with a null URL are treated the same way, as a
                // refetch error.
                if ((result != null ? result.getUrl() : null) == null) {
                    downLoadEffectActivity.logDownloadResult("refetch_error");
                    // Resets isNetworkChecked on failure; UnzipCompleteRunnable tests this flag
                    // before starting recording.
                    downLoadEffectActivity.isNetworkChecked = false;
                    AlertBuilder alertBuilder = new AlertBuilder(downLoadEffectActivity);
                    alertBuilder.setTitle(downLoadEffectActivity.getString(2131886508));
                    alertBuilder.setMessage(downLoadEffectActivity.getString(2131886292));
                    alertBuilder.setNegativeText(downLoadEffectActivity.getString(2131886503));
                    alertBuilder.setNegativeListener(new AppActionListener(downLoadEffectActivity, alertBuilder, 0));
                    alertBuilder.setPositiveText(downLoadEffectActivity.getString(2131886562));
                    alertBuilder.setPositiveListener(new AppActionListener(downLoadEffectActivity, alertBuilder, 1));
                    alertBuilder.show();
                    // bl becomes true only when neither premium flag is set. The branch below
                    // re-enables binding.d for those users and binding.c for premium users, the
                    // same split UnzipCompleteRunnable uses.
                    if (!downLoadEffectActivity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0)
                                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) &&
                            !downLoadEffectActivity.getSharedPreferences(
                                            "KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0)
                                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                        bl = true;
                    }
                    ActivityDownloadEffectBinding binding;
                    if (!bl) {
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.c).setAlpha(1.0f);
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.c).setEnabled(true);
                        return unit;
                    } else {
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.d).setAlpha(1.0f);
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.d).setEnabled(true);
                        return unit;
                    }
                } else {
                    // Requires the activity's effect to be non-null; the fresh URL is copied onto
                    // that effect, not kept on result.
                    Effect effect = downLoadEffectActivity.effect;
                    Intrinsics.checkNotNull((Object)effect);
                    effect.setUrl(result.getUrl());
                    ActivityDownloadEffectBinding binding = downLoadEffectActivity.binding;
                    Intrinsics.checkNotNull((Object)binding);
                    ((CircularProgressView)binding.h).setVisibility(View.VISIBLE);
                    binding = downLoadEffectActivity.binding;
                    Intrinsics.checkNotNull((Object)binding);
                    ((TextView)binding.q).setVisibility(View.VISIBLE);
                    // Example: source directory /files/effects and zipFileName fire give
                    // /files/effects/fire.zip.
                    String path = EffectPaths.sourceEffectDir(downLoadEffectActivity) + "/" + downLoadEffectActivity.zipFileName + ".zip";
                    // Created if absent before the task is built, so the length read below
                    // reflects the bytes already on disk.
                    EffectPaths.createFileIfMissing(path);
                    Effect currentEffect = downLoadEffectActivity.effect;
                    // Re-reads the URL from the activity's effect, which now holds result's URL.
                    String string = currentEffect != null ? currentEffect.getUrl() : null;
                    Intrinsics.checkNotNull((Object)string);
                    File file = new File(path);
                    FileCallback fileCallback = new FileCallback(19, downLoadEffectActivity, path);
                    downLoadEffectActivity.downloadTask =
                            new DownloadTask(downLoadEffectActivity,
                                    string, file,
                                    fileCallback);
                    // totalBytes is seeded with the current file length before either branch below
                    // reads it.
                    downLoadEffectActivity.downloadTask.totalBytes =
                            new File(path).length();
                    DownloadTask downloadTask = downLoadEffectActivity.downloadTask;
                    Intrinsics.checkNotNull((Object)downloadTask);
                    // An empty file (length 0, as right after creation) leads to complete(); a
                    // non-empty one is marked DOWNLOADING before start().
                    if (downloadTask.totalBytes == 0L) {
                        downloadTask = downLoadEffectActivity.downloadTask;
                        if (downloadTask != null) {
                            downloadTask.complete();
                        }
                    } else {
                        Intrinsics.checkNotNull((Object)downLoadEffectActivity.downloadTask);
                        downloadTask = downLoadEffectActivity.downloadTask;
                        if (downloadTask != null) {
                            downloadTask.state = DownloadState.DOWNLOADING;
                            kotlinx.coroutines.CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getDefault();
                            downloadTask.start(); // resumes from the bytes on disk (DownloadStarter mode 0)
                        }
                    }
                    // Set on the URL path whichever branch ran; the error and cancelled paths
                    // leave it unchanged.
                    downLoadEffectActivity.isDownloadPending = true;
                }
                return unit;
            }
            // Any mode other than 0 is the back-press callback; object must be the
            // OnBackPressedCallback receiver and is checked to be non-null.
            default: {
                OnBackPressedCallback onBackPressedCallback = (OnBackPressedCallback)object;
                Intrinsics.checkNotNullParameter((Object)onBackPressedCallback, "$this$addCallback");
                AlertBuilder alertBuilder = new AlertBuilder(downLoadEffectActivity);
                // A new builder is stored on the activity on every back press, replacing any
                // previous one.
                downLoadEffectActivity.warningDialogBuilder = alertBuilder;
                alertBuilder.setTitle(downLoadEffectActivity.getString(2131886475));
                alertBuilder.setMessage(downLoadEffectActivity.getString(2131886329));
                alertBuilder.setButtonType(ButtonType.POSITIVE);
                alertBuilder.setPositiveListener(new DownloadClickListener(downLoadEffectActivity, 1));
                alertBuilder.setNegativeListener(new DownloadClickListener(downLoadEffectActivity, 2));
                DownloadTask downloadTask = downLoadEffectActivity.downloadTask;
                DownloadState downloadState = downloadTask != null ? downloadTask.state : null;
                // While the task is DOWNLOADING, back press never finishes the activity; the
                // warning appears only when isActive is true, and otherwise nothing happens.
                if (downloadState == DownloadState.DOWNLOADING) {
                    if (downLoadEffectActivity.isActive) {
                        AlertBuilder warningDialogBuilder = downLoadEffectActivity.warningDialogBuilder;
                        Intrinsics.checkNotNull((Object)warningDialogBuilder);
                        warningDialogBuilder.show();
                    }
                } else {
                    // With no task, or any state other than DOWNLOADING, the activity is left at
                    // once.
                    ActivityDownloadEffectBinding binding = downLoadEffectActivity.binding;
                    Intrinsics.checkNotNull((Object)binding);
                    // A getVisibility() of 0 is View.VISIBLE; a visible VideoView that is playing
                    // is paused before finish().
                    if (((VideoView)binding.r)
                                    .getVisibility() == 0) {
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        if (((VideoView)binding.r).isPlaying()) {
                            binding = downLoadEffectActivity.binding;
                            Intrinsics.checkNotNull((Object)binding);
                            ((VideoView)binding.r).pause();
                        }
                    }
                    downLoadEffectActivity.finish();
                }
                return unit;
            }
        }
    }
}
