/*
 * Turns one subscription offer into "basePlan:offer" text for log lines; kind is only stored.
 */
package app.effect;

import com.android.billingclient.api.ProductDetails;

import kotlin.jvm.functions.Function1;

/** Text of one subscription offer for the product-details log lines (kinds 4 and 5). */
public final class OfferFormatter implements Function1<Object, CharSequence> {
    public final int kind;

    public OfferFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object value) {
        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) value;
        // For base plan monthly with offer trial this gives monthly:trial; a null offer id comes
        // out as null through string concatenation, and any other input type throws
        // ClassCastException.
        return offer.getBasePlanId() + ":" + offer.getOfferId();
    }
}
