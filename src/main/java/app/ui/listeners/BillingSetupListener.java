/*
 * Reacts to the end of a Play Billing connection attempt. When setup reports response code 0
 * (BillingResponseCode.OK), it queries the user's subscription purchases and passes a
 * PurchasesResponseHandler as the callback, along with the activity, this same client and the
 * restore flag. Any other setup code closes the connection, so no query is made.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prisaren.videoeffect.activity.PurchaseActivity;

import billing.PurchasesResponseHandler;
import kotlin.jvm.internal.Intrinsics;

public final class BillingSetupListener implements BillingClientStateListener {
    public final PurchaseActivity activity;
    public final BillingClient billingClient;
    /**
     * Forwarded unchanged to PurchasesResponseHandler; this class never reads it itself.
     */
    public final boolean restoreRequested;

    public BillingSetupListener(BillingClient billingClient, PurchaseActivity purchaseActivity, boolean restoreRequested) {
        this.billingClient = billingClient;
        this.activity = purchaseActivity;
        this.restoreRequested = restoreRequested;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingServiceDisconnected() {
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        BillingClient billingClient = this.billingClient;
        if (responseCode == 0) {
            // Only the "subs" product type is queried, so one-time in-app purchases are not part
            // of the result.
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseHandler(this, this.activity, billingClient, this.restoreRequested));
        } else {
            billingClient.endConnection();
        }
    }
}
