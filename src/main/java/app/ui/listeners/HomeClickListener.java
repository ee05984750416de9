/*
 * Handles clicks on a home-screen dialog, with the mode fixed at construction choosing one of
 * three actions; each of them dismisses the dialog held in dialogBuilder.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.effect.list.PagerAdapter;
import app.effect.page.EffectListFragment;
import com.prisaren.videoeffect.activity.HomeActivity;
import dialog.AlertBuilder;
import utils.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * 0 resets the lists on pager pages 0 and 1, 1 opens the wireless settings screen, and any
     * other value calls AppUtils.launch with a null second argument.
     */
    public final int mode;
    public final AlertBuilder dialogBuilder;
    public final HomeActivity activity;

    public HomeClickListener(AlertBuilder dialogBuilder, HomeActivity activity, int mode) {
        this.mode = mode;
        this.dialogBuilder = dialogBuilder;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        HomeActivity activity = this.activity;
        AlertBuilder dialogBuilder = this.dialogBuilder;
        switch (mode) {
            case 0:
                dialogBuilder.dismiss();
                // Both pages must be EffectListFragment instances or the cast throws
                // ClassCastException; a null pagerAdapter fails checkNotNull with
                // NullPointerException.
                PagerAdapter pagerAdapter = activity.pagerAdapter;
                Intrinsics.checkNotNull(pagerAdapter);
                Object obj = pagerAdapter.getItem(0);
                ((EffectListFragment) obj).resetList();
                PagerAdapter pagerAdapter2 = activity.pagerAdapter;
                Intrinsics.checkNotNull(pagerAdapter2);
                Object obj2 = pagerAdapter2.getItem(1);
                ((EffectListFragment) obj2).resetList();
                return;
            case 1:
                // Starts the system wireless settings screen through its standard action string,
                // then dismisses the dialog.
                activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                dialogBuilder.dismiss();
                return;
            default:
                dialogBuilder.dismiss();
                AppUtils.launch(activity, null);
                return;
        }
    }

    /**
     * This form fixes mode at 1.
     */
    public HomeClickListener(HomeActivity activity, AlertBuilder dialogBuilder) {
        this.mode = 1;
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }
}
