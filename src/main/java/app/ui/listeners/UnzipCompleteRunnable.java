/*
 * Finishes DownLoadEffectActivity's extraction step, or shows an informational snackbar, chosen by
 * mode. Mode 0 treats the directory named zipFileName under the effect source directory as the
 * result and logs ok or unzip_fail. On a live screen it then hides the progress views. On success,
 * and when allowed, it starts the permission and recording step; on failure it shows an error
 * snackbar. Finally it re-enables binding.c or binding.d according to the user's premium state.
 */
package app.ui.listeners;

import android.view.View;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import app.core.PathUtils;
import app.effect.EffectPaths;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import databinding.ActivityDownloadEffectBinding;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.io.File;

import K1.SnackbarUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UnzipCompleteRunnable implements Runnable {
    public final int mode;
    public final DownLoadEffectActivity owner;

    public UnzipCompleteRunnable(DownLoadEffectActivity downLoadEffectActivity, int mode) {
        this.mode = mode;
        this.owner = downLoadEffectActivity;
    }

    @Override
    public final void run() {
        int n = this.mode;
        DownLoadEffectActivity downLoadEffectActivity = this.owner;
        switch (n) {
            // Any mode other than 0 only shows an info snackbar built from one string resource.
            default: {
                SnackbarUtils.make(SnackbarUtils.INFO, (Context)downLoadEffectActivity,
                                downLoadEffectActivity.getString(2131886322))
                        .show();
                return;
            }
            case 0: {
                String string = EffectPaths.sourceEffectDir(downLoadEffectActivity);
                File file = new File(PathUtils.join(string, "/", downLoadEffectActivity.zipFileName));
                // Success requires an existing directory; a plain file with that name counts as
                // unzip_fail.
                int n2 = (file.exists() && file.isDirectory()) ? 1 : 0;
                string = n2 != 0 ? "ok" : "unzip_fail";
                downLoadEffectActivity.logDownloadResult(string);
                // A destroyed screen only clears isPurchaseRunning; the result has already been
                // logged above.
                if (downLoadEffectActivity.isScreenDestroyed) {
                    downLoadEffectActivity.isPurchaseRunning = false;
                } else {
                    ActivityDownloadEffectBinding binding = downLoadEffectActivity.binding;
                    Intrinsics.checkNotNull((Object)binding);
                    ((CircularProgressView)binding.h).setVisibility(View.GONE);
                    binding = downLoadEffectActivity.binding;
                    Intrinsics.checkNotNull((Object)binding);
                    ((TextView)binding.q).setVisibility(View.GONE);
                    if (n2 != 0) {
                        // Recording starts on its own only if isNetworkChecked is false and the
                        // activity is RESUMED; DownloadResultHandler resets that flag when a
                        // refetch fails.
                        if (!downLoadEffectActivity.isNetworkChecked &&
                                downLoadEffectActivity.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED) {
                            downLoadEffectActivity.checkPermissionsAndRecord();
                        }
                    } else {
                        SnackbarUtils.make(SnackbarUtils.ERROR, (Context)downLoadEffectActivity,
                                        downLoadEffectActivity.getString(2131886609))
                                .show();
                    }
                    downLoadEffectActivity.isPurchaseRunning = false;
                    // n2 is reused here: 0 when either premium flag is set, 1 otherwise. Premium
                    // users get binding.c re-enabled and everyone else binding.d, matching the
                    // refetch-error path in DownloadResultHandler.
                    n2 = downLoadEffectActivity
                                    .getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0)
                                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) ||
                            downLoadEffectActivity.getSharedPreferences(
                                            "KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0)
                                    .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false) ?
                                    0 :
                                    1;
                    if (n2 == 0) {
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.c).setAlpha(1.0f);
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.c).setEnabled(true);
                    } else {
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.d).setAlpha(1.0f);
                        binding = downLoadEffectActivity.binding;
                        Intrinsics.checkNotNull((Object)binding);
                        ((Button)binding.d).setEnabled(true);
                    }
                }
            }
        }
    }
}
