/*
 * Processes one billing Purchase. A completed purchase is saved to preferences as the active
 * subscription and then acknowledged if that is still needed. The callback runs after
 * acknowledgement, or immediately when no acknowledgement happens.
 */
package app.effect;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.prefs.Prefs;
import kotlin.jvm.functions.Function0;
import runtime.Intrinsics;
import app.ui.listeners.SubscriptionPeriod;

public abstract class PurchaseHandler {
    public static void verifyPurchase(Context context, BillingClient billingClient, Purchase purchase, Function0 callback) {
        Intrinsics.checkNotNullParameter("context", context);
        Intrinsics.checkNotNullParameter("billingClient", billingClient);
        // 1 is the billing library's PURCHASED state; pending or unspecified purchases save
        // nothing and only run the callback.
        if (purchase.getPurchaseState() != 1) {
            callback.invoke();
            return;
        }
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        // The token stored in KEY_PURCHASE_COMMON_VALUE is compared before purchasedToken is
        // written below. The result becomes the subscribed flag that keeps
        // PurchaseAcknowledgeListener from logging analytics.
        boolean sameToken = Intrinsics.areEqual(applicationContext.getSharedPreferences("KEY_PURCHASE_COMMON_VALUE", 0)
                .getString("purchasedToken", ""), purchase.getPurchaseToken());
        // Only the first product id is used, so a purchase with an empty product list throws here.
        String productId = (String) purchase.getProducts().get(0);
        // The subscribed flag and ids are saved before acknowledgement, so they stay saved even if
        // acknowledging fails later.
        Prefs.setSubscribed(applicationContext, true);
        String purchaseToken = purchase.getPurchaseToken();
        Intrinsics.checkNotNullExpressionValue("getPurchaseToken(...)", purchaseToken);
        Prefs.putString(applicationContext, "purchasedToken", purchaseToken);
        Intrinsics.checkNotNull(productId);
        Prefs.putString(applicationContext, "purchasedProductId", productId);
        if (productId.equals(SubscriptionPeriod.monthly_3.toString())) {
            Prefs.putString(applicationContext, "subType", "Monthly 3 Subscription");
        } else if (productId.equals(SubscriptionPeriod.yearly_1.toString())) {
            Prefs.putString(applicationContext, "subType", "Yearly Subscription");
        }
        // An already acknowledged purchase skips acknowledgement and therefore never logs
        // analytics.
        if (purchase.isAcknowledged()) {
            callback.invoke();
            return;
        }
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                .build(), new PurchaseAcknowledgeListener(productId, sameToken, applicationContext, callback));
    }
}
