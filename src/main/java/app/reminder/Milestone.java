package app.reminder;

/**
 * Scheduled milestone definition.
 * Each milestone fires at a day offset, at the given hour and minute 30.
 *
 * @param tag           name of the scheduled work
 * @param dayOffset     days after which to fire
 * @param hour          hour of day in local time (0-23)
 * @param channelId     notification channel to use
 */
public final class Milestone {
public final String tag;
public final int dayOffset;
public final int hour;
public final String channelId;

/**
 * The argument order is tag, dayOffset, channelId, hour, which differs from the field order.
 */
public Milestone(String tag, int dayOffset, String channelId, int hour) {
    this.tag = tag;
    this.dayOffset = dayOffset;
    this.hour = hour;
    this.channelId = channelId;
}


/**
 * The minute is fixed at 30 for every milestone, so it takes no part in equality.
 */
public final boolean equals(Object obj) {
    if (this != obj) {
        if (obj instanceof Milestone) {
            Milestone other = (Milestone) obj;
            if (tag.equals(other.tag) && dayOffset == other.dayOffset && hour == other.hour && channelId.equals(other.channelId)) {
            } else return false;
        } else return false;
    }
    return true;
}

public final int hashCode() {
    int hashCode = tag.hashCode();
    // The constant 30 stands in for the fixed minute, keeping this hash consistent with the five
    // values toString reports.
    return channelId.hashCode()
            + (Integer.hashCode(30) + (Integer.hashCode(hour) + (Integer.hashCode(dayOffset) + hashCode * 31) * 31) * 31) * 31;
}


public final String toString() {
    return "Milestone(tag=" + tag + ", dayOffset=" + dayOffset + ", hour=" + hour + ", minute=30, channelId=" + channelId + ")";
}
}
