package app.reminder;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;



import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


import android.content.Context;

import com.prisaren.videoeffect.reminder.ReminderWorker;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Days 1, 3 and 7 use the default channel at hour 19. Days 14 and 30 use the quiet channel at hour
 * 12. All of them fire at minute 30.
 */
public abstract class ReminderScheduler {
/**
 * All milestone definitions with their timing configurations.
 */
public static final List<Milestone> MILESTONES = CollectionsKt.listOf(new Milestone[]{
    new Milestone("reminder_d1", 1, "reminder_default", 19),
    new Milestone("reminder_d3", 3, "reminder_default", 19),
    new Milestone("reminder_d7", 7, "reminder_default", 19),
    new Milestone("reminder_d14", 14, "reminder_quiet", 12),
    new Milestone("reminder_d30", 30, "reminder_quiet", 12)
});

/**
 * Schedules a one-time WorkManager job, replacing any unique work with the same tag.
 * If dayOffset is non-null, the job fires dayOffset days from now at the given time,
 * shifted by a further number of minutes.
 * If no dayOffset, the job fires at the next occurrence of the given hour:minute
 * (today if still in the future, otherwise tomorrow).
 */
public static void scheduleReminder(Context context, String tag, int hour, int minute, String channelId, String messageKey, Integer dayOffset) {
    Calendar calendarInstance = Calendar.getInstance();
    if (dayOffset != null) {
        // Adding past the year end rolls into the next year, so Dec 30
        // plus 3 becomes Jan 2.
        calendarInstance.add(Calendar.DAY_OF_YEAR, dayOffset);
        // Zeroing the second and millisecond pins the trigger to the exact minute.
        calendarInstance.set(Calendar.HOUR_OF_DAY, hour);
        calendarInstance.set(Calendar.MINUTE, minute);
        calendarInstance.set(Calendar.SECOND, 0);
        calendarInstance.set(Calendar.MILLISECOND, 0);
        // The shift is added after the time is pinned, so the set calls cannot overwrite it. It
        // may carry over into the next hour or day.
        calendarInstance.add(Calendar.MINUTE, kotlin.random.Random.Default.nextInt(60));
    } else {
        calendarInstance.set(Calendar.HOUR_OF_DAY, hour);
        calendarInstance.set(Calendar.MINUTE, minute);
        calendarInstance.set(Calendar.SECOND, 0);
        calendarInstance.set(Calendar.MILLISECOND, 0);
        // A time equal to now counts as past and is moved to tomorrow.
        if (!calendarInstance.after(Calendar.getInstance())) {
            calendarInstance.add(Calendar.DAY_OF_YEAR, 1);
        }
    }
    long timeInMillis = calendarInstance.getTimeInMillis() - System.currentTimeMillis();
    // A target already behind the clock runs at once instead of receiving a negative delay.
    if (timeInMillis < 0) {
        timeInMillis = 0;
    }
    Data.Builder dataBuilder = new Data.Builder();
    dataBuilder.put("message_key", messageKey);
    dataBuilder.put("channel_id", channelId);
    dataBuilder.put("hour", Integer.valueOf(hour));
    dataBuilder.put("minute", Integer.valueOf(minute));
    dataBuilder.put("tag", tag);
    Data data = dataBuilder.build();
    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ReminderWorker.class);
    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
    builder.setInitialDelay(timeInMillis, timeUnit);
    builder.setInputData(data);
    builder.addTag("reminder_group");
    OneTimeWorkRequest request = builder.build();
    WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, Collections.singletonList(request));
}
}
