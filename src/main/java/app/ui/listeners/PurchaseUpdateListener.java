/*
 * Receives two kinds of Play Billing callbacks for PurchaseActivity: product details results and
 * purchase updates. Product details are handed to the UI thread. A non-empty list goes to
 * TaskRunnable with the list. An empty list goes to PurchaseActivityTask case 2, which hides the
 * plan list and purchase button. A purchase update that is both OK and carries a list sends each
 * purchase in the PURCHASED state to PurchaseHandler.verifyPurchase. Other results show an error
 * unless the user cancelled.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.prisaren.videoeffect.activity.PurchaseActivity;

import app.effect.PurchaseHandler;
import app.effect.EmptyArraySupplier;
import app.tasks.TaskRunnable;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener, ProductDetailsResponseListener {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // com.android.billingclient.api.ProductDetailsResponseListener
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(queryProductDetailsResult, "queryProductDetailsResult");
        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
        Intrinsics.checkNotNullExpressionValue(productDetailsList, "getProductDetailsList(...)");
        productDetailsList.size();
        productDetailsList.toString();
        boolean isEmpty = productDetailsList.isEmpty();
        PurchaseActivity purchaseActivity = this.activity;
        if (!isEmpty) {
            purchaseActivity.runOnUiThread(new TaskRunnable(26, purchaseActivity, productDetailsList));
        } else {
            purchaseActivity.runOnUiThread(new PurchaseActivityTask(purchaseActivity, 2));
        }
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        PurchaseActivity purchaseActivity = this.activity;
        // A null list with code 0 does not enter this branch. It falls through to the check below,
        // where 0 is not 1, so the failure message is shown.
        if (responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNull(purchase);
                // Purchases in any state other than 1 (PURCHASED), such as pending, are left
                // without verification.
                if (purchase.getPurchaseState() != 1) {
                    purchase.getPurchaseState();
                } else {
                    BillingClient billingClient = purchaseActivity.billingClient;
                    // Without a billing client the purchase is skipped without any message.
                    if (billingClient != null) {
                        PurchaseHandler.verifyPurchase(purchaseActivity, billingClient, purchase, new EmptyArraySupplier());
                    }
                }
            }
            return;
        }
        // Response code 1 is USER_CANCELED, so backing out of the purchase flow shows no error.
        if (billingResult.getResponseCode() != 1) {
            K1.SnackbarUtils.make(K1.SnackbarUtils.ERROR, purchaseActivity.getApplication(), "Purchase failed, please try again").show();
        }
    }
}
