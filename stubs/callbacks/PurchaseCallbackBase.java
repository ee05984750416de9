// Stand-in for a Play-services/Firebase completion callback (library internal merged into
// app.effect.PurchaseAcknowledgeListener) under the name callbacks.PurchaseCallbackBase.
package callbacks;

public interface PurchaseCallbackBase {
    void onComplete(Exception exception);
}
