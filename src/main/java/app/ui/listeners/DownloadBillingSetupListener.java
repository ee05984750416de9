/*
 * Billing connection listener for the download screen, which looks only at the setup result code.
 * On OK it starts an asynchronous query for subscription purchases. The answer goes to a
 * TaskDispatcher of kind 19, built with this listener, the activity and the same client.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import app.core.TaskDispatcher;
import kotlin.jvm.internal.Intrinsics;

/**
 * On a successful setup this queries subscriptions. Any failure or disconnect clears
 * billingStarted so billing can be started again.
 */
public final class DownloadBillingSetupListener implements BillingClientStateListener {
    public final BillingClient billingClient;
    public final DownLoadEffectActivity owner;

    public DownloadBillingSetupListener(DownLoadEffectActivity downLoadEffectActivity, BillingClient billingClient) {
        this.owner = downLoadEffectActivity;
        this.billingClient = billingClient;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Fails at once on a null result, before any field is touched.
        Intrinsics.checkNotNullParameter((Object)billingResult, "billingResult");
        int n = billingResult.getResponseCode();
        DownLoadEffectActivity downLoadEffectActivity = this.owner;
        // Response code 0 is BillingResponseCode.OK.
        if (n == 0) {
            // Only "subs" purchases are queried here.
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
            BillingClient billingClient = this.billingClient;
            // The query returns immediately; purchases arrive later at the dispatcher, and
            // billingStarted stays as it was in the meantime.
            billingClient.queryPurchasesAsync(queryPurchasesParams, new TaskDispatcher(this, downLoadEffectActivity, billingClient, 19));
        } else {
            // Any response code other than 0 clears the flag.
            downLoadEffectActivity.billingStarted = false;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // There is no reconnect attempt here; only the flag is reset.
        this.owner.billingStarted = false;
    }
}
