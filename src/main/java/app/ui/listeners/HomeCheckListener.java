/*
 * Listens on HomeActivity for two results and shows an alert when either one needs the user's
 * attention. onListLoaded compares the first fetched effect with the effect already shown on the
 * first pager page. onResult compares a required size with the device's free space. Each alert
 * pairs a HomeClickListener negative action with a DismissClickListener positive action.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.effect.page.EffectListFragment;
import app.effects.IntCallback;
import app.effects.ListCallback;
import app.effect.list.PagerAdapter;
import model.Effect;
import dialog.AlertBuilder;
import utils.AppUtils;
import app.effect.page.DismissClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class HomeCheckListener implements ListCallback, IntCallback {
    public final HomeActivity owner;

    public HomeCheckListener(HomeActivity homeActivity) {
        this.owner = homeActivity;
    }

    @Override
    public void onListLoaded(List list) {
        // Null or empty lists are ignored.
        if (list == null || list.isEmpty()) {
            return;
        }
        HomeActivity homeActivity = this.owner;
        PagerAdapter pagerAdapter = homeActivity.pagerAdapter;
        Intrinsics.checkNotNull((Object)pagerAdapter);
        ArrayList effects = ((EffectListFragment)pagerAdapter.getPage(0)).effects;
        Intrinsics.checkNotNull((Object)effects);
        // Index into page 0's effects: 1 when the boolean resource is false, 0 when it is true;
        // that list must have an element at this index.
        int n2 = !homeActivity.getResources().getBoolean(2131034117) ? 1 : 0;
        // Only differing ids raise the alert; equal ids return silently.
        if (((Effect)list.get(0)).getId() != ((Effect)effects.get(n2)).getId()) {
            AlertBuilder alertBuilder = new AlertBuilder(homeActivity);
            alertBuilder.setMessage(homeActivity.getString(2131886319));
            alertBuilder.setTitle(homeActivity.getString(2131886523));
            alertBuilder.setNegativeListener(new HomeClickListener(alertBuilder, homeActivity, 0));
            alertBuilder.setPositiveListener(new DismissClickListener(alertBuilder, 9));
            alertBuilder.show();
        }
    }

    @Override
    public void onResult(int n) {
        if (n <= 0) {
            return;
        }
        HomeActivity homeActivity = this.owner;
        long l = AppUtils.getFreeSpace(homeActivity);
        // A value of -1 from getFreeSpace skips the check. Example: free 50,000,000 with n
        // 80,000,000 shows the alert; free 100,000,000 does not.
        if (l != -1L && l < (long)n) {
            AlertBuilder alertBuilder = new AlertBuilder(homeActivity);
            alertBuilder.setMessage(homeActivity.getString(2131886311));
            alertBuilder.setTitle(homeActivity.getString(2131886504));
            HomeClickListener homeClickListener = new HomeClickListener(alertBuilder, homeActivity, 2);
            alertBuilder.setNegativeListener(homeClickListener);
            alertBuilder.setPositiveListener(new DismissClickListener(alertBuilder, 11));
            alertBuilder.show();
        }
    }
}
