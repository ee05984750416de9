/*
 * Holds the fixed set of reminder texts as static values built when the class loads. There are six
 * general messages and four single ones exposed as fields. allMessages lists the general ones
 * first, then the single ones, ten in all.
 */
package app.reminder;

import kotlin.collections.CollectionsKt;

import com.prisaren.videoeffect.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ReminderMessages {
/**
 * General reminder messages.
 */
public static final List<ReminderMessage> messages = CollectionsKt.listOf(new ReminderMessage[]{
    new ReminderMessage(R.string.notif_quick_shot_title, R.string.notif_quick_shot_body, "notif_quick_shot"),
    new ReminderMessage(R.string.notif_be_hero_title, R.string.notif_be_hero_body, "notif_be_hero"),
    new ReminderMessage(R.string.notif_no_props_title, R.string.notif_no_props_body, "notif_no_props"),
    new ReminderMessage(R.string.notif_weekend_title, R.string.notif_weekend_body, "notif_weekend"),
    new ReminderMessage(R.string.notif_share_title, R.string.notif_share_body, "notif_share"),
    new ReminderMessage(R.string.notif_with_friends_title, R.string.notif_with_friends_body, "notif_with_friends")
});
/**
 * Single messages, each reachable on its own.
 */
public static final ReminderMessage likedMessage = new ReminderMessage(R.string.notif_liked_title, R.string.notif_liked_body, "notif_liked");
/**
 * Each key is the shared stem of its title and body resource names. For example, notif_untried
 * goes with notif_untried_title and notif_untried_body. All ten keys are distinct.
 */
public static final ReminderMessage untriedMessage = new ReminderMessage(R.string.notif_untried_title, R.string.notif_untried_body, "notif_untried");
public static final ReminderMessage unfinishedMessage = new ReminderMessage(R.string.notif_unfinished_title, R.string.notif_unfinished_body, "notif_unfinished");
/**
 * In allMessages the single messages sit at indices 6 to 9: liked at 6, untried at 7, unfinished
 * at 8 and last result at 9.
 */
public static final ReminderMessage lastResultMessage = new ReminderMessage(R.string.notif_last_result_title, R.string.notif_last_result_body, "notif_last_result");

/** All messages: the general ones followed by the single ones. */
public static final ArrayList<ReminderMessage> allMessages = (ArrayList<ReminderMessage>) CollectionsKt.plus(messages, CollectionsKt.listOf(new ReminderMessage[]{likedMessage, untriedMessage, unfinishedMessage, lastResultMessage}));
}
