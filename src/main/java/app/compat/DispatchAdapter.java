/*
 * Routes many unrelated callback interfaces through one object that holds a type code and a
 * payload. Each callback casts the payload to the class it expects, and callbacks that serve
 * several uses switch on the type first. The constructors and the static factory choose the
 * payload by API level or device quirk, for example a camera session or device wrapper. The
 * callbacks cover cleanup after a failed camera session, window insets, reward-ad results with
 * analytics, a one-way telemetry binder call, menu and pager events, tasks bridged into
 * coroutines, in-place stream decryption and an FFmpeg result. A caller must pair each type code
 * with the payload class its callbacks cast to.
 */
package app.compat;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.core.impl.P_2;
import androidx.camera.core.impl.V_2;
import androidx.camera.core.impl.z0;
import androidx.viewpager2.widget.ViewPager2;

import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ads.RewardResult;
import dialog.AlertBuilder;
import ui.binding.HomeBinding;
import callbacks.SuccessListener;
import camera.CameraCharacteristicsCompat;
import camera.DeviceCompatV21;
import camera.DeviceCompatV28;
import camera.HandlerExecutor;
import camera.HandlerWrapper;
import camera.SessionCompatV28;
import capture.CameraRepository;
import capture.SessionConfigHolder;
import kotlin.jvm.internal.Intrinsics;
import components.AppHolder;
import components.StreamDecryptor;
import core.AppHandle;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import crypto.CipherState;
import devicequirks.QuirkRegistry;
import app.video.ui.MediaHolder;
import app.ui.listeners.UnzipCompleteRunnable;
import dynamicrange.DynamicRangeProfilesWrapper;
import dynamicrange.DynamicRangesEmpty;
import app.effects.AdLoadRoutine;
import kotlin.NoWhenBranchMatchedException;
import exceptions.CipherException;
import execution.Runnable_Holder;
import futures.FailureListener;
import handlers.EffectResultCallback;
import inject.SupplierSource;
import inject.ValueProvider;
import androidx.core.util.Preconditions;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import layout.InsetsState;
import menu.MenuBuilder;
import menu.MenuItemBuilder;
import menu.MenuPresenterCallback;
import menu.PagerListener;
import pager.MenuListener;
import quirks.QuirkLookup;
import remote.ServiceCallback;
import com.arthenica.ffmpegkit.FFmpegSession;
import app.effect.ResultCallback;
import app.tasks.TaskRunnable;
import kotlinx.coroutines.Dispatchers;
import app.session.SessionComponent;
import sessions.SessionFactory;
import sessions.SessionProvider;
import sessions.SessionWrapper;
import tasks.ResultConsumer;
import tasks.TaskCompletionSource;
import tasks.TaskResult;
import telemetry.ClientImpl;
import telemetry.ServiceStub;
import ui.PagerHolder;
import ui.SessionCompatV21;
import K1.SnackbarUtils;
import app.core.PathUtils;

/**
 * Acts as the shared implementation of many single-method callback interfaces. Methods that back
 * more than one use (onFailure, onRewardResult, get, onSuccess) switch on type, while the rest
 * assume a single payload class.
 */
public class DispatchAdapter implements MenuPresenterCallback, ValueListener, PagerListener, OnApplyWindowInsetsListener, ResultConsumer, ValueProvider, ResultCallback, FailureListener, ServiceCallback, SuccessListener, z0, StreamDecryptor, MenuListener {
    /**
     * Selects the branch in the methods that switch on it. The camera constructors fix it at 15,
     * 16 or 21, and the factory uses 18.
     */
    public final int type;
    /**
     * Each callback casts this object to its own expected class. It is public and not final, so it
     * can be replaced after construction. A payload of the wrong class fails with
     * ClassCastException only when the callback runs.
     */
    public Object payload;

    public DispatchAdapter(int type) {
        this.type = type;
    }

    public DispatchAdapter(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Returns a type-18 adapter that wraps the camera's DynamicRangeProfiles, but only on API 33
     * or later when the characteristic is present. On older devices, or when the key yields null,
     * it returns DynamicRangesEmpty.INSTANCE instead.
     */
    public static DispatchAdapter fromCameraCharacteristics(CameraCharacteristicsCompat characteristics) {
        int sdkInt = Build.VERSION.SDK_INT;
        DispatchAdapter instance = null;
        if (sdkInt >= 33) {
            DynamicRangeProfiles dynamicRangeProfiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles != null) {
                Preconditions.checkState(sdkInt >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
                instance = new DispatchAdapter(18, new DynamicRangeProfilesWrapper(dynamicRangeProfiles));
            }
        }
        if (instance != null) {
            return instance;
        }
        return DynamicRangesEmpty.INSTANCE;
    }

    @Override
    public void onValue(int index) {
    }

    @Override
    public void onFailure(Throwable error) {
        // Only type 14 reacts to a failure; every other type ignores it.
        switch (this.type) {
            case 14:
                SessionConfigHolder sessionConfigRunnable = (SessionConfigHolder) this.payload;
                // Pending callbacks are drained under the holder's lock, and the list is then set
                // to null. Each callback therefore gets b() once here, and a later failure finds
                // null and skips the loop.
                synchronized (sessionConfigRunnable.lock) {
                    List<V_2> tasks = sessionConfigRunnable.pendingCallbacks;
                    if (tasks != null) {
                        for (V_2 task : tasks) {
                            task.b();
                        }
                        sessionConfigRunnable.pendingCallbacks = null;
                    }
                }
                // After the callbacks run, the session is closed and released from the repository.
                // It is then removed from activeSessions under the repository's own lock, so the
                // failed session no longer appears in that set.
                sessionConfigRunnable.closeAfterApprovedAction.closeWithAction();
                CameraRepository cameraPipe = sessionConfigRunnable.cameraPipe;
                cameraPipe.releaseSession(sessionConfigRunnable);
                synchronized (cameraPipe.lock) {
                    ((LinkedHashSet) cameraPipe.activeSessions).remove(sessionConfigRunnable);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Copies only the left, top and right system insets into the InsetsState, leaving bottom
        // as it was, and then applies it. The same insets object is returned, so the listener does
        // not consume them.
        InsetsState initialPadding = (InsetsState) this.payload;
        initialPadding.left = insets.getSystemWindowInsetLeft();
        initialPadding.top = insets.getSystemWindowInsetTop();
        initialPadding.right = insets.getSystemWindowInsetRight();
        initialPadding.apply();
        return insets;
    }

    @Override
    public void onState(int state) {
    }

    public int getSheetGap() {
        sidesheet.SheetMetrics behavior = (sidesheet.SheetMetrics) this.payload;
        // Clamps the difference at zero. With m 200 and l 120 the result is 80, while m 120 and l
        // 200 give 0 instead of -80.
        return Math.max(0, behavior.m - behavior.l);
    }

    public void onRewardResult(RewardResult result) {
        switch (this.type) {
            // Type 9 serves the download screen; any other type treats the payload as the home
            // screen.
            case 9:
                Intrinsics.checkNotNullParameter(result, "result");
                result.toString();
                DownLoadEffectActivity downloadActivity = (DownLoadEffectActivity) this.payload;
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(downloadActivity.getBaseContext());
                Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
                Bundle bundle = new Bundle();
                // The event parameter is the enum name lower-cased with the root locale. SKIPPED
                // therefore logs as "skipped" whatever the device language.
                String lowerCase = result.name().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                bundle.putString("result", lowerCase);
                firebaseAnalytics.logEvent("reward_ad_result", bundle);
                // A skipped ad only schedules the runnable 400 ms later on the main thread. Any
                // other result, NOT_READY included, sets pendingRecordCheck. It then records at
                // once if the effect is downloaded, or starts a normal download when none is
                // pending and no purchase is running.
                if (result == RewardResult.SKIPPED) {
                    new Handler(Looper.getMainLooper()).postDelayed(new UnzipCompleteRunnable(downloadActivity, 1), 400L);
                    break;
                }
                downloadActivity.pendingRecordCheck = true;
                if (downloadActivity.isEffectDownloaded()) {
                    downloadActivity.checkPermissionsAndRecord();
                } else if (!downloadActivity.isDownloadPending && !downloadActivity.isPurchaseRunning) {
                    downloadActivity.startDownloadIfAllowed("normal");
                }
                break;
            default:
                // EARNED checks connectivity and launches AdLoadRoutine. SKIPPED and NOT_READY
                // each post a message after 400 ms.
                HomeActivity homeActivity = (HomeActivity) this.payload;
                Intrinsics.checkNotNullParameter(result, "result");
                result.toString();
                switch (result) {
                    case EARNED:
                        MediaHolder loadingDialog = homeActivity.loadingDialog;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        HomeBinding binding = homeActivity.binding;
                        Intrinsics.checkNotNull(binding);
                        // The ad container is hidden before the network check.
                        binding.adContainer.setVisibility(View.GONE);
                        // current stays false when the service is not a ConnectivityManager or the
                        // active network reports no capabilities. In that case the error snackbar
                        // is shown instead of the dialog.
                        Object systemService = homeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        ConnectivityManager connectivityManager = null;
                        if (systemService instanceof ConnectivityManager) {
                            connectivityManager = (ConnectivityManager) systemService;
                        }
                        boolean current = false;
                        if (connectivityManager != null) {
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                            if (capabilities != null) {
                                current = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                            }
                        }
                        if (current) {
                            // The dialog is made non-cancelable and is handed to
                            // EffectResultCallback together with the activity, so the callback
                            // receives the dialog that was shown.
                            AlertBuilder builder = new AlertBuilder(homeActivity);
                            SpinKitView spinKitView = (SpinKitView) builder.progressView;
                            Intrinsics.checkNotNull(spinKitView);
                            // The dialog shows only the spinner and message; all three buttons
                            // are hidden below.
                            spinKitView.setVisibility(View.VISIBLE);
                            builder.setMessage(homeActivity.getString(R.string.msg_loading_ad));
                            builder.setCancelable(false);
                            Button button = (Button) builder.positiveButton;
                            Intrinsics.checkNotNull(button);
                            button.setVisibility(View.GONE);
                            Button button2 = (Button) builder.negativeButton;
                            Intrinsics.checkNotNull(button2);
                            button2.setVisibility(View.GONE);
                            Button button3 = (Button) builder.neutralButton;
                            Intrinsics.checkNotNull(button3);
                            button3.setVisibility(View.GONE);
                            builder.show();
                            EffectResultCallback adCallbackListener = new EffectResultCallback(3, builder, homeActivity);
                            // AdLoadRoutine runs in a scope created here on the IO dispatcher;
                            // that scope shares no job with the activity.
                            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AdLoadRoutine(homeActivity, adCallbackListener, null, 0));
                            break;
                        } else {
                            SnackbarUtils.make(SnackbarUtils.ERROR, homeActivity, "Error: Network NOT available").show();
                            break;
                        }
                    case SKIPPED:
                        String string = homeActivity.getString(R.string.msg_ad_skipped);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // Both ad messages go through TaskRunnable type 25, posted 400 ms later on
                        // the main looper.
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(25, homeActivity, string), 400L);
                        break;
                    case NOT_READY:
                        String string2 = homeActivity.getString(R.string.msg_ad_not_ready);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(25, homeActivity, string2), 400L);
                        break;
                    default:
                        // Guards against an enum constant not listed above, matching Kotlin's
                        // exhaustive when.
                        throw new NoWhenBranchMatchedException();
                }
        }
    }

    @Override
    public void accept(Object client, Object completionSource) {
        try {
            // Sends the telemetry as a binder transaction. The parcel holds the interface token,
            // then 0 for a null payload, or 1 followed by the parcelled TelemetryData.
            ClientImpl clientImpl = (ClientImpl) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
            ServiceStub serviceStub = (ServiceStub) clientImpl.getService();
            Parcelable telemetryData = (TelemetryData) this.payload;
            // getClass() throws NullPointerException if getService() returned null, before any
            // Parcel is obtained.
            serviceStub.getClass();
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(serviceStub.descriptor);
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                // Uses transaction code 1 with flag 1, which is IBinder.FLAG_ONEWAY. No reply
                // parcel is needed, and the call does not wait for the remote side.
                serviceStub.binder.transact(1, obtain, null, 1);
            } finally {
                // The parcel is recycled even if transact throws. The completion source is
                // completed only after transact returns normally.
                obtain.recycle();
            }
            taskCompletionSource.setResult(null);
        } catch (Throwable th) {
            // A RemoteException or any other throwable leaves unchanged through sneakyThrow, and
            // the completion source is not set in that case.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder builder, boolean allMenusAreClosing) {
        // A MenuItemBuilder has its collapsible state disabled first. The host's callback, if any,
        // is then told the menu closed.
        if (builder instanceof MenuItemBuilder) {
            ((MenuItemBuilder) builder).collapsible.getState().setEnabled(false);
        }
        MenuPresenterCallback callback = ((MenuHost) this.payload).callback;
        if (callback != null) {
            callback.onCloseMenu(builder, allMenusAreClosing);
        }
    }

    @Override
    public Object get() {
        // Type 7 builds a session from the AppHandle held in the AppHolder's payload. Any other
        // type asks the supplier for a provider and wraps it in a new SessionWrapper on every
        // call.
        switch (this.type) {
            case 7:
                AppHandle firebaseApp = (AppHandle) ((AppHolder) this.payload).payload;
                Intrinsics.checkNotNullParameter(firebaseApp, "firebaseApp");
                return SessionFactory.create(firebaseApp);
            default:
                SessionProvider sessionProvider = (SessionProvider) ((SupplierSource) this.payload).get();
                return new SessionWrapper(sessionProvider);
        }
    }

    @Override
    public boolean onNextPage(View viewPager2) {
        ViewPager2 viewPager = (ViewPager2) viewPager2;
        PagerHolder holder = (PagerHolder) this.payload;
        // The next index comes from the view passed in, but the move is applied to the holder's
        // pager. With current item 2, the holder's pager goes to 3.
        int nextItem = viewPager.getCurrentItem() + 1;
        ViewPager2 pager = (ViewPager2) holder.pager;
        // The pager moves to the next item only when user input is enabled. The call reports true either way.
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(nextItem);
        }
        return true;
    }

    @Override
    public boolean onSubMenuSelected(MenuBuilder subMenu) {
        MenuHost host = (MenuHost) this.payload;
        // Selecting the host's own root menu is refused with false. Other sub-menus go to the
        // host's callback, or return false when there is no callback.
        if (subMenu == host.menu) {
            return false;
        }
        ((MenuItemBuilder) subMenu).owner.getClass();
        // Like the owner call just above, getClass() only throws NullPointerException on a null
        // value. A sub-menu that is not a MenuItemBuilder already failed the cast above with
        // ClassCastException.
        host.getClass();
        MenuPresenterCallback callback = host.callback;
        if (callback != null) {
            return callback.onSubMenuSelected(subMenu);
        }
        return false;
    }

    @Override
    public P_2 m() {
        // Unchecked cast of the payload; a payload of another class throws ClassCastException
        // here.
        return (P_2) this.payload;
    }

    @Override
    public void onComplete(TaskResult task) {
        // Bridges a finished task into a suspended coroutine. An exception resumes it with a
        // failure, a cancelled task without an exception cancels it, and otherwise it resumes with
        // the task's value.
        Exception exception = task.getException();
        if (exception == null) {
            // cancel(null) passes no cause, so the coroutine sees a plain cancellation.
            if (task.canceled) {
                ((CancellableContinuation) this.payload).cancel(null);
                return;
            }
            ((CancellableContinuation) this.payload).resumeWith(task.getValue());
            return;
        }
        ((CancellableContinuation) this.payload).resumeWith(kotlin.ResultKt.createFailure(exception));
    }

    @Override
    public void onSuccess(Object result) {
        // The cast to Void accepts only null, since Void has no instances. Type 14 then does
        // nothing, and other types run the held runnable.
        switch (this.type) {
            case 14:
                Void ignored = (Void) result;
                return;
            default:
                Void value = (Void) result;
                ((Runnable_Holder) this.payload).run();
                return;
        }
    }

    @Override
    public int decrypt(byte[] data, int offset, int length) throws CipherException {
        // Decrypts in place. Each byte in data[offset, offset+length) becomes the low 8 bits of
        // state.next() XOR the byte read as unsigned, and is passed to state.update before the
        // next byte. For example, with next() 31 and a stored byte of -16 (240 unsigned), 31 ^ 240
        // = 239, which is written back as byte -17.
        CipherState state = (CipherState) this.payload;
        // A negative offset or length throws CipherException before any byte changes. An end
        // beyond data.length throws ArrayIndexOutOfBoundsException after the earlier bytes have
        // already been rewritten. A zero length changes nothing and returns 0.
        if (offset >= 0 && length >= 0) {
            int end = offset + length;

            for (int index = offset; index < end; ++index) {
                int mixed = state.next() ^ data[index] & 255;
                byte plain = (byte) (mixed & 255);
                state.update(plain);
                data[index] = plain;
            }

            return length;
        } else {
            throw new CipherException("one of the input parameters were null in standard decrypt data");
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((Toolbar) this.payload).getClass();
        // The toolbar only passes through a getClass() null check. Returning false leaves the item
        // unhandled by this callback.
        return false;
    }

    @Override
    public void onMenuChanged(MenuBuilder menuBuilder) {
        Toolbar toolbar = (Toolbar) this.payload;
        // The toolbar keeps its menu view and menu-host helper private; their public face is used.
        // A host that handles navigation ends processing here.
        if (toolbar.isOverflowMenuShowing()) {
            return;
        }
        Iterator iterator = java.util.Collections.emptyIterator();
        if (iterator.hasNext()) {
            throw PathUtils.rejectIteration(iterator);
        }
    }

    @Override
    public void onResult(FFmpegSession session) {
        PreviewResultActivity activity = (PreviewResultActivity) this.payload;
        // Only a zero return code continues. On success both stored paths must be non-null, and
        // they are passed to mergeAudioWithVideo with 0.0f as the last argument.
        if (session.getReturnCode().getValue() != 0) {
            return;
        }
        String videoPath = activity.trimmedVideoPath;
        Intrinsics.checkNotNull(videoPath);
        String outputPath = activity.finalVideoPath;
        Intrinsics.checkNotNull(outputPath);
        activity.mergeAudioWithVideo(videoPath, outputPath, 0.0f);
    }

    public DispatchAdapter(QuirkLookup quirks, int type) {
        this.type = type;
        // Type 20 stores the CaptureSessionOnClosedNotCalledQuirk itself. Any other type stores
        // the a field of AeFpsRangeLegacyQuirk. Either payload is null when the lookup returns
        // null.
        switch (type) {
            case 20:
                this.payload = (CaptureSessionOnClosedNotCalledQuirk) quirks.get(CaptureSessionOnClosedNotCalledQuirk.class);
                break;
            default:
                AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) quirks.get(AeFpsRangeLegacyQuirk.class);
                if (quirk == null)
                    this.payload = null;
                else this.payload = quirk.a;
                break;
        }
    }

    public DispatchAdapter() {
        // Type 21 reads ExtraCroppingQuirk from the static QuirkRegistry rather than from a lookup
        // passed in.
        this.type = 21;
        this.payload = (ExtraCroppingQuirk) QuirkRegistry.INSTANCE.get(ExtraCroppingQuirk.class);
    }

    public DispatchAdapter(CameraCaptureSession captureSession, Handler compatHandler) {
        this.type = 15;
        // From API 28 the session wrapper gets null in place of an executor. Below that, the
        // handler is wrapped in a HandlerExecutor for SessionCompatV21.
        if (Build.VERSION.SDK_INT >= 28) {
            this.payload = new SessionCompatV28(captureSession, null);
        } else {
            this.payload = new SessionCompatV21(captureSession, new HandlerExecutor(compatHandler));
        }
    }

    public DispatchAdapter(CameraDevice cameraDevice, Handler handler) {
        this.type = 16;
        // Only the API 28 path rejects a null camera device, with NullPointerException at
        // construction. The older path wraps the handler in a HandlerWrapper.
        if (Build.VERSION.SDK_INT >= 28) {
            this.payload = new DeviceCompatV28(Objects.requireNonNull(cameraDevice), null);
        } else {
            this.payload = new DeviceCompatV21(cameraDevice, new HandlerWrapper(handler));
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original throwable reaches the caller. The declared return type only lets callers write
        // throw sneakyThrow(th).
        throw (T) thrown;
    }
}
