/*
 * Runs one of two deferred home-screen actions as a Function0: mode 0 shows the activity's loading
 * dialog, and any other mode asks the activity to check the network and load.
 */
package app.ui.listeners;

import android.app.Dialog;

import app.video.ui.MediaHolder;
import com.prisaren.videoeffect.activity.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action run later for the home screen. The mode picks what invoke() does, and invoke() always returns the
 * unit value.
 */
public final class HomeTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final HomeActivity activity;

    public HomeTask(HomeActivity homeActivity, int mode) {
        this.mode = mode;
        this.activity = homeActivity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0:
                // A null loadingDialog makes mode 0 do nothing; the isShowing check keeps an
                // already visible dialog from being shown a second time.
                MediaHolder sessionComponent = activity.loadingDialog;
                if (sessionComponent != null) {
                    try {
                        Dialog dialog = sessionComponent;
                        Intrinsics.checkNotNull(dialog);
                        if (!dialog.isShowing()) {
                            Dialog dialog2 = sessionComponent;
                            Intrinsics.checkNotNull(dialog2);
                            dialog2.show();
                        }
                    } catch (Exception e2) {
                        // A failure while showing is printed, logged with its message and recorded
                        // as a non-fatal exception, and sendUnsentReports pushes the queued
                        // reports now.
                        e2.printStackTrace();
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Error = " + e2.getMessage());
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e2);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().sendUnsentReports();
                    }
                }
                break;
            default:
                // Any mode other than 0 lands here, including negative values.
                activity.checkNetworkAndLoad();
                break;
        }
        return unit;
    }
}
