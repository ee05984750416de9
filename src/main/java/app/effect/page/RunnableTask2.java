/*
 * Packs many unrelated background and UI jobs into one Runnable: kind selects the job, and target
 * is cast to the type that job needs, so a wrong pairing fails with a ClassCastException when run.
 * Kind 0 lists the media folder for MediaPickerFragment and posts the paths to the UI thread.
 * Other kinds drain a sequential executor, run or cancel tasks, animate auto-scrolling, settle a
 * bottom sheet, release a wake lock, time out a consent form, and drive analytics backgrounding
 * and upload setup. Kinds 7 and 12 keep themselves going by reposting or resubmitting the same
 * instance, so one instance may run more than once.
 */
package app.effect.page;

import work.WorkResult;

import viewstate.ViewTagStore;

import consent.ConsentError;
import consent.FormCallback;
import consent.FormLoader;
import consent.FormTask;

import okhttp3.OkHttpClient;

import logging.RemoteConfig;

import analytics.ActivityTracker;
import analytics.AnalyticsConfig;
import analytics.AnalyticsLog;
import analytics.AnalyticsRuntime;
import analytics.AudienceStore;
import analytics.BackgroundTask;
import analytics.ClientConnection;
import analytics.ControllerOptions;
import analytics.EngagementTimer;
import analytics.EngagementTracker;
import analytics.EnvironmentInfo;
import analytics.EventFilter;
import analytics.EventStore;
import analytics.FlagValue;
import analytics.Flags;
import analytics.LongPreference;
import analytics.NetworkMonitor;
import analytics.PendingJob;
import analytics.PersistedState;
import analytics.ServiceCall;
import analytics.ServiceClient;
import analytics.ServiceProvider;
import analytics.ServiceTask;
import analytics.SessionStore;
import analytics.TriggerModule;
import analytics.TriggerTask;
import analytics.UploadController;
import analytics.UploadState;
import analytics.UploadTrigger;
import analytics.WorkScheduler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import livedata.LiveData;
import work.Worker;

import app.compat.ScrollingListView;

import app.effect.EffectPaths;

import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;

import cache.ReferenceCleaner;

import cache.RequestManager;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzfm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zzb;
import analytics.AppInfo;
import sheet.BottomSheetBehavior;

import completion.CompletionHandler;
import completion.CompletionListener;

import drag.DragHelper;

import adloading.AdLoadTask;

import futures.CancelableTask;

import holder.TaskContext;

import preconditions.Checks;

import refs.TrackedReference;

import scheduling.ScheduledTask;
import scheduling.TaskScheduler;
import scheduling.WorkQueue;

import serial.PendingRunnable;
import app.concurrent.RunState;
import app.concurrent.SequentialExecutor;

import sheet.SettleTracker;

import startup.StartupTask;

import support.ClearableRef;
import support.ConnectionHolder;

import tasklog.TaskLogs;

import time.WallClock;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import wakelock.TimedWakeLock;

import wrappers.RuntimeRef;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class RunnableTask2 implements Runnable {
    /**
     * Selects the case in run; it is fixed at construction.
     */
    public final int kind;
    /**
     * Object the chosen case works on; its runtime type must match what that kind casts it to.
     */
    public final Object target;

    public RunnableTask2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always builds kind 13, which runs the trigger's controller queue.
     */
    public RunnableTask2(UploadTrigger uploadTrigger, boolean flag) {
        this.kind = 13;
        this.target = uploadTrigger;
    }

    /**
     * Always builds kind 17, which finishes setting up the controller.
     */
    public RunnableTask2(UploadController controller, ControllerOptions options) {
        this.kind = 17;
        this.target = controller;
    }

    /**
     * Kind 24: takes the pending value and resets it to NOT_SET while holding the data lock, then
     * publishes it with setValue outside the lock. Several values stored before this runs collapse
     * into the latest one.
     */
    private final void flushPending() {
        Object pending;
        synchronized (((LiveData) this.target).mDataLock) {
            pending = ((LiveData) this.target).mPendingData;
            ((LiveData) this.target).mPendingData = LiveData.NOT_SET;
        }
        ((LiveData) this.target).setValue(pending);
    }

    /**
     * Runs the executor's queued runnables one at a time on the current thread. The first pass
     * claims the executor: if it is already RUNNING, another drain owns it and this returns at
     * once; otherwise the run count is bumped and the state set to RUNNING. Each runnable is
     * polled under the queue lock but run outside it. An empty queue sets IDLE before leaving, so
     * a later submission can start a new drain.
     */
    public void drainQueue() {
        // Stays 0 until this call has claimed the executor, so the claim step runs only on the
        // first pass.
        int lastCycle = 0;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) this.target).queue;
                l2: {
                    l3: {
                        Runnable runnable;
                        synchronized (queue) {
                            if (lastCycle == 0) {
                                SequentialExecutor executor = (SequentialExecutor) this.target;
                                RunState state = executor.runState;
                                RunState running = RunState.RUNNING;
                                if (state == running) {
                                    break l2;
                                }
                                executor.runCount++;
                                executor.runState = running;
                                lastCycle = 1;
                            }
                            runnable = (Runnable) ((SequentialExecutor) this.target).queue.poll();
                            if (runnable == null) {
                                ((SequentialExecutor) this.target).runState = RunState.IDLE;
                                break l3;
                            }
                        }
                        // Clears the thread's interrupt flag before each task so one task's
                        // interrupt does not leak into the next; any interrupt seen is remembered
                        // and restored when the loop ends.
                        interrupted |= Thread.interrupted();
                        try {
                            runnable.run();
                            continue;
                        } catch (RuntimeException e) {
                            RemoteConfig.logError("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                            continue;
                        }
                    }
                    if (interrupted) {
                        break;
                    }
                    return;
                }
                if (interrupted) {
                    break;
                }
                return;
            }
        } catch (Throwable th) {
            // Restores a remembered interrupt even when a Throwable escapes the drain.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw th;
        }
        // Reached only through the breaks above, that is, when an interrupt was seen while
        // draining.
        Thread.currentThread().interrupt();
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            switch (i) {
                case 1:
                    Worker worker = (Worker) this.target;
                    try {
                        // Either the result or the failure of doWork completes the worker's
                        // future, so the future is completed either way.
                        WorkResult result = worker.doWork();
                        worker.mFuture.set(result);
                        return;
                    } catch (Throwable failure) {
                        worker.mFuture.setException(failure);
                        return;
                    }
                case 2:
                    TaskContext cancelContext = (TaskContext) this.target;
                    // getAndSet(null) lets only the first caller see the runnable and remove its
                    // callbacks; later calls find null and do nothing.
                    if (((PendingRunnable) cancelContext.pending).ref.getAndSet(null) != null) {
                        ((Handler) cancelContext.owner).removeCallbacks((PendingRunnable) cancelContext.pending);
                        return;
                    }
                    return;
                case 3:
                    try {
                        drainQueue();
                        return;
                    } catch (Error error) {
                        synchronized (((SequentialExecutor) this.target).queue) {
                            ((SequentialExecutor) this.target).runState = RunState.IDLE;
                            throw error;
                        }
                    }
                case 4:
                    ((CancelableTask) this.target).cancel(true);
                    return;
                case 5:
                    ClearableRef ref = (ClearableRef) this.target;
                    // Drops both references so this holder no longer keeps their objects.
                    ref.second = null;
                    ref.first = null;
                    return;
                case 6:
                    Context context = (Context) ((TaskContext) this.target).owner;
                    // The default -1 means no last-used time is stored, and then nothing is
                    // cleared. Otherwise the ID expires 33696000000 ms after its last use: if it
                    // was last used at time t, it is removed once the current time passes t +
                    // 33696000000.
                    long sharedPreference = TaskContext.getPrefs(context).getLong("app_set_id_last_used_time", -1L);
                    if (sharedPreference != -1) {
                        sharedPreference += 33696000000L;
                    }
                    if (sharedPreference != -1 && System.currentTimeMillis() > sharedPreference) {
                        // Removes the ID and then its last-used time. Each failed commit is logged
                        // with the package name, and the second removal still runs if the first
                        // fails.
                        if (!TaskContext.getPrefs(context).edit().remove("app_set_id").commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                        }
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                            String appPackageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet", appPackageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(appPackageName) : new String("Failed to clear app set ID last used time for App "));
                            return;
                        }
                        return;
                    }
                    return;
                case 7:
                    AutoScroller scroller = (AutoScroller) this.target;
                    ScrollingListView scrollView = scroller.targetView;
                    ScrollRamp ramp = scroller.ramp;
                    if (scroller.animating) {
                        // needsReset restarts the ramp from now: stopTime -1 means the ramp is not
                        // stopping, and lastTime is set so the first delta below has a base.
                        if (scroller.needsReset) {
                            scroller.needsReset = false;
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            ramp.startTime = currentAnimationTimeMillis;
                            ramp.stopTime = -1L;
                            ramp.lastTime = currentAnimationTimeMillis;
                            ramp.stopValue = 0.5f;
                        }
                        // Ends the animation once the ramp-down after stopTime has elapsed, or
                        // when the scroller says it should not animate; nothing is reposted in
                        // that case.
                        if ((ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration) || !scroller.shouldAnimate()) {
                            scroller.animating = false;
                            return;
                        }
                        // Sends a one-off MotionEvent with action 3 (ACTION_CANCEL) to the view,
                        // so the touch sequence in progress is cancelled before programmatic
                        // scrolling.
                        if (scroller.needsCancel) {
                            scroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            scrollView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (ramp.lastTime != 0) {
                            long now = AnimationUtils.currentAnimationTimeMillis();
                            float value = ramp.valueAt(now);
                            long elapsed = now - ramp.lastTime;
                            ramp.lastTime = now;
                            // Scroll step from the ramp value v: (4v - 4v²) times elapsed ms times
                            // velocity. For v = 0.5 the factor is 1, so 16 ms at velocity 2 gives
                            // 32; v = 0 or v = 1 gives 0. The int cast truncates toward zero.
                            int delta = (int) (((value * 4.0f) + ((-4.0f) * value * value)) * elapsed * ramp.velocity);
                            scroller.listView.scrollListBy(delta);
                            WeakHashMap weakHashMap = ViewTagStore.tags;
                            // Reposts this same Runnable for the next animation frame, so the loop
                            // continues until one of the checks above stops it.
                            scrollView.postOnAnimation(this);
                            return;
                        }
                        // lastTime is 0 here only when the ramp was never started.
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    return;
                case 8:
                    ConsentError timeoutError = new ConsentError(4, "Web view timed out.");
                    // Claiming the callback with getAndSet(null) means the timeout reports failure
                    // at most once, and not at all if another path has already taken the callback.
                    FormCallback callback = (FormCallback) ((FormLoader) this.target).callbackRef.getAndSet(null);
                    if (callback != null) {
                        callback.onFailure(timeoutError.toFormError());
                        return;
                    }
                    return;
                case 9:
                    ((FormTask) this.target).load();
                    return;
                case 10:
                    ((StartupTask) this.target).begin();
                    return;
                case 11:
                    ((DragHelper) this.target).setDragState(0);
                    return;
                case 12:
                    // Worker loop: takes the next task under the scheduler's lock and runs it
                    // outside the lock, until awaitNextTask returns null and this run ends.
                    while (true) {
                        ScheduledTask task;
                        synchronized ((TaskScheduler) this.target) {
                            task = ((TaskScheduler) this.target).awaitNextTask();
                        }
                        if (task == null) {
                            return;
                        }
                        WorkQueue taskQueue = task.owningQueue;
                        Intrinsics.checkNotNull(taskQueue);
                        boolean isLoggable = TaskScheduler.logger.isLoggable(Level.FINE);
                        // The start time is read only when FINE logging is on; otherwise it is -1
                        // and never used.
                        long nanoTime = isLoggable ? System.nanoTime() : -1L;
                        if (isLoggable) {
                            TaskLogs.log(task, taskQueue, "starting");
                        }
                        try {
                            TaskScheduler.runTask((TaskScheduler) this.target, task);
                        } catch (Throwable taskError) {
                            // Before rethrowing, the same Runnable is handed back to the executor
                            // so another thread keeps taking tasks after this run ends with the
                            // exception; the finally block logs the failed run's duration either
                            // way.
                            try {
                                ((ThreadPoolExecutor) ((TaskScheduler) this.target).backend.executor).execute(this);
                                throw taskError;
                            } finally {
                                if (isLoggable) {
                                    TaskLogs.log(task, taskQueue, "failed a run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime));
                                }
                            }
                        }
                        // Only runs that return normally reach this log; the loop then asks for
                        // the next task.
                        if (isLoggable) {
                            TaskLogs.log(task, taskQueue, "finished run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime));
                        }
                    }
                case 13:
                    ((UploadTrigger) this.target).controller.processQueue();
                    return;
                case 14:
                    // Reports a disconnect for the component built from the runtime's context and
                    // the named service class.
                    ServiceClient serviceClient = ((ClientConnection) this.target).client;
                    AnalyticsRuntime serviceRuntime = (AnalyticsRuntime) serviceClient.host;
                    Context serviceContext = serviceRuntime.context;
                    serviceClient.handleDisconnect(new ComponentName(serviceContext, "com.google.android.gms.measurement.AppMeasurementService"));
                    return;
                case 15:
                    ServiceClient client = ((ClientConnection) ((ConnectionHolder) this.target).connection).client;
                    WorkScheduler scheduler = ((AnalyticsRuntime) client.host).scheduler;
                    // The scheduler must be initialized before the ServiceTask is posted to it.
                    AnalyticsRuntime.ensureInitialized(scheduler);
                    scheduler.post(new ServiceTask(client, 0));
                    return;
                case 16:
                    // Handles the app moving to the background. It sets the persisted background
                    // flag and the tracker state, records engagement time unless analytics is
                    // disabled, and logs the timestamp. It then sends app info to the service when
                    // allowed and may schedule a batch upload.
                    BackgroundTask backgroundTask = (BackgroundTask) this.target;
                    ActivityTracker tracker = (ActivityTracker) backgroundTask.listener.tracker;
                    tracker.checkOnWorkerThread();
                    AnalyticsRuntime appRuntime = (AnalyticsRuntime) tracker.host;
                    AnalyticsLog log = appRuntime.log;
                    Context packageContext = appRuntime.context;
                    AnalyticsRuntime.ensureInitialized(log);
                    log.debug.log("Application going to the background");
                    PersistedState persistedState = appRuntime.persistedState;
                    AnalyticsRuntime.ensureReady(persistedState);
                    persistedState.backgroundFlag.update(true);
                    tracker.checkOnWorkerThread();
                    tracker.inBackground = true;
                    AnalyticsConfig config = appRuntime.config;
                    // Engagement is recorded with the elapsed time, and its timer stopped, only
                    // when config is not disabled.
                    if (!config.isDisabled()) {
                        long elapsedMillis = backgroundTask.elapsedMillis;
                        EngagementTracker engagement = tracker.engagementTracker;
                        engagement.record(elapsedMillis, false, false);
                        ((EngagementTimer) engagement.timer).stop();
                    }
                    long timestampMillis = backgroundTask.timestampMillis;
                    AnalyticsRuntime.ensureInitialized(log);
                    log.info.logValue("Application backgrounded at: timestamp_millis", Long.valueOf(timestampMillis));
                    TriggerModule triggerModule = appRuntime.triggers;
                    AnalyticsRuntime.ensureActive(triggerModule);
                    triggerModule.checkOnWorkerThread();
                    AnalyticsRuntime moduleRuntime = (AnalyticsRuntime) triggerModule.host;
                    triggerModule.checkInitialized();
                    ServiceClient currentClient = moduleRuntime.getServiceClient();
                    currentClient.checkOnWorkerThread();
                    currentClient.checkInitialized();
                    // Old service versions cannot take the app info call.
                    serviceCheck: {
                        // The app-info call is skipped only when a service is bound and its
                        // version is below 242600; with no service bound, the call still runs.
                        if (currentClient.hasService()) {
                            EnvironmentInfo environment = ((AnalyticsRuntime) currentClient.host).environment;
                            AnalyticsRuntime.ensureReady(environment);
                            if (environment.getServiceVersion() < 242600) {
                                break serviceCheck;
                            }
                        }
                        ServiceClient appInfoClient = moduleRuntime.getServiceClient();
                        appInfoClient.checkOnWorkerThread();
                        appInfoClient.checkInitialized();
                        AppInfo appInfo = appInfoClient.buildAppInfo(true);
                        appInfoClient.runOnService(new ServiceCall(appInfoClient, appInfo, 0));
                    }
                    // Without the batchUpload flag, backgrounding schedules no upload.
                    if (config.isEnabled(null, Flags.batchUpload)) {
                        EnvironmentInfo uploadEnvironment = appRuntime.environment;
                        AnalyticsRuntime.ensureReady(uploadEnvironment);
                        // The latency is 1000 ms when fast upload applies to this package;
                        // otherwise it comes from the uploadLatency flag.
                        long latencyMillis = 1000;
                        if (!uploadEnvironment.usesFastUpload(packageContext.getPackageName(), config.settings)) {
                            latencyMillis = config.getLong(packageContext.getPackageName(), Flags.uploadLatency);
                        }
                        AnalyticsRuntime.ensureInitialized(log);
                        log.verbose.logValue("[sgtm] Scheduling batch upload with minimum latency in millis", Long.valueOf(latencyMillis));
                        AnalyticsRuntime.ensurePresent(appRuntime.batchUploader);
                        appRuntime.batchUploader.schedule(latencyMillis);
                        return;
                    }
                    return;
                case 17:
                    // Builds the controller's components in a fixed order, initializing each
                    // before storing it. It then marks the controller initialized, prunes and
                    // cleans the event store, records the first init time and processes the queue.
                    UploadController controller = (UploadController) this.target;
                    controller.getScheduler().checkOnWorkerThread();
                    controller.eventFilter = new EventFilter(controller);
                    EventStore eventStore = new EventStore(controller);
                    eventStore.initialize();
                    controller.store = eventStore;
                    ServiceProvider provider = controller.provider;
                    AnalyticsConfig controllerConfig = controller.getConfig();
                    // The provider must be non-null before it is handed to the config.
                    Checks.requireNonNull(provider);
                    controllerConfig.serviceProvider = provider;
                    UploadState uploadState = new UploadState(controller);
                    uploadState.initialize();
                    controller.uploadState = uploadState;
                    AudienceStore audienceStore = new AudienceStore(controller);
                    audienceStore.initialize();
                    controller.audienceStore = audienceStore;
                    NetworkMonitor networkMonitor = new NetworkMonitor(controller, 1);
                    networkMonitor.initialize();
                    controller.networkMonitor = networkMonitor;
                    SessionStore sessionStore = new SessionStore(controller);
                    sessionStore.initialize();
                    controller.sessionStore = sessionStore;
                    controller.uploadTrigger = new UploadTrigger(controller);
                    // A count mismatch is logged, but setup continues and the controller is still
                    // marked initialized.
                    if (controller.initializedCount != controller.expectedCount) {
                        controller.getLog().error.logValues(controller.initializedCount, controller.expectedCount, "Not all upload components initialized");
                    }
                    controller.initialized.set(true);
                    controller.getLog().verbose.log("UploadController is now fully initialized");
                    controller.getScheduler().checkOnWorkerThread();
                    EventStore storeToPrune = controller.store;
                    UploadController.checkComponent(storeToPrune);
                    storeToPrune.pruneExpired();
                    EventStore storeToClean = controller.store;
                    UploadController.checkComponent(storeToClean);
                    storeToClean.checkOnWorkerThread();
                    storeToClean.checkInitialized();
                    // The stale-URI cleanup runs only when the store reports itself available.
                    if (storeToClean.isAvailable()) {
                        FlagValue maxAge = Flags.triggerUriMaxAge;
                        // A max age of 0 turns the stale-URI cleanup off.
                        if (((Long) maxAge.get(null)).longValue() != 0) {
                            SQLiteDatabase database = storeToClean.getDatabase();
                            AnalyticsRuntime storeRuntime = (AnalyticsRuntime) storeToClean.host;
                            storeRuntime.clock.getClass();
                            // Deletes rows whose timestamp lies further than maxAge from now in
                            // either direction, because of abs. Example: now 10000, timestamp
                            // 4000, maxAge 5000 gives 6000 > 5000, so the row is deleted; a
                            // timestamp of 7000 gives 3000 and the row stays.
                            int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                            if (delete > 0) {
                                AnalyticsLog logger = storeRuntime.log;
                                AnalyticsRuntime.ensureInitialized(logger);
                                logger.verbose.logValue("Deleted stale trigger uris. rowsDeleted", Integer.valueOf(delete));
                            }
                        }
                    }
                    // The init time is written only while it is still 0, so it keeps the first
                    // initialization time across later runs.
                    if (controller.uploadState.initTime.get() == 0) {
                        LongPreference initTime = controller.uploadState.initTime;
                        ((WallClock) controller.getClock()).getClass();
                        initTime.set(System.currentTimeMillis());
                    }
                    controller.processQueue();
                    return;
                case 18:
                    AnalyticsRuntime delayedRuntime = (AnalyticsRuntime) ((RuntimeRef) this.target).runtime;
                    AnalyticsRuntime.ensurePresent(delayedRuntime.batchUploader);
                    // Schedules a batch upload after the delay read from the uploadDelay flag.
                    delayedRuntime.batchUploader.schedule(((Long) Flags.uploadDelay.get(null)).longValue());
                    return;
                case 19:
                    AnalyticsRuntime triggerRuntime = (AnalyticsRuntime) this.target;
                    EnvironmentInfo eligibility = triggerRuntime.environment;
                    TriggerModule triggers = triggerRuntime.triggers;
                    AnalyticsRuntime.ensureReady(eligibility);
                    eligibility.checkOnWorkerThread();
                    // Only an eligibility value of 1 starts trigger registration; any other value
                    // logs a warning and does nothing else.
                    if (eligibility.getTriggerEligibility() == 1) {
                        AnalyticsRuntime.ensureActive(triggers);
                        triggers.checkOnWorkerThread();
                        PendingJob pendingJob = triggers.pendingJob;
                        // An earlier pending job is aborted before a new TriggerTask starts on its
                        // own thread.
                        if (pendingJob != null) {
                            pendingJob.abort();
                        }
                        AnalyticsRuntime.ensureActive(triggers);
                        TriggerTask triggerTask = new TriggerTask(triggers, 3);
                        Thread thread = new Thread(triggerTask);
                        thread.start();
                        return;
                    }
                    AnalyticsLog triggerLog = triggerRuntime.log;
                    AnalyticsRuntime.ensureInitialized(triggerLog);
                    triggerLog.warning.log("registerTrigger called but app not eligible");
                    return;
                case 20:
                    TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                    // Under the wake lock's own lock: if it is held, it releases once; if it is
                    // still held after that, the count is set to 1 and releaseAll runs.
                    synchronized (wakeLock.lock) {
                        if (wakeLock.isHeld()) {
                            Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                            wakeLock.releaseOnce();
                            if (wakeLock.isHeld()) {
                                wakeLock.count = 1;
                                wakeLock.releaseAll();
                            }
                        }
                    }
                    return;
                case 21:
                    // The listener runs while holding the handler's mutex, so it cannot overlap
                    // other code that synchronizes on that mutex.
                    synchronized (((CompletionHandler) this.target).mutex) {
                        ((CompletionListener) ((CompletionHandler) this.target).listener).onComplete();
                    }
                    return;
                case 22:
                    ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                    cleaner.getClass();
                    // Runs until its thread is interrupted, blocking until each tracked reference
                    // is enqueued and then cleaning it.
                    while (true) {
                        try {
                            // ReferenceQueue.remove blocks until a tracked reference is enqueued;
                            // each one is then passed to cleanUp.
                            cleaner.cleanUp((TrackedReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                        } catch (InterruptedException interruption) {
                            // Interruption is the only way out of the loop; the flag is restored
                            // for the caller.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                case 23:
                    SettleTracker settleTracker = (SettleTracker) this.target;
                    // Cleared first so the tracker can be posted again.
                    settleTracker.posted = false;
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                    DragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                    // While the drag helper is still settling, settleTo continues toward the
                    // target. Once settling is over, and only if the sheet is in state 2, the
                    // target state is applied directly.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        settleTracker.settleTo(settleTracker.targetState);
                        return;
                    } else if (bottomSheetBehavior.state == 2) {
                        bottomSheetBehavior.setStateInternal(settleTracker.targetState);
                        return;
                    } else {
                        return;
                    }
                case 24:
                    flushPending();
                    return;
                case 25:
                    RequestManager requestManager = (RequestManager) this.target;
                    // Registers the manager as a listener on its own lifecycle.
                    requestManager.lifecycle.addListener(requestManager);
                    return;
                case 26:
                    zzbk adListener = ((AdLoadTask) this.target).adSource.X;
                    // The listener may be absent, in which case nothing happens; a RemoteException
                    // from the call is logged, not thrown.
                    if (adListener != null) {
                        try {
                            adListener.zze(1);
                            return;
                        } catch (RemoteException remoteError) {
                            zzo.zzk("Could not notify onAdFailedToLoad event.", remoteError);
                            return;
                        }
                    }
                    return;
                case 27:
                    zzbk fallbackListener = ((zzfm) this.target).X;
                    // Same handling as kind 26, but the listener is read directly from the target.
                    if (fallbackListener != null) {
                        try {
                            fallbackListener.zze(1);
                            return;
                        } catch (RemoteException notifyError) {
                            zzo.zzk("Could not notify onAdFailedToLoad event.", notifyError);
                            return;
                        }
                    }
                    return;
                case 28:
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                    return;
                default:
                    // Every non-zero kind without its own case casts the target to zzb and calls
                    // zza.
                    zzb adTask = (zzb) this.target;
                    Thread.currentThread();
                    adTask.zza();
                    return;
            }
        } else {
            // Kind 0 lists the output folder for MediaPickerFragment. Nothing happens when the
            // fragment is detached, the folder path is null, or listFiles returns null because the
            // directory is missing or cannot be read.
            MediaPickerFragment mediaPickerFragment = (MediaPickerFragment) this.target;
            if (mediaPickerFragment.getActivity() != null) {
                OkHttpClient defaultConfig = EffectPaths.defaultConfig;
                FragmentActivity hostActivity = mediaPickerFragment.getActivity();
                Intrinsics.checkNotNull(hostActivity);
                String finalOutputDir = EffectPaths.finalOutputDir(hostActivity);
                if (finalOutputDir != null) {
                    File[] files = new File(finalOutputDir).listFiles();
                    if (files != null) {
                        SortKey sortKey = new SortKey(0);
                        // Files are sorted with a KeyComparator over a SortKey, and their paths
                        // are then copied in that order.
                        Arrays.sort(files, new KeyComparator(0, sortKey));
                        ArrayList paths = new ArrayList(files.length);
                        for (File file : files) {
                            paths.add(file.getPath());
                        }
                        // The activity is fetched again because the fragment may have detached
                        // while the folder was being listed; the paths then go to a RunnableTask
                        // on the UI thread.
                        Activity activity = mediaPickerFragment.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new RunnableTask(mediaPickerFragment, paths, this));
                        }
                    }
                }
            }
        }
    }
}
