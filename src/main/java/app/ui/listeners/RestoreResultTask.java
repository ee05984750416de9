/*
 * Shows the result of a purchase lookup on PurchaseActivity's screen; it touches views, so it must
 * run on the UI thread. Case 0 treats the user as subscribed: it hides the plan list and purchase
 * button and shows the purchased layout. Any other id treats no purchase as found. It hides the
 * purchased layout, and shows plans and the purchase button only if both products have loaded.
 * showToast adds a success or error message, so callers can update the layout without one.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.PurchaseActivity;

import databinding.ActivityPurchaseBinding;
import kotlin.jvm.internal.Intrinsics;

public final class RestoreResultTask implements Runnable {
    public final PurchaseActivity activity;
    public final int caseId;
    public final boolean showToast;

    public RestoreResultTask(boolean showToast, PurchaseActivity purchaseActivity, int caseId) {
        this.caseId = caseId;
        this.showToast = showToast;
        this.activity = purchaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        PurchaseActivity purchaseActivity = this.activity;
        boolean z = this.showToast;
        switch (i) {
            case 0:
                if (z) {
                    K1.SnackbarUtils.make(K1.SnackbarUtils.SUCCESS, purchaseActivity.getApplication(), "Successfully restored").show();
                }
                ActivityPurchaseBinding activityPurchaseBinding = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                activityPurchaseBinding.planLayout.setVisibility(8);
                ActivityPurchaseBinding activityPurchaseBinding2 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding2);
                activityPurchaseBinding2.purchaseButton.setVisibility(8);
                ActivityPurchaseBinding activityPurchaseBinding3 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding3);
                activityPurchaseBinding3.purchasedLayout.setVisibility(0);
                return;
            default:
                if (z) {
                    K1.SnackbarUtils.make(K1.SnackbarUtils.ERROR, purchaseActivity.getApplication(), "Oops, No purchase found.").show();
                }
                // Both standardProduct and yearlyProduct must be non-null. If either is missing,
                // the plan list and button keep their current visibility, which
                // PurchaseActivityTask case 2 may have set to hidden.
                if (purchaseActivity.standardProduct != null && purchaseActivity.yearlyProduct != null) {
                    ActivityPurchaseBinding activityPurchaseBinding4 = purchaseActivity.binding;
                    Intrinsics.checkNotNull(activityPurchaseBinding4);
                    activityPurchaseBinding4.planLayout.setVisibility(0);
                    ActivityPurchaseBinding activityPurchaseBinding5 = purchaseActivity.binding;
                    Intrinsics.checkNotNull(activityPurchaseBinding5);
                    activityPurchaseBinding5.purchaseButton.setVisibility(0);
                }
                ActivityPurchaseBinding activityPurchaseBinding6 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding6);
                activityPurchaseBinding6.purchasedLayout.setVisibility(8);
                return;
        }
    }
}
