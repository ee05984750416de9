// Stands in for the Play Store side of Play Billing (the billing service that BillingClient binds to), which
// cannot be reached here. StoreBilling.newBuilder(context) takes the place of BillingClient.newBuilder(context):
// where the Play Store app is installed, build() hands on to the served library's own client; elsewhere it
// returns StoreBillingClient, a plain stand-in that answers unpaid: it connects, knows the two subscriptions
// (monthly_3, yearly_1) with their prices and offers, owns no purchase, and cannot complete a purchase. Only a
// test's own call to setPurchases() gives it a purchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingChoiceInfoResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingProgramAvailabilityListener;
import com.android.billingclient.api.BillingProgramInformationDialogListener;
import com.android.billingclient.api.BillingProgramInformationDialogParams;
import com.android.billingclient.api.BillingProgramReportingDetailsListener;
import com.android.billingclient.api.BillingProgramReportingDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingChoiceInfoParams;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.LaunchExternalLinkParams;
import com.android.billingclient.api.LaunchExternalLinkResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoreBilling {
    private static volatile List<Purchase> purchases = Collections.emptyList();

    private StoreBilling() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** For tests only: the purchases the stand-in store reports as owned. */
    public static void setPurchases(List<Purchase> owned) {
        purchases = owned == null ? Collections.<Purchase>emptyList() : new ArrayList<>(owned);
    }

    public static final class Builder {
        private final Context context;
        private PendingPurchasesParams pendingPurchasesParams;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (hasStore(context)) {
                return BillingClient.newBuilder(context).enablePendingPurchases(pendingPurchasesParams)
                        .setListener(listener).build();
            }
            return new StoreBillingClient(listener);
        }
    }

    static boolean hasStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    static ProductDetails product(String json) {
        try {
            Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String phase(long micros, String price, String period, int recurrenceMode, int cycles) {
        return "{\"priceAmountMicros\":" + micros + ",\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"" + price
                + "\",\"billingPeriod\":\"" + period + "\",\"recurrenceMode\":" + recurrenceMode
                + ",\"billingCycleCount\":" + cycles + "}";
    }

    static String offer(String basePlanId, String offerId, String... phases) {
        return "{\"basePlanId\":\"" + basePlanId + "\"," + (offerId != null ? "\"offerId\":\"" + offerId + "\"," : "")
                + "\"offerIdToken\":\"" + basePlanId + (offerId != null ? ":" + offerId : "") + "\",\"offerTags\":[],"
                + "\"pricingPhases\":[" + String.join(",", phases) + "]}";
    }

    static String subscription(String productId, String name, String... offers) {
        return "{\"productId\":\"" + productId + "\",\"type\":\"subs\",\"title\":\"" + name + "\",\"name\":\"" + name
                + "\",\"description\":\"\",\"subscriptionOfferDetails\":[" + String.join(",", offers) + "]}";
    }

    /** The two subscriptions that the purchase screen queries, with their base plans and offers. */
    static List<ProductDetails> products() {
        String monthly = phase(4990000L, "$4.99", "P1M", 1, 0);
        List<ProductDetails> list = new ArrayList<>();
        list.add(product(subscription("monthly_3", "Monthly",
                offer("monthly-3-trials-3days", "trial-3-days", phase(0L, "Free", "P3D", 2, 1), monthly),
                offer("monthly-3-trials-3days", null, monthly),
                offer("monthly-3-saleoff-1m", "sale-off-1m", phase(2490000L, "$2.49", "P1M", 2, 1), monthly),
                offer("monthly-3-saleoff-1m", null, monthly))));
        list.add(product(subscription("yearly_1", "Yearly",
                offer("video-effect-maker-yearly-1", null, phase(29990000L, "$29.99", "P1Y", 1, 0)))));
        return list;
    }

    /** A BillingClient whose store answers unpaid; every answer arrives on the main thread. */
    public static final class StoreBillingClient extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean ready;

        StoreBillingClient(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Always reports OK on the main thread with no service to bind, so
            // onBillingServiceDisconnected is never called, unlike Play Billing.
            ready = true;
            handler.post(() -> stateListener.onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK)));
        }

        @Override
        public void endConnection() {
            ready = false;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public int getConnectionState() {
            // A client that has not yet connected reports CLOSED here, where Play Billing reports
            // DISCONNECTED, and CONNECTING never occurs.
            return ready ? BillingClient.ConnectionState.CONNECTED : BillingClient.ConnectionState.CLOSED;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
            // The query parameters are ignored: both subscriptions come back whatever product IDs
            // or type were asked for, whereas Play Billing returns only the requested products.
            List<ProductDetails> details = products();
            handler.post(() -> responseListener.onProductDetailsResponse(result(BillingClient.BillingResponseCode.OK),
                    QueryProductDetailsResult.create(details, new ArrayList<>())));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
            // The product type in the parameters is ignored, so every purchase given to
            // setPurchases is reported for subscription and one-time queries alike; the list is
            // copied before posting.
            List<Purchase> owned = new ArrayList<>(purchases);
            handler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), owned));
        }

        /** The store cannot be reached, so no purchase can be made: the flow fails as unavailable. */
        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            BillingResult unavailable = result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
            if (listener != null) {
                handler.post(() -> listener.onPurchasesUpdated(unavailable, null));
            }
            return unavailable;
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
            // Answers OK for any parameters without looking at the purchase token, where Play
            // Billing checks the token with the store.
            handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.OK)));
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // Every feature is reported as unsupported, including ones Play Billing supports, such
            // as subscriptions.
            return result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        @Override
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
            return result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        @Override
        public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
            return result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        @Override
        public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
            return result(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        /**
         * This and the following async calls do nothing, so their listeners are never called,
         * whereas Play Billing answers each listener.
         */
        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        }

        @Override
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
        }

        @Override
        public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams params, BillingProgramReportingDetailsListener l) {
        }

        @Override
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
        }

        @Override
        public void getBillingChoiceInfoAsync(GetBillingChoiceInfoParams params, BillingChoiceInfoResponseListener l) {
        }

        @Override
        public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
        }

        @Override
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
        }

        @Override
        public void isBillingProgramAvailableAsync(int program, BillingProgramAvailabilityListener l) {
        }

        @Override
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
        }

        @Override
        public void launchExternalLink(Activity activity, LaunchExternalLinkParams params, LaunchExternalLinkResponseListener l) {
        }

        @Override
        public void showBillingProgramInformationDialog(Activity activity, BillingProgramInformationDialogParams params, BillingProgramInformationDialogListener l) {
        }
    }
}
