/*
 * Immutable value that pairs a message key with a title and a body string resource. equals and
 * hashCode use all three fields.
 */
package app.reminder;

/**
 * A message variant with resource IDs for localized title and body text.
 */
public final class ReminderMessage {
public final String key;
public final int titleRes;
public final int bodyRes;

public ReminderMessage(int titleRes, int bodyRes, String key) {
    this.key = key;
    this.titleRes = titleRes;
    this.bodyRes = bodyRes;
}


public final boolean equals(Object obj) {
    if (this != obj) {
        if (obj instanceof ReminderMessage) {
            ReminderMessage other = (ReminderMessage) obj;
            // key must not be null, because equals and hashCode call methods on it.
            if (key.equals(other.key) && titleRes == other.titleRes && bodyRes == other.bodyRes) {
            } else return false;
        } else return false;
    }
    return true;
}

public final int hashCode() {
    // The hash is (key*31 + titleRes)*31 + bodyRes, which matches the field order that equals
    // compares.
    int hashCode = key.hashCode();
    return Integer.hashCode(bodyRes)
            + (Integer.hashCode(titleRes) + hashCode * 31) * 31;
}


public final String toString() {
    return "ReminderMessage(key=" + key + ", titleRes=" + titleRes + ", bodyRes=" + bodyRes + ")";
}
}
