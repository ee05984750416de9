/*
 * Serves as one callback object for many unrelated listener interfaces by keeping its collaborator
 * in the untyped target field and casting it to the type each callback needs. The constructor used
 * decides what target holds: a passed object, a DispatchAdapter's payload, a map, a quirk lookup
 * result, or null. Each callback works only on an instance whose target has the matching type;
 * otherwise its first cast throws ClassCastException. The download, billing and FFmpeg callbacks
 * read and update fields of the activity they hold, so they share that activity's state with its
 * own code.
 */
package image.transition;

import E0.N_2;
import E0.f0_2;
import E0.h0_2;
import E0.u_2;

import F0.q_2;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import app.effect.ResultCallback;

import app.core.FragmentHolder;

import app.download.DownloadListener;
import app.download.DownloadTask;

import K1.n_2;

import L4.u0;

import dialog.AlertBuilder;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.prisaren.videoeffect.activity.PurchaseActivity;
import databinding.ActivityDownloadEffectBinding;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import app.compat.DispatchAdapter;

import n4.g_2;

import app.ui.listeners.PurchaseActivityTask;
import app.ui.listeners.PurchaseUpdateListener;

import s.J_2;

public class CallbackAdapter implements TransitionFactory, u_2, DownloadListener, ResultCallback,
                                        BillingClientStateListener, E.c_2, q_2 {
    /**
     * When null, build fills this with a CrossFadeTransition on first use, so later builds on the
     * same instance return that one object.
     */
    public Object target;
    /** The insets and status-bar flag the window-insets callback last saw (CoordinatorLayout keeps them privately). */
    private Object lastInsets;
    /**
     * Records whether insets.d() was positive at the last change of insets.
     */
    private boolean drawStatusBarBackground;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void B(Throwable throwable) {
        // Holding the lock on the target's field a makes the state check and the d() call run as
        // one step against other code that locks the same object.
        synchronized (((J_2) this.target).a) {
            ((J_2) this.target).d.q();
            // Only ordinals 3, 5 and 6 of field i lead to logging and d(); any other ordinal is
            // ignored.
            int ordinal = ((J_2) this.target).i.ordinal();
            // A CancellationException is passed over, so a cancelled opening logs nothing and does
            // not call d().
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && !(throwable instanceof CancellationException)) {
                u0.u("CaptureSession", "Opening session with fail " + ((J_2) this.target).i, throwable);
                ((J_2) this.target).d();
            }
        }
    }

    @Override // E0.u_2
    public h0_2 C(View view, h0_2 insets) {
        boolean hasTopInset;
        f0_2 insetsImpl = insets.a;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) target;
        // Work is done only when the insets differ from the last ones seen, so repeated identical
        // dispatches skip the redraw flag and layout pass.
        if (!Objects.equals(lastInsets, insets)) {
            lastInsets = insets;
            hasTopInset = insets.d() > 0;
            drawStatusBarBackground = hasTopInset;
            // Drawing is skipped only when there is nothing to draw: no positive d() value and no
            // background. For example, a d() of 24 with no background keeps drawing enabled.
            coordinatorLayout
                    .setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    WeakHashMap weakHashMap = N_2.a;
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows() && ((q0.d_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            // Requested only on a change, so children are laid out again against the new insets.
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public Transition build(com.bumptech.glide.load.DataSource dataSource) {
        // Loads served from the memory cache get NoTransition.NONE. Any other source gets the
        // shared CrossFadeTransition. This needs target to be null or already a
        // CrossFadeTransition, or the cast fails.
        if (dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) {
            return NoTransition.NONE;
        }
        if (this.target == null) {
            this.target = new CrossFadeTransition();
        }
        return (CrossFadeTransition) this.target;
    }

    @Override
    public void onDownloadFinished() {
        DownloadTask task = ((DownLoadEffectActivity) this.target).downloadTask;
        Objects.toString(task != null ? task.file : null);
        DownLoadEffectActivity downLoadEffectActivity = (DownLoadEffectActivity) this.target;
        DownloadTask currentTask = downLoadEffectActivity.downloadTask;
        File file = currentTask != null ? currentTask.file : null;
        // Throws NullPointerException if the task or its file is already null. The task must still
        // be set when the download finishes.
        Intrinsics.checkNotNull(file);
        String videoPath = ((DownLoadEffectActivity) this.target).videoPath;
        Intrinsics.checkNotNull(videoPath);
        // Moves the downloaded file to videoPath. This boolean decides every later branch, and
        // previewState records it as done or failed.
        boolean renameTo = file.renameTo(new File(videoPath));
        downLoadEffectActivity.previewState = renameTo ? "done" : "failed";
        if (renameTo) {
            ((DownLoadEffectActivity) this.target).logPreviewResult("ok");
        } else {
            ((DownLoadEffectActivity) this.target).logPreviewResult("rename_fail");
            // A failed rename also shows the unlock dialog.
            DownLoadEffectActivity.showUnlockDialog((DownLoadEffectActivity) this.target);
        }
        ((DownLoadEffectActivity) this.target).downloadTask = null;
        // The task is cleared first, then a showing warning dialog is dismissed and progress is
        // hidden, so the screen is idle whatever the rename result.
        AlertBuilder alertBuilder = ((DownLoadEffectActivity) this.target).warningDialogBuilder;
        if (alertBuilder != null) {
            Dialog dialog = alertBuilder.dialog;
            // Throws if the builder has no dialog.
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                AlertBuilder currentBuilder = ((DownLoadEffectActivity) this.target).warningDialogBuilder;
                Intrinsics.checkNotNull(currentBuilder);
                currentBuilder.dismiss();
            }
        }
        DownLoadEffectActivity.hideProgress((DownLoadEffectActivity) this.target);
        // Only a successful rename leads to preview. While active, the screen first clears Glide's
        // request on binding.k, and a destroyed screen stops before setupPreviewVideo.
        if (renameTo) {
            if (((DownLoadEffectActivity) this.target).isActive) {
                RequestManager requestManager = Glide
                        .with(((DownLoadEffectActivity) this.target));
                ActivityDownloadEffectBinding binding = ((DownLoadEffectActivity) this.target).binding;
                Intrinsics.checkNotNull(binding);
                requestManager.clear(binding.k);
            }
            if (((DownLoadEffectActivity) this.target).isScreenDestroyed) {
                return;
            }
            ((DownLoadEffectActivity) this.target).setupPreviewVideo();
        }
    }

    public Set emptySet() {
        // Returns the shared immutable empty set, so any attempt to add to it throws
        // UnsupportedOperationException.
        return Collections.EMPTY_SET;
    }

    /**
     * Visibility is changed only while the view is attached to a parent, but a(0) is always called.
     */
    public void hideAndDismiss(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((g_2) this.target).a(0);
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Passes the progress value unchanged to the activity's static updateProgress.
        DownLoadEffectActivity.updateProgress((DownLoadEffectActivity) this.target, progress);
    }

    @Override
    public boolean j(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        n_2 accessibilityProvider = (n_2) this.target;
        // Goes back one page: the current item is read from the passed view, but the page is set
        // on the pager held in the target's b0. Item 3 moves to 2, and item 0 asks for -1.
        int currentItem = viewPager2.getCurrentItem() - 1;
        ViewPager2 ownerPager = (ViewPager2) accessibilityProvider.b0;
        // The page changes only when user input is enabled, yet true is returned either way, so
        // the action always counts as handled.
        if (ownerPager.isUserInputEnabled()) {
            ownerPager.setCurrentItem(currentItem);
        }
        return true;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Stops retrying once the activity is finishing or destroyed, or after three retries have
        // been posted.
        if (((PurchaseActivity) this.target).isFinishing() || ((PurchaseActivity) this.target).isDestroyed()
                || ((PurchaseActivity) this.target).retryCount >= 3) {
            ((PurchaseActivity) this.target).isFinishing();
            return;
        }
        // Exponential backoff: 1s, 2s, 4s
        long delayMillis = 1000L << ((PurchaseActivity) this.target).retryCount;
        ((PurchaseActivity) this.target).retryCount++;
        // Posts to the main looper, so the retry task runs on the main thread after the delay.
        new Handler(Looper.getMainLooper()).postDelayed(
                new PurchaseActivityTask(((PurchaseActivity) this.target), 3), delayMillis);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Response code 0 is the Play Billing OK code, and only then are products queried.
        // Resetting retryCount here gives a later disconnect the full three retries.
        if (billingResult.getResponseCode() == 0) {
            Object[] products = new Object[2];
            ((PurchaseActivity) this.target).retryCount = 0;
            // Expects at least two product IDs, or get throws IndexOutOfBoundsException. Both are
            // queried as subscriptions.
            ArrayList productIds = ((PurchaseActivity) this.target).productIds;
            products[0] = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) productIds.get(0))
                    .setProductType("subs").build();
            products[1] = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) productIds.get(1))
                    .setProductType("subs").build();
            ImmutableList productList = ImmutableList.copyOf(products);
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build();
            Intrinsics.checkNotNullExpressionValue(params, "build(...)");
            BillingClient billingClient = ((PurchaseActivity) this.target).billingClient;
            // With no billing client the query is skipped silently.
            if (billingClient != null) {
                // Results arrive asynchronously in a PurchaseUpdateListener bound to the same
                // activity.
                billingClient.queryProductDetailsAsync(params,
                        new PurchaseUpdateListener(((PurchaseActivity) this.target)));
                return;
            }
            return;
        }
        billingResult.getResponseCode();
        billingResult.getDebugMessage();
    }

    @Override
    public void onError(Exception exception) {
        ((DownLoadEffectActivity) this.target).previewState = "failed";
        ((DownLoadEffectActivity) this.target).logPreviewResult("error");
        FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
        // Builds one log line such as "Error Video File | 1024/4096 bytes | urlDownload = <url> |
        // error = <exception> | <network check>". Each task field prints null when no task is set.
        StringBuilder sb = new StringBuilder("Error Video File | ");
        DownloadTask task = ((DownLoadEffectActivity) this.target).downloadTask;
        Long downloadedBytes = task != null ? Long.valueOf(task.downloadedBytes) : null;
        sb.append(downloadedBytes);
        sb.append("/");
        DownloadTask task2 = ((DownLoadEffectActivity) this.target).downloadTask;
        Long totalBytes = task2 != null ? Long.valueOf(task2.totalBytes) : null;
        sb.append(totalBytes);
        sb.append(" bytes | urlDownload = ");
        DownloadTask task3 = ((DownLoadEffectActivity) this.target).downloadTask;
        sb.append(task3 != null ? task3.url : null);
        sb.append(" | error = ");
        sb.append(exception);
        sb.append(" | ");
        sb.append(app.media.ConnectionChecker.isNetworkAvailable(((DownLoadEffectActivity) this.target)));
        crashReporter.log(sb.toString());
        // The exception is wrapped in a new Exception before recording, and unsent reports are
        // sent right away.
        FirebaseCrashlytics.getInstance().recordException(new Exception(exception));
        FirebaseCrashlytics.getInstance().sendUnsentReports();
        exception.getMessage();
        // Ends like a failed rename in onDownloadFinished: progress hidden, task cleared and the
        // unlock dialog shown.
        DownLoadEffectActivity.hideProgress((DownLoadEffectActivity) this.target);
        ((DownLoadEffectActivity) this.target).downloadTask = null;
        DownLoadEffectActivity.showUnlockDialog((DownLoadEffectActivity) this.target);
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast only checks that the result is null or a Void; nothing else happens.
        Void result = (Void) obj;
    }

    @Override
    public void onResult(FFmpegSession session) {
        // Runs only when the session's return code is 0.
        if (session.getReturnCode().getValue() != 0) {
            return;
        }
        // effectStartTime decides the path: at zero or above, audio is merged straight away with
        // offset 0; a negative value first trims the effect video.
        float f = ((PreviewResultActivity) this.target).effectStartTime;
        if (f >= 0.0f) {
            String videoWithEffectPath = ((PreviewResultActivity) this.target).videoWithEffectPath;
            Intrinsics.checkNotNull(videoWithEffectPath);
            String finalVideoPath = ((PreviewResultActivity) this.target).finalVideoPath;
            Intrinsics.checkNotNull(finalVideoPath);
            ((PreviewResultActivity) this.target).mergeAudioWithVideo(videoWithEffectPath, finalVideoPath, 0.0f);
            return;
        }
        // A negative start is cut by its magnitude with stream copy. For example, effectStartTime
        // -2.5 gives "-i <effect path> -ss 2.5 -c copy <trimmed path>".
        final String command =
                "-i " + ((PreviewResultActivity) this.target).videoWithEffectPath + " -ss " + Math.abs(
                f) + " -c copy " + ((PreviewResultActivity) this.target).trimmedVideoPath;
        // The async session reports through a FragmentHolder wrapping a DispatchAdapter bound to
        // this activity, and its session id is stored in lastSeekTime.
        DispatchAdapter dispatchAdapter = new DispatchAdapter(11, (PreviewResultActivity) this.target);

        ((PreviewResultActivity) this.target).lastSeekTime =
                FFmpegKit.executeAsync(command, new FragmentHolder(9, dispatchAdapter)).getSessionId();
    }

    public CallbackAdapter(DispatchAdapter target) {
        // Takes the adapter's payload as target, not the adapter itself.
        this.target = target.payload;
    }

    public CallbackAdapter(int variant) {
        // Variant 12 stores a ConcurrentHashMap with initial capacity 16. Variants 13 to 15 store
        // what v.a_2.a.c returns for one camera quirk class each. Any other value leaves target
        // null.
        switch (variant) {
            case 12:
                this.target = new ConcurrentHashMap<>(16);
                return;
            case 13:
                this.target = v.a_2.a.c(SmallDisplaySizeQuirk.class);
                return;
            case 14:
                this.target = v.a_2.a.c(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 15:
                this.target = v.a_2.a.c(ExtraCroppingQuirk.class);
                return;
            default:
                this.target = null;
                return;
        }
    }

    public CallbackAdapter() {
        // With target null, build creates its CrossFadeTransition on first use.
        this.target = null;
    }
}
