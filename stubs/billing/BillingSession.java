// Stand-in for a Play-services/Firebase library internal (the session handed to a background runnable)
// under the name billing.BillingSession; type only.
package billing;

public class BillingSession {
}
