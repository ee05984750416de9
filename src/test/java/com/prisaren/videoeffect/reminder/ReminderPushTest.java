/*
 * Robolectric tests of the app's reminder and push notifications. The first test runs
 * ReminderWorker once through a WorkManager that uses a synchronous executor. It shifts the JVM
 * default time zone so local time is noon, and checks the notification the worker posts. It then
 * fires the app's onStop and polls until each of ReminderScheduler.MILESTONES has one live unique
 * work, due about dayOffset days ahead. The second test hands PushNotificationService a
 * notification-type RemoteMessage and reads back what it posted.
 */
package com.prisaren.videoeffect.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.utils.SynchronousExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.application.MyApplication;
import com.prisaren.videoeffect.service.PushNotificationService;

import app.reminder.Milestone;
import app.reminder.ReminderScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Reminders scheduled when the app goes to the background, posted in their hours; push messages. */
@RunWith(RobolectricTestRunner.class)
public class ReminderPushTest {

    /**
     * Keeps every WorkInfo whose state is not CANCELLED, in input order; an empty list gives an
     * empty list. WorkManager keeps cancelled work in its records, so without this filter the
     * counts below would include entries that never run.
     */
    private static List<WorkInfo> live(List<WorkInfo> infos) {
        List<WorkInfo> out = new ArrayList<>();
        for (WorkInfo info : infos) {
            if (info.getState() != WorkInfo.State.CANCELLED) {
                out.add(info);
            }
        }
        return out;
    }

    @Test
    public void workerPostsInItsHoursAndBackgroundSchedulesEachMilestone() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // No startup provider runs under Robolectric; the app's WorkManager is set up here, in the app's
        // own process (WorkManager runs work at once only there).
        ShadowApplication.setProcessName(app.getPackageName());
        // WorkManager may be initialized only once per process, so the guard lets this test run
        // after another one that already set it up. SynchronousExecutor runs each task on the
        // calling thread.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, new Configuration.Builder()
                    .setDefaultProcessName(app.getPackageName()).setExecutor(new SynchronousExecutor()).build());
        }
        WorkManager workManager = WorkManager.getInstance(app);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The default zone is JVM-wide state shared with other tests, so it is saved here and
        // restored in the finally block.
        TimeZone zone = TimeZone.getDefault();
        // A time zone in which it is now about noon, inside the worker's 9:00-21:30 window.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes to add to UTC to reach 12:00 local time. At 08:15 UTC: 720 - 495 = 225, so
        // +03:45. At 20:00 UTC: 720 - 1200 = -480, so -08:00. Seconds are ignored, so local time
        // lands between 12:00 and 12:00:59.
        int offset = 12 * 60 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // SimpleTimeZone built this way has no daylight saving, so the offset stays fixed for the
        // whole test.
        TimeZone.setDefault(new SimpleTimeZone(offset * 60_000, "Noon"));
        try {
            // The assertion on notif_quick_shot_title below relies on message_key naming the
            // strings that the notification's title is built from.
            OneTimeWorkRequest run = new OneTimeWorkRequest.Builder(ReminderWorker.class).setInputData(new Data.Builder()
                    .putString("message_key", "notif_quick_shot").putString("channel_id", "reminder_default")
                    .putInt("hour", 19).putInt("minute", 30).putString("tag", "reminder_d1").build()).build();
            workManager.enqueue(run);
            WorkInfo info = null;
            // Polls for up to 100 rounds of 100 ms until the work reaches a finished state. Each
            // round idles the main looper, because Robolectric's paused looper runs main-thread
            // tasks only when it is idled. If the work never finishes, the assert below reports
            // its last state.
            for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                info = workManager.getWorkInfoById(run.getId()).get(10, TimeUnit.SECONDS);
            }
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
            // ShadowNotificationManager returns null when nothing was posted under id 2001, which
            // assertNotNull then catches.
            Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2001);
            assertNotNull(posted);
            assertEquals(app.getString(R.string.notif_quick_shot_title), posted.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("reminder_default", posted.getChannelId());

            // Calls the lifecycle callback directly, as if the process had gone to the background.
            // The test expects this to enqueue one unique work per milestone, each tagged
            // reminder_group.
            app.onStop(ProcessLifecycleOwner.get());
            List<WorkInfo> group = null;
            // Same polling as above, but it stops once the count of live tagged work reaches the
            // milestone count.
            for (int i = 0; i < 100 && (group == null || group.size() < ReminderScheduler.MILESTONES.size()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                group = live(workManager.getWorkInfosByTag("reminder_group").get(10, TimeUnit.SECONDS));
            }
            assertEquals(ReminderScheduler.MILESTONES.size(), group.size());
            for (Milestone milestone : ReminderScheduler.MILESTONES) {
                // milestone.tag is used as the unique work name. Exactly one live entry per name
                // shows that no duplicate was left pending.
                List<WorkInfo> unique = live(workManager.getWorkInfosForUniqueWork(milestone.tag).get(10, TimeUnit.SECONDS));
                assertEquals(milestone.tag, 1, unique.size());
                assertTrue(unique.get(0).getTags().contains("reminder_group"));
                // Due on its day at its hour, give or take the day's clock and the minute shift.
                long hours = TimeUnit.MILLISECONDS.toHours(unique.get(0).getInitialDelayMillis());
                // The delay is truncated to whole hours and must fall in ((dayOffset-1)*24,
                // (dayOffset+1)*24]. For dayOffset 3, that is 48 < hours <= 96. The extra day on
                // each side absorbs the gap between noon now and the target hour.
                assertTrue(milestone.tag + ": " + hours, hours > (milestone.dayOffset - 1) * 24L && hours <= (milestone.dayOffset + 1) * 24L);
            }
        } finally {
            // Runs even when an assertion fails, so later tests see the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pushMessageWithTitleAndBodyIsPosted() {
        // create() runs the service's onCreate before any message is delivered.
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        Bundle bundle = new Bundle();
        // A value of "1" for gcm.n.e marks the bundle as a notification message, so
        // RemoteMessage.getNotification() is non-null and reads its title and body from
        // gcm.n.title and gcm.n.body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New effects");
        bundle.putString("gcm.n.body", "Try them today");
        service.onMessageReceived(new RemoteMessage(bundle));
        // Id 1 is where the service is expected to post; the lookup gives null if nothing was
        // posted under that id.
        Notification posted = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        assertNotNull(posted);
        assertEquals("New effects", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them today", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
