/*
 * Handles the result of an owned-purchases query on the billing client. The client's connection is
 * always ended once the outcome is settled: at once on a failed query or when nothing is
 * purchased, and from the verification callback when a purchase is found. Only the first purchased
 * entry is stored and verified. Its product id is written to the common purchase preferences
 * before verification starts.
 */
package billing;

import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prisaren.videoeffect.activity.PurchaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.effect.PurchaseHandler;
import app.prefs.Prefs;
import app.ui.listeners.BillingSetupListener;
import app.ui.listeners.RestoreResultTask;
import kotlin.Unit;

/**
 * Answers the owned-subscriptions query of the purchase screen: a purchased subscription is stored and verified
 * and the screen shows it as restored (RestoreResultTask 0); with none the subscription values are cleared,
 * premium is turned off and the plans stay (RestoreResultTask 1). restoreRequested decides the message.
 */
public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final PurchaseActivity activity;
    public final BillingClient billingClient;
    public final boolean restoreRequested;

    public PurchasesResponseHandler(BillingSetupListener setupListener, PurchaseActivity activity, BillingClient billingClient, boolean restoreRequested) {
        this.activity = activity;
        this.billingClient = billingClient;
        this.restoreRequested = restoreRequested;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Any code other than 0 (OK) ends the connection without touching stored values or the UI,
        // so the screen keeps what it showed.
        if (billingResult.getResponseCode() != 0) {
            billingClient.endConnection();
            return;
        }
        List<Purchase> purchased = new ArrayList<>();
        for (Purchase purchase : list) {
            // State 1 is PURCHASED; pending purchases are skipped.
            if (purchase.getPurchaseState() == 1) {
                purchased.add(purchase);
            }
        }
        if (!purchased.isEmpty()) {
            // Only the first purchased entry counts; with two owned subscriptions the second is
            // never stored or verified.
            Purchase purchase = purchased.get(0);
            // Mode 0 is MODE_PRIVATE; apply writes in the background, so the value may not be on
            // disk yet when verification starts.
            SharedPreferences.Editor editor = activity.getBaseContext().getSharedPreferences("KEY_PURCHASE_COMMON_VALUE", 0).edit();
            // Takes the first product id of the purchase, so the purchase must carry at least one
            // product.
            editor.putString("checkPurchaseStatus", purchase.getProducts().get(0));
            editor.apply();
            // The connection stays open until this callback runs, because verifyPurchase receives
            // the same client; the screen update is posted to the UI thread whatever thread calls
            // back.
            PurchaseHandler.verifyPurchase(activity, billingClient, purchase, () -> {
                activity.runOnUiThread(new RestoreResultTask(restoreRequested, activity, 0));
                billingClient.endConnection();
                return Unit.INSTANCE;
            });
            // Returning here keeps the no-subscription reset below from running on a purchased
            // result.
            return;
        }
        // Every stored subscription value is reset together, so a lapsed subscription leaves no
        // product id, token or premium flag behind.
        Prefs.putString(activity.getBaseContext(), "subType", "No Subscription");
        Prefs.putString(activity.getBaseContext(), "purchasedProductId", "");
        Prefs.putString(activity.getBaseContext(), "purchasedToken", "");
        Prefs.setPremium(activity.getBaseContext(), false);
        activity.runOnUiThread(new RestoreResultTask(restoreRequested, activity, 1));
        // Ended after the UI task is posted; the posted task itself does not use the client.
        billingClient.endConnection();
    }
}
