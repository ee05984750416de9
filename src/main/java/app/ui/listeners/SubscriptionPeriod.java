package app.ui.listeners;

/**
 * Declaration order fixes each constant's ordinal and the order of values().
 */
public enum SubscriptionPeriod {
    monthly_3,
    yearly_1;

    private static final O5.a_2 $ENTRIES = new O5.b_2(values());

    SubscriptionPeriod() {}
}
