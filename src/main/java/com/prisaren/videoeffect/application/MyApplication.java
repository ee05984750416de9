/*
 * Sets up remote config and analytics when the process starts, creates the app-open, rewarded and
 * gift-box ad managers, and reacts to the app moving between foreground and background. Activity
 * callbacks keep currentActivity pointing at the last started activity. The process lifecycle
 * observer uses currentActivity in onStart to show or load an app-open ad, and uses onStop to
 * queue the next cycle of reminder notifications. Reminder choice merges a base message pool with
 * engagement-based messages, shuffles them, and prefers keys that were not used in the previous
 * cycle. The chosen keys are stored in the reminder_prefs file so the next onStop can read them.
 */
package com.prisaren.videoeffect.application;

import app.concurrent.DirectExecutor;
import app.effect.EffectPaths;
import app.effect.likes.LikedEffectsDatabase;
import app.reminder.Milestone;
import app.reminder.ReminderMessage;
import app.reminder.ReminderMessages;
import app.reminder.ReminderScheduler;

import ads.AppOpenAdManager;
import ads.AppOpenContentCallback;
import ads.GiftBoxAdManager;
import ads.RewardedAdManager;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import remote.RemoteConfig;

import com.google.android.gms.tasks.Tasks;

import app.tasks.AdHost;

import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.utils.CancelWorkRunnable;

import continuations.FetchContinuation;

import com.google.firebase.FirebaseApp;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsApi;

import kotlin.Pair;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.internal.ads.c0_2;
import com.google.android.gms.internal.ads.mJ;
import com.google.firebase.analytics.FirebaseAnalytics;

import helpers.PaddingInsetsListener;
import helpers.StartupTaskCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfigClient;

import configfetch.ConfigFetcher;
import configfetch.ConfigSnapshot;
import configfetch.FetchType;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public final AtomicBoolean adShowingFlag = new AtomicBoolean(false);
    /**
     * Written by onActivityStarted and read by onStart, so the app-open ad is shown in the
     * activity that most recently started.
     */
    public Activity currentActivity;
    public AppOpenAdManager appOpenAdManager;
    public static final int DEFAULT_VALUE = 0;

    public kotlin.jvm.functions.Function0 appLifecycleObserver;
    public RewardedAdManager rewardAdManager;
    public GiftBoxAdManager giftBoxAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        Objects.toString(MobileAds.getVersion());

        FirebaseApp.initializeApp(this);

        // Remote config defaults, with every value converted to a string
        RemoteConfigClient remoteConfig = RemoteConfig.getInstance();
        // Holds one default, monthly_ab = "A". The loop below turns each value into a String, so
        // the JSONObject built from the map contains only string values.
        Map defaults = MapsKt.mapOf(new Pair("monthly_ab", "A"));
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Object item : defaults.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                // A byte[] value is decoded with the platform default charset, not through
                // toString, which would only give the array's identity text.
                stringDefaults.put((String) entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put((String) entry.getKey(), value.toString());
        }
        setDefaults:
        {
            ConfigSnapshot defaultsSnapshot;
            try {
                mJ snapshotBuilder = ConfigSnapshot.newBuilder();
                // If building the JSON fails, the error is logged and the labeled break skips the
                // put below, so no defaults are stored.
                snapshotBuilder.b = new JSONObject(stringDefaults);
                defaultsSnapshot = snapshotBuilder.a();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.forResult(null);
                break setDefaults;
            }
            // Queues the defaults snapshot into the defaults cache without waiting for it. The
            // startup code continues while the write is still pending.
            remoteConfig.defaultConfigsCache.put(defaultsSnapshot).onSuccessTask(DirectExecutor.INSTANCE, new StartupTaskCallback(4));
        }

        // Starts the settings change and the fetch-and-activate chain after the defaults have been
        // queued.
        firebaseSettings();

        ((FirebaseInstallations) FirebaseApp.getInstance().get(FirebaseInstallationsApi.class)).getId()
                .addOnCompleteListener(new StartupTaskCallback(24));

        SharedPreferences sharedPreferences = getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences_Premium = getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE);
        // Set to "1" when either premium flag is stored as true, for example a manual flag alone.
        // It stays "0" when both flags are missing or false.
        String key = "0";

        boolean isPremium = sharedPreferences.getBoolean("KEY_IS_PREMIUM_ACCOUNT", false);
        boolean isManualPremium = sharedPreferences_Premium.getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false);

        if (isPremium || isManualPremium) {
            key = "1";
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setUserProperty("is_premium", key);


        // Registers this object for process-wide onStart and onStop. These fire when the app as a
        // whole enters the foreground or background, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Each manager receives this Application as its context. onStart reads
        // appOpenAdManager.context for its preference checks.
        appOpenAdManager = new AppOpenAdManager(this);
        rewardAdManager = new RewardedAdManager(this);
        giftBoxAdManager = new GiftBoxAdManager(this);
    }

    // The home screen loads the rewarded ad of the effect screen's unlock here.
    public void prepareRewardAd(com.prisaren.videoeffect.activity.HomeActivity activity) {
        rewardAdManager.loadAd(activity);
    }

    private void firebaseSettings() {
        // Set the minimum fetch interval (12 hours)
        RemoteConfigClient settingsConfig = RemoteConfig.getInstance();
        // The value set here is copied into a second settings object, and that copy is what the
        // executor task receives.
        c0_2 configSettings = new c0_2();
        long defaultFetchInterval = ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL;
        configSettings.a = 43200L;
        c0_2 builtSettings = new c0_2();
        builtSettings.a = configSettings.a;
        Tasks.call(settingsConfig.executor, new PaddingInsetsListener(1, settingsConfig, builtSettings));

        // Fetch, then activate the fetched config
        RemoteConfigClient fetchConfig = RemoteConfig.getInstance();
        ConfigFetcher fetcher = fetchConfig.fetchHandler;
        // Reads the interval saved in the fetch metadata preferences.
        // ConfigFetcher.DEFAULT_MINIMUM_FETCH_INTERVAL is used only when nothing is stored.
        long minimumFetchInterval = fetcher.metadata.preferences
                .getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval);
        // Copies the custom headers so that adding the fetch-type header does not change
        // fetcher.customHeaders. The new header value is the BASE type's value followed by "/1".
        HashMap<String, String> headers = new HashMap<>(fetcher.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", FetchType.BASE.value() + "/1");
        // The steps run in order: read the cached fetched configs, run the fetch continuation on
        // the fetcher executor, run callback 5, then activate on the config executor. Because each
        // onSuccessTask step is skipped once an earlier step fails, activation happens only after
        // a successful fetch. The final completion listener runs on success and on failure.
        fetcher.fetchedConfigsCache.get()
                .continueWithTask(fetcher.executor, new FetchContinuation(fetcher, minimumFetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, new StartupTaskCallback(5))
                .onSuccessTask(fetchConfig.executor, new ActivateContinuation(fetchConfig))
                .addOnCompleteListener(new StartupTaskCallback(23, this));
    }




    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The else-if chain sets currentActivity when at least one of the three managers is not
        // showing an ad. It is left unchanged only when all three report isShowingAd.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        } else if (!rewardAdManager.isShowingAd) {
            currentActivity = activity;
        } else if (!giftBoxAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }


    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // currentActivity is null until an activity has started. In that case nothing is shown or
        // loaded.
        Activity activity = currentActivity;
        if (activity != null) {
            // Show the loaded app open ad when enabled, the user is not premium and the ad is under 4 hours old;
            // otherwise load a new one
            AdHost adCallback = new AdHost(29);
            Context context = appOpenAdManager.context;
            if (!appOpenAdManager.isShowingAd) {
                Context applicationContext = context.getApplicationContext();
                // Ads are shown or loaded only when the app-open status preference is true. A
                // missing value counts as false, so the ad is off by default.
                if (applicationContext.getSharedPreferences("KEY_APP_OPEN_AD_STATUS", Context.MODE_PRIVATE)
                        .getBoolean("KEY_APP_OPEN_AD_STATUS", false)) {
                    Context premiumContext = context.getApplicationContext();
                    if (!premiumContext.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                            && !premiumContext.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE)
                            .getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                        // 14400000 ms is 4 × 60 × 60 × 1000, or 4 hours. For example, an ad loaded
                        // 5 hours ago fails this test and is replaced through loadAd.
                        if (appOpenAdManager.appOpenAd != null
                                && new Date().getTime() - appOpenAdManager.loadTime < 14400000L) {
                            AppOpenAd appOpenAd = appOpenAdManager.appOpenAd;
                            appOpenAd.setFullScreenContentCallback(
                                    new AppOpenContentCallback(appOpenAdManager, adCallback, activity));
                            // isShowingAd is set before show, so a second onStart arriving during
                            // display skips the whole block.
                            appOpenAdManager.isShowingAd = true;
                            appOpenAdManager.appOpenAd.show(activity);
                            // Returning here means a fresh ad is loaded only when the cached ad is
                            // missing or too old, not after a successful show.
                            return;
                        }
                        appOpenAdManager.loadAd(activity);
                    }
                }
            }
        }
    }


    @Override
    public void onStop(@NonNull final LifecycleOwner owner) {
        // Schedule one reminder per milestone, rotating messages between cycles

        // Always cancel all existing reminder workers first
        List<Milestone> MILESTONES = ReminderScheduler.MILESTONES;
        WorkManagerImpl workScheduler = WorkManagerImpl.getInstance(this);
        // Cancels every worker tagged reminder_group before the loop below queues new ones.
        CancelWorkRunnable.forTag("reminder_group", workScheduler);

        // Base pool: tier A messages
        List<ReminderMessage> allMessages = ReminderMessages.messages;

        // Activity-based tier - track user engagement
        List<ReminderMessage> activityBased = new ArrayList<>();

        SharedPreferences prefs = getSharedPreferences("reminder_prefs", Context.MODE_PRIVATE);
        // The key stays 0 when no effect open has been recorded. Every engagement check below
        // treats 0 as "never".
        long lastEffectOpenedAt = prefs.getLong("last_effect_opened_at", 0);
        
        // Get the last effect finish time from actual file timestamps
        long lastEffectFinishTime = 0;
        String outputDir = EffectPaths.finalOutputDir(this);
        if (outputDir != null) {
            File dir = new File(outputDir);
            // listFiles returns null when the path is not a readable directory. An empty directory
            // also leaves the finish time at 0.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                // Find the most recently modified file
                Long latestModified = files[0].lastModified();
                for (File file : files) {
                    if (latestModified < file.lastModified()) {
                        latestModified = file.lastModified();
                    }
                }
                lastEffectFinishTime = latestModified != null ? latestModified : 0;
            }
        }
        
        // If the user has liked any effect
        if (!new LikedEffectsDatabase(this).getLikedEffects(this).isEmpty()) {
            activityBased.add(ReminderMessages.likedMessage);
        }
        
        // Add engagement-based messages based on user activity
        if (lastEffectOpenedAt > 0) {
            activityBased.add(ReminderMessages.untriedMessage);
        }
        // This is true when the last open is newer than the newest output file. For example,
        // opened at 2000 and finished at 1500 adds the unfinished message. An open with no output
        // files (finish time 0) also counts.
        if (lastEffectOpenedAt > lastEffectFinishTime) {
            activityBased.add(ReminderMessages.unfinishedMessage);
        }
        if (lastEffectFinishTime > 0) {
            activityBased.add(ReminderMessages.lastResultMessage);
        }
        allMessages = CollectionsKt.plus(allMessages, activityBased);

        // Rotation: prefer messages that were not used in the last cycle
        SharedPreferences rotationPrefs = getSharedPreferences("reminder_prefs", Context.MODE_PRIVATE);
        // On first run the default empty set applies, so every message lands in the priority list.
        Set<String> lastCycleKeys = rotationPrefs.getStringSet("last_cycle_keys", new HashSet<>());
        if (lastCycleKeys == null) lastCycleKeys = new HashSet<>();

        // Shuffle all messages for randomization
        List<ReminderMessage> bins = CollectionsKt.toMutableList(allMessages);
        Collections.shuffle(bins);
        
        // Prioritize messages not used in last cycle
        List<ReminderMessage> priority = new ArrayList<>();
        List<ReminderMessage> deprioritized = new ArrayList<>();
        for (ReminderMessage m : bins) {
            // Shuffling before this split randomizes the order within each group while keeping
            // unused keys ahead of used ones. For example, with pool {a,b,c,d}, last cycle {a,b}
            // and 2 milestones, the assigned messages are c and d in random order.
            if (!lastCycleKeys.contains(m.key)) {
                priority.add(m);
            } else {
                deprioritized.add(m);
            }
        }
        
        // Combine priority messages first, then deprioritized ones
        List<ReminderMessage> weightedPool = CollectionsKt.plus(priority, deprioritized);

        // Assign one message per milestone
        List<ReminderMessage> assignedMessages = CollectionsKt.take(weightedPool, MILESTONES.size());

        // Save the keys of assigned messages for next cycle
        List<String> assignedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assignedMessages, 10));
        for (ReminderMessage m : assignedMessages) {
            assignedKeys.add(m.key);
        }
        Set<String> newCycleKeys = CollectionsKt.toSet(assignedKeys);
        // apply writes asynchronously. The set replaces the previous cycle's keys entirely, with
        // duplicates collapsed.
        rotationPrefs.edit().putStringSet("last_cycle_keys", newCycleKeys).apply();

        // Schedule all milestones with assigned messages
        for (int i = 0; i < MILESTONES.size(); i++) {
            Milestone milestone = MILESTONES.get(i);
            // Milestones beyond the number of assigned messages get null and are not scheduled.
            // The minute is always 30, whatever the milestone.
            ReminderMessage chosen = i < assignedMessages.size() ? assignedMessages.get(i) : null;
            if (chosen != null) {
                ReminderScheduler.scheduleReminder(
                        this,
                        milestone.tag,        // worker tag
                        milestone.hour,       // hour
                        30,                   // minute
                        milestone.channelId,  // channel
                        chosen.key,           // messageKey
                        milestone.dayOffset
                );
            }
        }



    }
}
