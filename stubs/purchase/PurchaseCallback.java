// Stand-in for a Play-services/Firebase library internal (the result value of a completed task)
// under the name purchase.PurchaseCallback; type only.
package purchase;

public class PurchaseCallback {
}
