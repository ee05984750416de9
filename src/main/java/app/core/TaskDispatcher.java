/*
 * Serves as one shared callback object for many unrelated asynchronous steps: each instance
 * carries an int tag and two captured objects, and implements many listener and step interfaces.
 * The interface method the caller invokes picks the body, and for methods with several bodies the
 * tag picks among them. Work covered includes remote config fetch bookkeeping, consent form
 * loading, camera session and renderer setup, event store reads and deletes, purchase queries,
 * reward handling and video trim completion. All state lives in the two captured objects, so the
 * objects passed at construction must match the casts of the path that will later run.
 */
package app.core;

import app.actions.Action;
import app.async.CompletionListener;
import app.async.SuccessStep;
import app.async.TaskContinuation;
import app.async.TaskResult;
import app.callbacks.ActivityAction;
import app.callbacks.FileCallback;
import app.camera.CameraControlHandle;
import app.camera.CameraXContext;
import app.camera.FrameInfo;
import app.camera.InitRunnable;
import app.camera.Observer;
import app.camera.RenderSettings;
import app.camera.SurfaceConfig;
import app.camerainit.CameraInitStep;
import app.collections.KeyedMap;
import app.components.ComponentSpec;
import app.components.InstanceFactory;
import app.config.ConfigCache;
import app.config.ConfigClient;
import app.config.ConfigFetchTask;
import app.config.ConfigHolder;
import app.config.ConfigResult;
import app.configerrors.ConfigException;
import app.configerrors.HttpStatusException;
import app.consent.ConsentFlowCallback;
import app.effect.PurchaseHandler;
import app.effect.list.ConsentResultHandler;
import app.ui.listeners.AsyncActionSupplier;
import app.ui.listeners.TrimJob;
import app.events.ResultEvent;
import app.events.ResultListener;
import app.executors.ExecutorProvider;
import app.futures.AsyncTransform;
import app.futures.ChainedFuture;
import app.futures.FutureHelpers;
import app.futures.FutureResult;
import app.gl.GlChecks;
import app.gl.PixelFormat;
import app.holders.FormTask;
import app.inject.MemoizedSupplier;
import app.listenable.AsyncValue;
import app.logging.RemoteConfig;
import app.overlay.RendererHostAdapter;
import app.persistence.DatabaseFunction;
import app.persistence.EventEntry;
import app.persistence.EventQuery;
import app.persistence.MetadataEntry;
import app.persistence.MetricsCounter;
import app.persistence.SqliteEventStore;
import app.platform.IntentHandler;
import app.platform.PendingRequests;
import app.platform.VersionSource;
import app.policy.ExecutorPolicy;
import app.prefs.Prefs;
import app.preview.CaptureResultListener;
import app.preview.PreviewSurfaceProvider;
import app.priority.Priority;
import app.metrics.DropReason;
import app.render.RenderState;
import app.render.RendererHost;
import app.rendertasks.RendererTask;
import app.resolve.Completer;
import app.resolve.FutureResolver;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import app.serial.SerialExecutor;
import app.services.DeferredValue;
import app.services.ErrorStatus;
import app.services.EventUploader;
import app.services.Form;
import app.services.FormBuilder;
import app.services.FormComponent;
import app.services.FormLoader;
import app.services.FormSdk;
import app.services.FormSource;
import app.services.FormStatus;
import app.session.CameraRepository;
import app.session.CaptureSession;
import app.session.SessionConfigHolder;
import app.support.ErrorCompleter;
import app.support.VersionEntry;
import app.sync.GuardedWork;
import app.tasks.TaskRunnable;
import app.transport.EventFilter;
import app.transport.EventFilterBuilder;
import app.transport.EventMetadata;
import app.ui.listeners.HomeCheckListener;
import app.zoom.ZoomSetter;
import app.zoomdata.ZoomValue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.impl.D_2;
import androidx.camera.core.impl.T_2;
import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.e0_2;
import androidx.camera.core.impl.f0_2;
import androidx.camera.core.impl.g0_2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskDispatcher implements e0_2, ResultListener, Action, FutureResolver, Observer, GuardedWork,
        DatabaseFunction, CompletionListener, TaskContinuation, InstanceFactory, SuccessStep,
        PurchasesResponseListener, FFmpegSessionCompleteCallback, AsyncTransform, OnUserEarnedRewardListener {
    // Selects which body runs in the callbacks that have more than one.
    public final int type;
    /**
     * Holds a value whose type depends on the path chosen; each method casts it to what that path
     * expects, so a mismatch fails with ClassCastException only when the callback fires.
     */
    public final Object first;
    public final Object second;

    /**
     * Callers must pair the tag with the objects its path casts; nothing here checks the pairing
     * at construction time.
     */
    public TaskDispatcher(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Records the outcome of a config fetch in the cache's preferences, under the cache lock:
     * success stores status -1 and the fetch time, a ConfigException stores 2, any other exception
     * stores 1. The task is always returned unchanged, so this works as a pass-through step in a
     * task chain.
     */
    private final Object recordFetchStatus(TaskResult task) {
        ConfigClient store = (ConfigClient) this.first;
        Date fetchTime = (Date) this.second;
        if (task.isSuccessful()) {
            ConfigCache cache = store.cache;
            synchronized (cache.lock) {
                // The time stored is the Date captured when this callback was built, not the time
                // the task finished.
                cache.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                return task;
            }
        }
        Exception exception = task.getException();
        // A task that failed without an exception, such as a cancelled one, leaves the stored
        // status as it was.
        if (exception == null) {
            return task;
        }
        if (exception instanceof ConfigException) {
            ConfigCache cache = store.cache;
            synchronized (cache.lock) {
                cache.prefs.edit().putInt("last_fetch_status", 2).apply();
                return task;
            }
        }
        ConfigCache cache = store.cache;
        synchronized (cache.lock) {
            cache.prefs.edit().putInt("last_fetch_status", 1).apply();
            return task;
        }
    }

    /**
     * Runs the consent flow: if the form status is already available the callback succeeds at
     * once, otherwise a form loader is assembled from the component's providers and asked to load,
     * reporting to the same callback.
     */
    @Override
    public void run() {
        HomeActivity activity = (HomeActivity) this.first;
        ConsentResultHandler handler = (ConsentResultHandler) this.second;
        ConsentFlowCallback callback = new ConsentFlowCallback(0, handler);
        // Short-circuits before any form is built, so no loader work or thread checks run on this
        // path.
        if (((FormStatus) ((DeferredValue) FormComponent.from(activity).statusProvider).get()).isAvailable()) {
            callback.onSuccess(null);
            return;
        }
        FormBuilder builder = (FormBuilder) ((DeferredValue) FormComponent.from(activity).formBuilderProvider).get();
        FormSdk.checkThread();
        ActivityAction action = new ActivityAction(3, activity, callback);
        ErrorCompleter completer = new ErrorCompleter(14, callback);
        FormSdk.checkThread();
        Form form = (Form) builder.formReference.get();
        // With no form to show, the flow fails through the completer with error code 3 instead of
        // trying to load.
        if (form == null) {
            completer.fail(new ErrorStatus(3, "No available form can be built.").toException());
            return;
        }
        ErrorCompleter factory = (ErrorCompleter) builder.componentProvider.get();
        FormComponent component = (FormComponent) factory.target;
        DeferredValue taskValue = DeferredValue.of(new ErrorCompleter(15, (FormTask) component.application));
        FormTask formHolder = new FormTask(1, form);
        // The supplier starts without a delegate; the loader value is installed below, and get()
        // is only called after that.
        MemoizedSupplier supplier = new MemoizedSupplier(18, false);

        FormTask formtask = (FormTask) component.application;
        DeferredValue settings = (DeferredValue) component.settingsProvider;
        FormSource source = (FormSource) component.formSource;
        DeferredValue executors = (DeferredValue) component.executorProvider;
        CameraRepository repository = new CameraRepository(formtask, taskValue, settings, source, supplier, executors, 3);
        FileCallback fileCallback = new FileCallback(3, taskValue, repository);
        DeferredValue background = (DeferredValue) component.backgroundProvider;
        DeferredValue loaderValue = DeferredValue.of(new CameraRepository(formtask, background, taskValue, executors, formHolder, fileCallback, 2));
        // Guards against wiring the supplier twice; a delegate already present means it was set
        // elsewhere, and the code throws instead of replacing it.
        if ((DeferredValue) supplier.delegate != null) {
            throw new IllegalStateException();
        }
        // Must happen before supplier.get() on the next line, which resolves the loader through
        // this delegate.
        supplier.delegate = loaderValue;
        ((FormLoader) supplier.get()).load(action, completer);
    }

    /**
     * Tag 23 closes the session, signals the surface and hands back the session's closed future.
     * Every other tag checks the surfaces returned by getSurface: an empty list gives a failed
     * future with IllegalArgumentException; a null entry gives a failed future naming the surface
     * at the same index in the captured list; otherwise the list is returned as an immediate
     * success.
     */
    @Override
    public AsyncValue apply(Object value) {
        switch (this.type) {
            case 23: {
                SessionConfigHolder session = (SessionConfigHolder) this.first;
                V_2 surface = (g0_2) this.second;
                session.close();
                surface.a();
                return session.closedFuture();
            }
            default: {
                CaptureSession session = (CaptureSession) this.first;
                ArrayList surfaces = (ArrayList) this.second;
                List results = (List) value;
                RemoteConfig.log("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + results);
                FutureResult result;
                if (results.isEmpty()) {
                    IllegalArgumentException error = new IllegalArgumentException("Unable to open capture session without surfaces");
                    result = new FutureResult(1, error);
                } else if (results.contains(null)) {
                    T_2 closed = new T_2("Surface closed", (V_2) surfaces.get(results.indexOf(null)));
                    result = new FutureResult(1, closed);
                } else {
                    result = FutureHelpers.immediate(results);
                }
                return result;
            }
        }
    }

    /**
     * Tag 14 builds a VersionEntry whose value depends on source.kind: 25 gives targetSdkVersion,
     * 26 gives minSdkVersion, 27 gives a device form-factor word, and any other kind gives the
     * installer package name. An unknown value becomes the empty string. Other tags wrap a
     * component factory call in a trace section.
     */
    @Override
    public Object create(CameraRepository container) {
        switch (this.type) {
            case 14: {
                String name = (String) this.first;
                VersionSource source = (VersionSource) this.second;
                Context context = (Context) container.get(Context.class);
                String version;
                switch (source.kind) {
                    case 25: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        version = "";
                        break;
                    }
                    case 26: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        version = "";
                        break;
                    }
                    case 27: {
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Order sets priority: a device reporting several of these features is
                        // labelled by the first match, tv before watch before auto.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                            break;
                        }
                        // The embedded feature is only queried from API level 26 upward; older
                        // devices fall through to the empty string.
                        if (sdkInt >= 26 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                            break;
                        }
                        version = "";
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            // Spaces and slashes become underscores, so an installer name like "a
                            // b/c" is stored as "a_b_c".
                            version = installerPackageName.replace(' ', '_').replace('/', '_');
                            break;
                        }
                        version = "";
                        break;
                    }
                }
                return new VersionEntry(name, version);
            }
            default: {
                String sectionName = (String) this.first;
                ComponentSpec spec = (ComponentSpec) this.second;
                try {
                    // The finally block ends the section even when the factory throws, keeping
                    // begin and end calls paired on this thread.
                    Trace.beginSection(sectionName);
                    return spec.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    /**
     * Fans one event out to two listeners in order; if the first throws, the second is not called.
     */
    @Override
    public void onResult(ResultEvent event) {
        ResultListener firstListener = (ResultListener) this.first;
        ResultListener secondListener = (ResultListener) this.second;
        firstListener.onResult(event);
        secondListener.onResult(event);
    }

    /**
     * The incoming value is not passed on; the observer receives the captured supplier instead.
     */
    @Override
    public void d(f0_2 value) {
        MemoizedSupplier supplier = (MemoizedSupplier) this.first;
        e0_2 observer = (e0_2) this.second;
        observer.d(supplier);
    }

    /**
     * Picks the renderer's input pixel format for each frame: YUV only when the output spec
     * supports it and the frame asked for it, otherwise the default.
     */
    @Override
    public void onFrameUpdate(FrameInfo frameInfo) {
        RendererHost host = (RendererHost) this.first;
        SurfaceConfig config = (SurfaceConfig) this.second;
        PixelFormat yuv = PixelFormat.DEFAULT;

        if (config.outputSpec.supportsYuv() && frameInfo.yuvRequested) {
            yuv = PixelFormat.YUV;
        }

        RenderState rs = host.state;
        // Both checks run before the render state is touched, tying the state change to the
        // initialized renderer and its GL thread.
        GlChecks.checkInitialized((AtomicBoolean) rs.initialized, true);
        GlChecks.checkGlThread((Thread) rs.glThread);
        // Reconfigures only on a real format change, so frames with the same format do not rebuild
        // the surface setup each time.
        if ((PixelFormat) rs.inputFormat != yuv) {
            rs.inputFormat = yuv;
            rs.reconfigure(rs.surface);
        }
    }

    /**
     * Tag 13 removes a finished request from the pending map, 16 starts a config fetch, 17 records
     * fetch status, and all others handle the result of opening a realtime config connection. Any
     * throwable, checked or not, is rethrown unchanged by the outer catch.
     */
    @Override
    public Object then(TaskResult task) {
        try {
            switch (this.type) {
                case 13: {
                    PendingRequests pending = (PendingRequests) this.first;
                    String key = (String) this.second;
                    // Locks on the same PendingRequests object its other users lock on, so removal
                    // does not race with adds to the map.
                    synchronized (pending) {
                        ((KeyedMap) pending.requests).remove(key);
                    }
                    return task;
                }
                case 16:
                    // Passes zero as the long argument along with the captured map of values.
                    return ((ConfigClient) this.first).fetch(task, 0L, (HashMap) this.second);
                case 17: {
                    recordFetchStatus(task);
                    return task;
                }
                default: {
                    ConfigFetchTask fetchTask = (ConfigFetchTask) this.first;
                    TaskResult connectionTask = (TaskResult) this.second;
                    boolean retryable = true;
                    InputStream inputStream = null;
                    InputStream errorStream = null;
                    Integer responseCode = null;
                    try {
                        if (!connectionTask.isSuccessful()) {
                            throw new IOException(connectionTask.getException());
                        }
                        // The connection is kept on the fetch task because the finally block may
                        // read its error stream again for a 403.
                        inputStream = (fetchTask.connection = (HttpURLConnection) connectionTask.getResult()).getInputStream();
                        errorStream = fetchTask.connection.getErrorStream();
                        responseCode = fetchTask.connection.getResponseCode();
                        if (responseCode == 200) {
                            synchronized (fetchTask) {
                                // A 200 response resets the retry count to 8 and clears the
                                // backoff before auto-fetch starts listening.
                                fetchTask.retryCount = 8;
                            }
                            fetchTask.cache.setBackoff(0, ConfigCache.NO_BACKOFF);
                            (fetchTask.autoFetch = fetchTask.startAutoFetch(fetchTask.connection)).listen();
                        }
                    } catch (IOException e) {
                        // A failure while in the background also resets the retry count and is not
                        // logged; in the foreground it is only logged.
                        if (fetchTask.inBackground) {
                            synchronized (fetchTask) {
                                fetchTask.retryCount = 8;
                            }
                        } else {
                            Log.d("FirebaseRemoteConfig",
                                    "Exception connecting to real-time RC backend. Retrying the connection...",
                                    e);
                        }
                    } finally {
                        // Runs on every outcome: streams are closed and the running flag cleared
                        // before any retry decision, so a retry can open a new connection.
                        fetchTask.closeStreams(inputStream, errorStream);
                        synchronized (fetchTask) {
                            fetchTask.connectionRunning = false;
                        }
                        // Retrying stops when the app is in the background or when a received
                        // status is not retryable; a failed connection with no status in the
                        // foreground stays retryable.
                        if (fetchTask.inBackground || responseCode != null && !ConfigFetchTask.isRetryable(responseCode)) {
                            retryable = false;
                        }
                        // Backoff is only advanced on the retry path.
                        if (retryable) {
                            fetchTask.updateBackoff(new Date(System.currentTimeMillis()));
                        }
                        // With no status (a failed connection in the background) there is no
                        // server error to report: the retry path then runs.
                        if (!retryable && responseCode != null && responseCode.intValue() != 200) {
                            String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                                    responseCode);
                            // For 403 the message comes from the server's error body; every other
                            // status uses the formatted text. Example: a background attempt
                            // answered with 403 is not retryable, reads the body, and stops
                            // retrying.
                            String errorMessage = responseCode.intValue() == 403
                                    ? ConfigFetchTask.readErrorMessage(fetchTask.connection.getErrorStream())
                                    : message;
                            // The error is built but not delivered anywhere.
                            new HttpStatusException(responseCode.intValue(), 0, errorMessage);
                            fetchTask.stopRetrying();
                        } else {
                            // Reached whenever the stop condition does not hold, including after a
                            // 200, so a successful response still leads to scheduleRetry.
                            fetchTask.scheduleRetry();
                        }
                    }
                    // Cleared after the finally block so a later attempt does not see this
                    // attempt's connection or auto-fetch.
                    fetchTask.connection = null;
                    fetchTask.autoFetch = null;
                    // The step always completes with a null result; failures were handled above
                    // rather than passed down the chain.
                    return com.google.android.gms.tasks.Tasks.forResult(null);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Tag 6 deletes the given events by id in one statement; any other tag records dropped-event
     * counts, one record per map key, with a fixed reason.
     */
    @Override
    public Object execute() {
        switch (this.type) {
            case 6: {
                EventUploader uploader = (EventUploader) this.first;
                Iterable events = (Iterable) this.second;
                SqliteEventStore store = (SqliteEventStore) uploader.store;
                // An empty iterable skips the statement entirely, so no delete with an empty id
                // list is sent.
                if (events.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(events);
                    store.getDatabase().compileStatement(statement).execute();
                }
                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) this.first;
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    MetricsCounter counter = (MetricsCounter) uploader.metricsCounter;
                    // Map values are stored as Integer and widened to long for the counter call.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((SqliteEventStore) counter).recordDropped(count, reason, key);
                }
                return null;
            }
        }
    }

    /**
     * Called when the video session completes; the follow-up job is posted to the activity's
     * mainHandler, so it runs on that handler's thread, not on the session callback thread.
     */
    @Override
    public void apply(FFmpegSession result) {
        RecordVideoActivity recordVideoActivity = (RecordVideoActivity) this.first;
        TrimJob trimJob = (TrimJob) this.second;
        recordVideoActivity.mainHandler.post(new TaskRunnable(29, trimJob, recordVideoActivity));
    }

    /**
     * Forwards the captured intent whether or not the task succeeded.
     */
    @Override
    public void onComplete(TaskResult task) {
        ((IntentHandler) this.first).handleIntent((Intent) this.second);
    }

    /**
     * On billing response code 0 (OK) the purchases in state 1 (PURCHASED) are collected. If any
     * exist, the first one's first product id is saved and its verification starts, returning
     * early so the connection stays open. If none exist, the subscription preferences are reset to
     * no subscription.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult1, List list) {
        DownLoadEffectActivity downLoadEffectActivity = (DownLoadEffectActivity) this.first;
        BillingClient billingClient = (BillingClient) this.second;
        if (billingResult1.getResponseCode() == 0) {
            ArrayList purchased = new ArrayList<>();
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (((Purchase) item).getPurchaseState() == 1) {
                    purchased.add(item);
                }
            }
            if (!purchased.isEmpty()) {
                ((Purchase) purchased.get(0)).getPurchaseToken();
                Context baseContext = downLoadEffectActivity.getBaseContext();
                // Only the first purchased item and its first product are used, even when several
                // purchases are returned.
                String productId = (String) ((Purchase) purchased.get(0)).getProducts().get(0);
                SharedPreferences.Editor editor = baseContext.getSharedPreferences("KEY_PURCHASE_COMMON_VALUE", 0)
                        .edit();
                editor.putString("checkPurchaseStatus", productId);
                editor.apply();
                Purchase purchase = (Purchase) purchased.get(0);
                PurchaseHandler.verifyPurchase(downLoadEffectActivity, billingClient, purchase,
                        new AsyncActionSupplier(0, downLoadEffectActivity, billingClient));
                return;
            }
            // With no completed purchase, premium is switched off and the stored product id and
            // token are set to empty strings.
            Context baseContext = downLoadEffectActivity.getBaseContext();
            Prefs.putString(baseContext, "subType", "No Subscription");
            Context baseContext1 = downLoadEffectActivity.getBaseContext();
            Prefs.putString(baseContext1, "purchasedProductId", "");
            Context baseContext2 = downLoadEffectActivity.getBaseContext();
            Prefs.putString(baseContext2, "purchasedToken", "");
            Context baseContext3 = downLoadEffectActivity.getBaseContext();
            Prefs.setPremium(baseContext3, false);
        }
        // Reached for a non-OK response or when nothing was purchased; the flag is cleared so
        // billing can be started again.
        downLoadEffectActivity.billingStarted = false;
        billingClient.endConnection();
    }

    /**
     * Marks the reward as earned through the shared flag and sets a pending record check; the
     * download starts in "normal" mode only if the effect is not already downloaded.
     */
    @Override
    public void onUserEarnedReward(RewardItem item) {
        kotlin.jvm.internal.Ref.BooleanRef flag = (kotlin.jvm.internal.Ref.BooleanRef) this.first;
        app.compat.DispatchAdapter listener = (app.compat.DispatchAdapter) this.second;
        flag.element = true;
        DownLoadEffectActivity downLoadEffectActivity = (DownLoadEffectActivity) listener.payload;
        downLoadEffectActivity.pendingRecordCheck = true;
        if (!downLoadEffectActivity.isEffectDownloaded()) {
            downLoadEffectActivity.startDownloadIfAllowed("normal");
        }
    }

    /**
     * Starts work that will finish the given completer and returns a text label for that work.
     * Tags 3 and 5 queue renderer setup on the GL thread, 9 waits for a capture result, 10 hands a
     * surface to the preview request, 11 initializes the camera provider, 25 sets the zoom ratio,
     * and any other tag runs camera initialization on the context's executor.
     */
    @Override
    public Object attach(Completer completer) {
        switch (this.type) {
            case 3: {
                RendererHost host = (RendererHost) this.first;
                RenderSettings settings = (RenderSettings) this.second;
                host.runOnGl(new RendererTask(host, settings, completer), new ExecutorPolicy(3));
                return "Init GlRenderer";
            }
            case 5: {
                RendererHostAdapter adapter = (RendererHostAdapter) this.first;
                RenderSettings settings = (RenderSettings) this.second;
                adapter.runOnGlThread(new RendererTask(adapter, settings, completer), new ExecutorPolicy(3));
                return "Init GlRenderer";
            }
            case 9: {
                CameraControlHandle control = (CameraControlHandle) this.first;
                ArrayList listeners = (ArrayList) this.second;
                CaptureResultListener listener = new CaptureResultListener(completer, control);
                // The listener is kept in the captured list as well as registered with the
                // control, so the list's owner can reach it later.
                listeners.add(listener);
                ((D_2) control).q(ExecutorProvider.direct(), listener);
                return "waitForCaptureResult";
            }
            case 10: {
                PreviewSurfaceProvider provider = (PreviewSurfaceProvider) this.first;
                Surface surface = (Surface) this.second;
                RemoteConfig.log("TextureViewImpl", "Surface set on Preview.");
                // Uses a direct executor, so the surface result callback runs on whichever thread
                // delivers it.
                provider.surfaceRequest.provideSurface(surface, ExecutorProvider.direct(), new ProvideResult(5, completer));
                return "provideSurface[request=" + provider.surfaceRequest + " surface=" + surface + "]";
            }
            case 11: {
                androidx.camera.lifecycle.c_2 cameraProvider = (androidx.camera.lifecycle.c_2) this.first;
                CameraXContext cameraX = (CameraXContext) this.second;
                // Holds the provider's lock while the initialization chain is built and its
                // callback attached.
                synchronized (cameraProvider.a_3) {
                    ChainedFuture chain = ChainedFuture.from(FutureResult.DIRECT_EXECUTOR);
                    CameraInitStep initStep = new CameraInitStep(4, cameraX);
                    FutureHelpers.addCallback(FutureHelpers.transform(chain, new FragmentHolder(27, initStep), ExecutorProvider.direct()),
                            new ActivityAction(12, completer, cameraX), ExecutorProvider.direct());
                }
                return "ProcessCameraProvider-initializeCameraX";
            }
            case 25: {
                ZoomSetter zoomSetter = (ZoomSetter) this.first;
                ZoomValue zoom = (ZoomValue) this.second;
                ((SerialExecutor) zoomSetter.executor).execute(new RendererTask(zoomSetter, completer, zoom, 18));
                return "setZoomRatio";
            }
            default: {
                CameraXContext cameraX = (CameraXContext) this.first;
                RecordVideoActivity activity = (RecordVideoActivity) this.second;
                Executor executor = cameraX.executor;
                // The start time is taken from elapsedRealtime before the task is queued, so
                // timing includes any wait in the executor.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                executor.execute(new InitRunnable(cameraX, activity, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            }
        }
    }

    /**
     * Caches the result as an already completed task under the holder's lock, then returns another
     * completed task with the same result.
     */
    @Override
    public com.google.android.gms.tasks.Task continueWith(Object value) {
        ConfigHolder holder = (ConfigHolder) this.first;
        ConfigResult result = (ConfigResult) this.second;
        synchronized (holder) {
            holder.cachedTask = com.google.android.gms.tasks.Tasks.forResult(result);
        }
        return com.google.android.gms.tasks.Tasks.forResult(result);
    }

    /**
     * Fixes tag 3, the attach path that starts renderer setup through a RendererHost.
     */
    public TaskDispatcher(RendererHost renderHost, RenderSettings settings) {
        this.type = 3;
        this.first = renderHost;
        this.second = settings;
    }

    /**
     * Fixes tag 5, the attach path that starts renderer setup through a RendererHostAdapter.
     */
    public TaskDispatcher(RendererHostAdapter renderHostAdapter, RenderSettings settings) {
        this.type = 5;
        this.first = renderHostAdapter;
        this.second = settings;
    }

    /**
     * The first argument is not stored; the tag comes last in this form.
     */
    public TaskDispatcher(Object ignored, Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Loads one batch of events for the filter's priority, then tops the batch up from the other
     * priorities in enum order until batchSize is reached. It then reads all metadata rows for
     * those events in one query and rebuilds each event that has rows with its metadata added.
     * Example: batchSize 10 and 7 events at the filter's priority leave room for 3 from the next
     * priority.
     */
    @Override
    public Object applyTo(Object value) {
        SqliteEventStore store = (SqliteEventStore) this.first;
        EventFilter filter = (EventFilter) this.second;
        SQLiteDatabase database = (SQLiteDatabase) value;
        EventQuery query = store.config;
        ArrayList events = store.loadEvents(database, filter, query.batchSize);
        for (Priority priority : Priority.values()) {
            if (priority != filter.priority) {
                int remaining = query.batchSize - events.size();
                // Stops scanning priorities once the batch is full, so later priorities are not
                // queried.
                if (remaining <= 0) {
                    break;
                }
                events.addAll(store.loadEvents(database, filter.withPriority(priority), remaining));
            }
        }
        HashMap metadataById = new HashMap<>();
        StringBuilder selection = new StringBuilder("event_id IN (");
        // Commas go between ids but not after the last, so ids 4 and 9 give "event_id IN (4,9)".
        for (int index = 0; index < events.size(); index++) {
            selection.append(((EventEntry) events.get(index)).id);
            if (index < events.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // The long id is boxed to Long both here and at put, so lookups and inserts use
                // the same key type.
                Set entries = (Set) metadataById.get(eventId);
                if (entries == null) {
                    entries = new HashSet<>();
                    metadataById.put(eventId, entries);
                }
                entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            EventEntry entry = (EventEntry) iterator.next();
            long id = entry.id;
            // Events with no metadata rows are left as they are.
            if (!metadataById.containsKey(id)) {
                continue;
            }
            EventFilterBuilder builder = entry.metadata.toBuilder();
            for (MetadataEntry metadata : (Set<MetadataEntry>) metadataById.get(id)) {
                builder.addMetadata(metadata.name, metadata.value);
            }
            EventFilter eventFilter = entry.filter;
            EventMetadata built = builder.build();
            // Replaces the entry in place through the iterator, so the returned list keeps the
            // order the events were loaded in.
            iterator.set(new EventEntry(id, eventFilter, built));
        }
        return events;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as is, and callers' throw
        // of the return value is never reached.
        throw (T) thrown;
    }
}
