/*
 * Posts one reminder notification described by the work input: message key, channel, hour, minute
 * and tag. When it runs outside 9:00–21:30, it queues the same reminder again through
 * ReminderScheduler with a null day offset and sends nothing. A missing key or tag, a denied
 * notification permission, or a key absent from ReminderMessages.allMessages ends the work
 * quietly. Every path returns success, so WorkManager never retries the work.
 */
package com.prisaren.videoeffect.reminder;


import androidx.work.ListenableWorker.Result;

import app.reminder.Milestone;
import app.reminder.ReminderMessage;
import app.reminder.ReminderMessages;
import app.reminder.ReminderScheduler;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.HomeActivity;

import java.util.Calendar;
import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.PermissionChecker;

public final class ReminderWorker extends Worker {

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String messageKey = getInputData().getString("message_key");
        if (messageKey == null) return Result.success();

        String channelId = getInputData().getString("channel_id");
        if (channelId == null) channelId = "reminder_default";

        // The fallback values 19 and 30 only feed the reschedule below. The notification path does
        // not use them.
        int targetHour = getInputData().getInt("hour", 19);
        int targetMinute = getInputData().getInt("minute", 30);
        String tag = getInputData().getString("tag");
        if (tag == null) return Result.success();

        // Skip notification if current time is outside the 9:00-21:30 window
        Calendar cal = Calendar.getInstance();
        int nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        // The window includes 9:00 and excludes 21:30. At 21:45, 21*60+45 = 1305 ≥ 1290, so the
        // reminder is rescheduled. At 9:00, 540 is not below 540, so it is sent.
        if (nowMin < 9 * 60 || nowMin >= 21 * 60 + 30) {
            List<Milestone> MILESTONES = ReminderScheduler.MILESTONES;
            // Reschedule for the same time
            ReminderScheduler.scheduleReminder(
                getApplicationContext(),
                tag,
                targetHour,
                targetMinute,
                channelId,
                messageKey,
                null
            );
            return Result.success();
        }

        // Context and permission
        Context context = getApplicationContext();
        // From API 33 on, posting needs the runtime POST_NOTIFICATIONS permission. Without it the
        // reminder is dropped, not retried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
            return Result.success();
        }

        // Fetch message from ReminderMessages by key
        ReminderMessage selectedMessage = null;
        // A linear search that takes the first message whose key matches.
        for (ReminderMessage m : ReminderMessages.allMessages) {
            if (m.key.equals(messageKey)) {
                selectedMessage = m;
                break;
            }
        }

        if (selectedMessage == null) return Result.success();

        // Create notification channel if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Only "reminder_quiet" gets low importance and the quiet channel name. Every other
            // ID, including the "reminder_default" fallback, uses default importance.
            int channelImportance = channelId.equals("reminder_quiet") ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getString(
                    channelId.equals("reminder_quiet") ? R.string.reminder_channel_quiet_name : R.string.reminder_channel_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
            manager.createNotificationChannel(channel);
        }

        // Tap intent
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context. CLEAR_TOP
        // reuses an existing HomeActivity and finishes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 2001 and FLAG_UPDATE_CURRENT reuse the same PendingIntent for every
        // reminder. FLAG_IMMUTABLE meets the mutability flag requirement on newer Android
        // versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                2001,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Build and send
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_app_icon_notification_24);
        builder.setContentTitle(context.getString(selectedMessage.titleRes));
        builder.setContentText(context.getString(selectedMessage.bodyRes));
        // Removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        NotificationManagerCompat sender = NotificationManagerCompat.from(context);
        // The fixed ID 2001 means a new reminder replaces any earlier one that is still shown,
        // instead of stacking.
        sender.notify(2001, notification);

        return Result.success();
    }

}
