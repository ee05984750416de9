/*
 * Two subscription period constants, monthly_3 and yearly_1, plus Kotlin's cached entries list.
 */
package app.ui.listeners;

public enum SubscriptionPeriod {
    monthly_3,
    yearly_1;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    SubscriptionPeriod() {}
}
