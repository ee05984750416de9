/*
 * Runs one of four actions on PurchaseActivity, chosen by caseId when the task is built. Each view
 * case reads the activity's binding and requires it non-null, so the task must run after the
 * binding is set and on the UI thread. Case 0 reveals the close button. Case 1 plays a video in
 * videoView. Case 2 hides the plan list and purchase button; PurchaseUpdateListener posts it when
 * no product details arrive. Any other id reconnects the billing client.
 */
package app.ui.listeners;

import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.prisaren.videoeffect.activity.PurchaseActivity;

import image.transition.CallbackAdapter;
import app.core.PathUtils;
import databinding.ActivityPurchaseBinding;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseActivityTask implements Runnable {
    public final PurchaseActivity activity;
    public final int caseId;

    public PurchaseActivityTask(PurchaseActivity purchaseActivity, int caseId) {
        this.caseId = caseId;
        this.activity = purchaseActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseId;
        PurchaseActivity purchaseActivity = this.activity;
        switch (i) {
            case 0:
                ActivityPurchaseBinding activityPurchaseBinding = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                activityPurchaseBinding.closeButton.setVisibility(0);
                return;
            case 1:
                // The URI joins the android.resource scheme, the app's package name and a fixed
                // numeric path. It is stored in videoUrl first, and the URI given to the view is
                // parsed back from that field.
                String str = PathUtils.concat("android.resource://", purchaseActivity.getPackageName(), "/2131820598");
                purchaseActivity.videoUrl = str;
                ActivityPurchaseBinding activityPurchaseBinding2 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding2);
                activityPurchaseBinding2.videoView.setVisibility(0);
                ActivityPurchaseBinding activityPurchaseBinding3 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding3);
                // The prepared listener is attached before setVideoURI, so it is in place before
                // preparation can complete.
                activityPurchaseBinding3.videoView.setOnPreparedListener(new VideoPreparedListener(2, purchaseActivity));
                Uri parse = Uri.parse(purchaseActivity.videoUrl);
                Objects.toString(parse);
                ActivityPurchaseBinding activityPurchaseBinding4 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding4);
                activityPurchaseBinding4.videoView.setVideoURI(parse);
                ActivityPurchaseBinding activityPurchaseBinding5 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding5);
                activityPurchaseBinding5.videoView.start();
                return;
            case 2:
                ActivityPurchaseBinding activityPurchaseBinding6 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding6);
                activityPurchaseBinding6.planLayout.setVisibility(8);
                ActivityPurchaseBinding activityPurchaseBinding7 = purchaseActivity.binding;
                Intrinsics.checkNotNull(activityPurchaseBinding7);
                activityPurchaseBinding7.purchaseButton.setVisibility(8);
                return;
            default:
                // A finishing or destroyed activity is skipped, so a posted reconnect does not
                // open a billing connection for a screen that is closing. A null billingClient
                // also does nothing.
                if (purchaseActivity.isFinishing() || purchaseActivity.isDestroyed()) {
                    return;
                }
                BillingClient billingClient = purchaseActivity.billingClient;
                if (billingClient != null) {
                    billingClient.startConnection(new CallbackAdapter(purchaseActivity));
                    return;
                }
                return;
        }
    }
}
