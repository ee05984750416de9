/*
 * Runs one deferred action picked by an integer kind, so that a single Runnable type can be posted
 * to executors, UI threads and callbacks for many unrelated jobs. The constructor only stores a
 * target and a payload. run() casts them to the types its case expects and calls into the target:
 * it removes completers or buffers from an encoder listener, forwards codec errors and output
 * formats, relays observable and LiveData values into completers, finishes scheduled jobs, and
 * clears camera preview state. It also logs a personalization assignment, extracts a downloaded
 * effect archive and fills missing frames, shows subscription prices, and advances a queue of
 * FFmpeg trim jobs. Callers must pair kind with target and payload of matching types, because a
 * mismatch fails with ClassCastException only when run() executes. Case 7 posts a new kind-8
 * instance to a callback executor instead of calling the callback itself.
 */
package app.tasks;

import logging.RemoteConfig;

import intents.IntentReceiver;

import android.app.job.JobParameters;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Q_2;
import androidx.camera.core.impl.i0_2;
import androidx.camera.core.impl.j0_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.view.PreviewView;

import com.android.billingclient.api.ProductDetails;
import com.prisaren.videoeffect.R;
import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.activity.PurchaseActivity;
import com.prisaren.videoeffect.activity.RecordVideoActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import analytics.EventLogger;
import analytics.EventLoggerImpl;
import app.core.ActionRunnable;
import app.core.FragmentHolder;
import app.core.PathUtils;
import app.effect.EffectPaths;
import app.effect.OfferFormatter;
import model.Effect;
import app.ui.listeners.TrimJob;
import app.ui.listeners.UnzipCompleteRunnable;
import databinding.ActivityPurchaseBinding;
import app.databinding.RecordVideoBinding;
import kotlin.collections.CollectionsKt;
import common.LiveDataHolder;
import common.PersonalizationState;
import K1.SnackbarUtils;
import containers.ConfigSnapshot;
import net.lingala.zip4j.exception.ZipException;
import executors.SerialExecutor;
import futures.Completer;
import loaders.ValueLoader;
import observable.ObservedValue;
import pending.PendingTask;
import personalization.PersonalizationLogger;
import preview.PreviewHolder;
import providers.ConnectorProvider;
import kotlin.jvm.internal.Intrinsics;
import session.CameraSession;
import tasks.TaskCompletionSource;
import text.StringUtils;
import com.arthenica.ffmpegkit.FFmpegKit;
import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

import camera.PreviewRequest;

/**
 * Runs one of several deferred actions; {@code kind} selects the action and
 * {@code target} and {@code payload} carry its arguments.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the case in run(). Values 0 to 28 have their own cases, and any other value, negative
     * ones included, falls to the default trim-queue case.
     */
    public final int kind;
    /**
     * Second argument of the action, typed by kind: for example a Completer for kind 0, a
     * MediaFormat for kinds 7 and 8, and a List of ProductDetails for kind 26.
     */
    public final Object payload;
    /**
     * Object the action works on or calls into; run() casts it according to kind.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong target or payload type shows up only when run() casts
     * it.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case ends in a return or a throw, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                ErrorListener errorListener = (ErrorListener) this.target;
                Completer completer = (Completer) this.payload;
                // Takes this completer out of the listener's completers collection on whatever
                // thread runs the task.
                errorListener.completers.remove(completer);
                return;
            case 1:
                ErrorListener errorListener2 = (ErrorListener) this.target;
                InputBuffer inputBuffer = (InputBuffer) this.payload;
                // Same removal as kind 0, but for an input buffer in the listener's inputBuffers
                // collection.
                errorListener2.inputBuffers.remove(inputBuffer);
                return;
            case 2:
                Map.Entry entry = (Map.Entry) this.target;
                ObservedValue observedValue = (ObservedValue) this.payload;
                ((o0_2) entry.getKey()).a(observedValue);
                return;
            case 3:
                BaseActivity baseActivity = (BaseActivity) this.target;
                ((Completer) this.payload).set(baseActivity.value);
                return;
            case 4:
                BaseActivity baseActivity2 = (BaseActivity) this.target;
                o0_2 observer = (o0_2) this.payload;
                Map map = baseActivity2.observers;
                // getClass() throws NullPointerException for a null observer before the map is
                // touched.
                observer.getClass();
                map.remove(observer);
                return;
            case 5:
                ((o0_2) this.target).a((ObservedValue) this.payload);
                return;
            case 6:
                CodecListener codecListener = (CodecListener) this.target;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) this.payload;
                ErrorListener errorListener3 = codecListener.encoder;
                // Ordinals 0, 7 and 8 drop the error silently. Ordinals 1 through 6 pass it to
                // handleError with code 1 and the exception's message. Any other ordinal throws,
                // which can only happen if the state type has more than nine constants.
                int ordinal = errorListener3.state.ordinal();
                if (ordinal == 0 || ordinal == 7 || ordinal == 8) {
                    return;
                } else if (ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5 || ordinal == 6) {
                    errorListener3.handleError(1, codecException.getMessage(), codecException);
                    return;
                } else {
                    throw new IllegalStateException("Unknown state: " + errorListener3.state);
                }
            case 7:
                CodecListener codecListener2 = (CodecListener) this.target;
                MediaFormat mediaFormat = (MediaFormat) this.payload;
                // The reset check comes before the state check, so a format change that arrives
                // late after a reset is logged as a warning and never reaches the callback.
                if (codecListener2.isReset) {
                    RemoteConfig.warn(codecListener2.encoder.tag, "Receives onOutputFormatChanged after codec is reset.");
                    return;
                }
                int ordinal2 = codecListener2.encoder.state.ordinal();
                // Uses the same ordinal grouping as kind 6: 0, 7 and 8 ignore the event, 1 to 6
                // forward it, and anything else throws.
                if (ordinal2 == 0 || ordinal2 == 7 || ordinal2 == 8) {
                    return;
                }
                if (ordinal2 == 1 || ordinal2 == 2 || ordinal2 == 3 || ordinal2 == 4 || ordinal2 == 5 || ordinal2 == 6) {
                    EncoderCallback encoderCallback;
                    Executor executor;
                    // Reads the callback and its executor together under the encoder lock so the
                    // pair is consistent. The post happens after the lock is released, so an
                    // executor that runs tasks inline does not call the callback while the lock is
                    // held.
                    synchronized (codecListener2.encoder.lock) {
                        ErrorListener errorListener4 = codecListener2.encoder;
                        encoderCallback = errorListener4.callback;
                        executor = errorListener4.callbackExecutor;
                    }
                    try {
                        // Wraps the format as a kind-8 task so the callback receives it on its own
                        // executor.
                        executor.execute(new TaskRunnable(8, encoderCallback, mediaFormat));
                        return;
                    } catch (RejectedExecutionException e) {
                        RemoteConfig.error(codecListener2.encoder.tag, "Unable to post to the supplied executor.", e);
                        return;
                    }
                } else {
                    throw new IllegalStateException("Unknown state: " + codecListener2.encoder.state);
                }
            case 8:
                EncoderCallback encoderCallback2 = (EncoderCallback) this.target;
                MediaFormat mediaFormat2 = (MediaFormat) this.payload;
                encoderCallback2.onOutputConfig(new FragmentHolder(19, mediaFormat2));
                return;
            case 9:
                ((EncoderCallback) this.target).onEncodedData((EncodedData) this.payload);
                return;
            case 10:
                ((SurfaceUpdateListener) this.target).onSurfaceUpdate((Surface) this.payload);
                return;
            case 11:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // Passing false to jobFinished tells the job scheduler that this job needs no
                // rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 12:
                PreviewHolder previewHolder = (PreviewHolder) this.target;
                PreviewRequest previewRequest = (PreviewRequest) this.payload;
                ((PreviewView) previewHolder.owner).m0.a(previewRequest);
                return;
            case 13:
                CameraSession cameraSession = (CameraSession) this.target;
                PreviewRequest previewRequest2 = (PreviewRequest) this.payload;
                PreviewRequest currentRequest = cameraSession.surfaceRequest;
                // Identity comparison: the stored request and result are cleared only if this
                // exact request is still the current one, so a newer request set in the meantime
                // stays in place.
                if (currentRequest != null && currentRequest == previewRequest2) {
                    cameraSession.surfaceRequest = null;
                    cameraSession.surfaceResult = null;
                }
                // The pending task is released and cleared whether or not the request above
                // matched.
                PendingTask pendingTask = cameraSession.pendingTask;
                if (pendingTask != null) {
                    pendingTask.release();
                    cameraSession.pendingTask = null;
                    return;
                }
                return;
            case 14:
                androidx.activity.n_2._access$addObserverForBackInvoker((androidx.activity.n_2) this.target, (androidx.activity.E_2) this.payload);
                return;
            case 15:
                Q_2 constantObservable = (Q_2) this.target;
                o0_2 observer2 = (o0_2) this.payload;
                try {
                    // never taken; lets the checked exceptions below be caught
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // Delivers the constant's stored value to the observer.
                    observer2.a(constantObservable.X.Y);
                    return;
                } catch (ExecutionException | InterruptedException e) {
                    observer2.onError(e);
                    return;
                }
            case 16:
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                String stackTrace = (String) this.payload;
                try {
                    deferrableSurface.e.get();
                    deferrableSurface.e(DeferrableSurface.n.decrementAndGet(), DeferrableSurface.m.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    RemoteConfig.logError("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (deferrableSurface.a_3) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.c, Integer.valueOf(deferrableSurface.b)), e);
                    }
                }
            case 17:
                LiveDataHolder liveDataHolder = (LiveDataHolder) this.target;
                i0_2 adapter = (i0_2) this.payload;
                ((androidx.lifecycle.D_2) liveDataHolder.liveData).h(adapter);
                return;
            case 18:
                LiveDataHolder liveDataHolder2 = (LiveDataHolder) this.target;
                Completer completer2 = (Completer) this.payload;
                j0_2 result = (j0_2) ((androidx.lifecycle.D_2) liveDataHolder2.liveData).d();
                // A null result means the LiveData holds no value yet, so the completer fails with
                // an exception instead of completing with null.
                if (result == null) {
                    completer2.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer2.set(result.a);
                    return;
                }
            case 19:
                i0_2 adapter2 = (i0_2) this.target;
                j0_2 result2 = (j0_2) this.payload;
                if (adapter2.X.get()) {
                    // getClass() throws NullPointerException here if the result is null.
                    result2.getClass();
                    adapter2.Y.a(result2.a);
                    return;
                }
                return;
            case 20:
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Fails with NullPointerException for a null executor before the runnable runs.
                serialExecutor.getClass();
                try {
                    runnable.run();
                    return;
                } finally {
                    serialExecutor.scheduleNext();
                }
            case 21:
                ((IntentReceiver) this.target).onIntent((Intent) this.payload);
                return;
            case 22:
                ValueLoader valueLoader = (ValueLoader) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                // Any Exception from load(), or from setResult, completes the task with that
                // exception instead of a result. Errors are not caught.
                try {
                    taskCompletionSource.setResult(valueLoader.load());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.task.setException(e);
                    return;
                }
            case 23:
                PersonalizationLogger personalizationLogger = (PersonalizationLogger) this.target;
                ConfigSnapshot configSnapshot = (ConfigSnapshot) this.payload;
                PersonalizationState personalizationState = personalizationLogger.state;
                EventLogger eventLogger = (EventLogger) ((ConnectorProvider) personalizationState.connectorProvider).get();
                // With no event logger connected, nothing is logged and the choice id is not
                // recorded, so a later run can still log it.
                if (eventLogger == null) {
                    return;
                }
                JSONObject metadata = configSnapshot.personalizationMetadata;
                // An empty metadata object or an empty values object ends the task without
                // logging.
                if (metadata.length() < 1) {
                    return;
                }
                JSONObject configValues = configSnapshot.values;
                if (configValues.length() < 1) {
                    return;
                }
                // Only the "monthly_ab" entry is examined; other personalization keys are ignored.
                JSONObject choice = metadata.optJSONObject("monthly_ab");
                if (choice != null) {
                    String choiceId = choice.optString("choiceId");
                    // optString returns an empty string when choiceId is absent, and that case
                    // logs nothing.
                    if (choiceId.isEmpty()) {
                        return;
                    }
                    Map map2 = (Map) personalizationState.loggedChoiceIds;
                    // The check and the put happen under the map's lock, so concurrent runs log a
                    // given choice once. For example, a first run with id c1 logs and stores it, a
                    // repeat with c1 returns here, and a later c2 replaces it and logs again.
                    synchronized (map2) {
                        if (choiceId.equals(((Map) personalizationState.loggedChoiceIds).get("monthly_ab"))) {
                            return;
                        }
                        ((Map) personalizationState.loggedChoiceIds).put("monthly_ab", choiceId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("arm_key", "monthly_ab");
                    bundle.putString("arm_value", configValues.optString("monthly_ab"));
                    bundle.putString("personalization_id", choice.optString("personalizationId"));
                    // armIndex falls back to -1 when the metadata lacks it.
                    bundle.putInt("arm_index", choice.optInt("armIndex", -1));
                    bundle.putString("group", choice.optString("group"));
                    EventLoggerImpl eventLoggerImpl = (EventLoggerImpl) eventLogger;
                    // Two events go through the same logger: first the assignment details, then a
                    // second event carrying only the choice id.
                    eventLoggerImpl.logEvent("fp", bundle, "personalization_assignment");
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("_fpid", choiceId);
                    eventLoggerImpl.logEvent("fp", bundle2, "_fpc");
                    return;
                }
                return;
            case 24:
                String zipPath = (String) this.target;
                DownLoadEffectActivity downloadActivity = (DownLoadEffectActivity) this.payload;
                File file = new File(zipPath);
                ZipFile zipArchive = new ZipFile(file);
                try {
                    // never taken; lets the checked exception below be caught
                    if (false) {
                        throw (ZipException) null;
                    }
                    // Extracts into the source effect directory; the appended slash makes the
                    // target a directory path.
                    zipArchive.extractAll(EffectPaths.sourceEffectDir(downloadActivity).concat("/"));
                } catch (ZipException e) {
                    e.printStackTrace();
                    // A failed extraction (a cipher error, a broken entry) leaves no partial
                    // effect folder, so the completion below reports the failure and a later
                    // unlock downloads the effect again.
                    kotlin.io.FilesKt.deleteRecursively(new File(EffectPaths.sourceEffectDir(downloadActivity), downloadActivity.zipFileName));
                }
                // The effect folder is the source directory joined with the archive's file name;
                // frames are looked for there.
                String unencryptedPath = PathUtils.join(EffectPaths.sourceEffectDir(downloadActivity), "/", downloadActivity.zipFileName);
                File file2 = new File(unencryptedPath);
                Effect effect = downloadActivity.effect;
                // checkNotNull throws NullPointerException if no effect is set on the activity.
                Intrinsics.checkNotNull(effect);
                int frameCount = effect.getFrameCount();
                // Frames are numbered from 1 to frameCount. A count below 1 skips the repair loop,
                // but the archive is still deleted and completion is still posted.
                if (1 <= frameCount) {
                    int i = 1;
                    int previous = 0;
                    while (true) {
                        // The frame name is built from the index alone, so frame i has the same
                        // name whether the task is checking it or copying into it.
                        String frameName = StringUtils.concat(i, "d", ".png");
                        if (!new File(file2, frameName).exists()) {
                            File missingFile = new File(file2, StringUtils.concat(i, "d", ".png"));
                            // previous is 0 only for frame 1. Each later gap copies the frame just
                            // before it, which exists by then unless that frame's own copy failed.
                            // Example with 4 frames where 1 and 3 are missing: frame 1 is filled
                            // from frame 2, then frame 3 from frame 2.
                            if (previous != 0) {
                                File previousFile = new File(file2, StringUtils.concat(previous, "d", ".png"));
                                try {
                                    DownLoadEffectActivity.copyFile(previousFile, missingFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // no earlier frame: fill the gap from the next existing one
                                Effect effect2 = downloadActivity.effect;
                                Intrinsics.checkNotNull(effect2);
                                // end is frameCount + 1, so the scan can reach the last frame. If
                                // no later frame exists, frame 1 stays missing.
                                int end = effect2.getFrameCount() + 1;
                                for (int nextIndex = i + 1; nextIndex < end; nextIndex++) {
                                    File nextFile = new File(file2, StringUtils.concat(nextIndex, "d", ".png"));
                                    if (nextFile.exists()) {
                                        try {
                                            DownLoadEffectActivity.copyFile(nextFile, missingFile);
                                            // Stops at the first successful copy; an IOException
                                            // moves on to the next candidate.
                                            break;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Leaves after handling frame frameCount. Otherwise previous takes the old
                        // index and i advances by one.
                        if (i == frameCount) {
                            break;
                        }
                        previous = i++;
                    }
                }
                // The archive is deleted whether extraction succeeded or failed.
                zipArchive.getFile().delete();
                // Completion is reported on the UI thread because this task may run elsewhere.
                downloadActivity.runOnUiThread(new UnzipCompleteRunnable(downloadActivity, 0));
                return;
            case 25:
                HomeActivity homeActivity = (HomeActivity) this.target;
                String message = (String) this.payload;
                // Shows the payload text as an info snackbar over the home screen.
                SnackbarUtils.make(SnackbarUtils.INFO, homeActivity, message).show();
                return;
            case 26:
                // show the prices of the loaded subscription products
                PurchaseActivity purchaseActivity = (PurchaseActivity) this.target;
                Iterable iterable = (List) this.payload;
                // productIds must have at least two entries: index 1 is matched as the yearly
                // product and index 0 as the standard one, and get throws
                // IndexOutOfBoundsException otherwise.
                ArrayList productIds = purchaseActivity.productIds;
                Iterator it2 = iterable.iterator();
                Object yearlyMatch = null;
                while (it2.hasNext()) {
                    Object candidate = it2.next();
                    ProductDetails productDetails2 = (ProductDetails) candidate;
                    // Null list entries are tolerated by comparing a null id. The first match
                    // wins, and no match leaves the product null.
                    if (Intrinsics.areEqual(productDetails2 != null ? productDetails2.getProductId() : null, productIds.get(1))) {
                        yearlyMatch = candidate;
                        break;
                    }
                }
                purchaseActivity.yearlyProduct = (ProductDetails) yearlyMatch;
                Iterator it3 = iterable.iterator();
                Object standardMatch = null;
                while (it3.hasNext()) {
                    Object candidate2 = it3.next();
                    ProductDetails productDetails3 = (ProductDetails) candidate2;
                    if (Intrinsics.areEqual(productDetails3 != null ? productDetails3.getProductId() : null, productIds.get(0))) {
                        standardMatch = candidate2;
                        break;
                    }
                }
                purchaseActivity.standardProduct = (ProductDetails) standardMatch;
                ProductDetails productDetails4 = purchaseActivity.yearlyProduct;
                ProductDetails.SubscriptionOfferDetails yearlyOffer = productDetails4 != null ? PurchaseActivity.findOffer(productDetails4, "video-effect-maker-yearly-1", null) : null;
                String formattedPrice;
                if (yearlyOffer != null) {
                    List<ProductDetails.PricingPhase> yearlyPhases = yearlyOffer.getPricingPhases().getPricingPhaseList();
                    Intrinsics.checkNotNullExpressionValue(yearlyPhases, "getPricingPhaseList(...)");
                    // The last pricing phase supplies the yearly price. An empty phase list gives
                    // null, and the yearly text is then left unchanged.
                    ProductDetails.PricingPhase yearlyPhase = (ProductDetails.PricingPhase) CollectionsKt.lastOrNull(yearlyPhases);
                    formattedPrice = yearlyPhase != null ? yearlyPhase.getFormattedPrice() : null;
                } else {
                    formattedPrice = null;
                }
                if (formattedPrice == null) {
                    ProductDetails productDetails5 = purchaseActivity.yearlyProduct;
                    if (productDetails5 != null) {
                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails5.getSubscriptionOfferDetails();
                        if (subscriptionOfferDetails != null) {
                            CollectionsKt.joinToString(subscriptionOfferDetails, ", ", "", "", -1, "...", new OfferFormatter(4));
                        }
                    }
                } else {
                    // Label is the formatted price, a slash, and the per-year string.
                    String yearlyPriceLabel = PathUtils.join(formattedPrice, "/", purchaseActivity.getString(R.string.per_year));
                    ActivityPurchaseBinding activityPurchaseBinding = purchaseActivity.binding;
                    Intrinsics.checkNotNull(activityPurchaseBinding);
                    activityPurchaseBinding.yearlyPriceText.setText(yearlyPriceLabel);
                }
                ProductDetails.SubscriptionOfferDetails standardOffer = purchaseActivity.getStandardOffer();
                ProductDetails.PricingPhases standardPhases;
                List<ProductDetails.PricingPhase> pricingPhaseList;
                if (standardOffer != null && (standardPhases = standardOffer.getPricingPhases()) != null) {
                    pricingPhaseList = standardPhases.getPricingPhaseList();
                } else {
                    pricingPhaseList = null;
                }
                // The last phase of the standard offer is treated as the recurring monthly price.
                ProductDetails.PricingPhase pricingPhase = pricingPhaseList != null ? (ProductDetails.PricingPhase) CollectionsKt.lastOrNull(pricingPhaseList) : null;
                if (pricingPhase == null) {
                    ProductDetails productDetails6 = purchaseActivity.standardProduct;
                    if (productDetails6 != null) {
                        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails2 = productDetails6.getSubscriptionOfferDetails();
                        if (subscriptionOfferDetails2 != null) {
                            CollectionsKt.joinToString(subscriptionOfferDetails2, ", ", "", "", -1, "...", new OfferFormatter(5));
                        }
                    }
                } else {
                    // An introductory phase exists only when there are at least two phases; it is
                    // then the first one.
                    List<ProductDetails.PricingPhase> list = pricingPhaseList.size() <= 1 ? null : pricingPhaseList;
                    ProductDetails.PricingPhase introPhase = null;
                    if (list != null) {
                        introPhase = (ProductDetails.PricingPhase) CollectionsKt.first(list);
                    }
                    // A single phase shows the plain monthly price and the premium plan title and
                    // description.
                    if (introPhase == null) {
                        ActivityPurchaseBinding activityPurchaseBinding2 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding2);
                        activityPurchaseBinding2.introPriceText.setVisibility(View.VISIBLE);
                        ActivityPurchaseBinding activityPurchaseBinding3 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding3);
                        TextView priceText = activityPurchaseBinding3.priceText;
                        String formattedPrice2 = pricingPhase.getFormattedPrice();
                        Intrinsics.checkNotNullExpressionValue(formattedPrice2, "getFormattedPrice(...)");
                        priceText.setText(formattedPrice2 + "/" + purchaseActivity.getString(R.string.per_month));
                        purchaseActivity.titleRes = R.string.title_premium_plan;
                        purchaseActivity.descriptionRes = R.string.desc_plan_standard;
                    } else if (introPhase.getPriceAmountMicros() == 0L) {
                        ActivityPurchaseBinding activityPurchaseBinding4 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding4);
                        activityPurchaseBinding4.priceText.setText(purchaseActivity.getString(R.string.price_after_trial_format, pricingPhase.getFormattedPrice()));
                        ActivityPurchaseBinding activityPurchaseBinding5 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding5);
                        activityPurchaseBinding5.trialText.setText(purchaseActivity.getString(R.string.label_free_trial));
                        ActivityPurchaseBinding activityPurchaseBinding6 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding6);
                        activityPurchaseBinding6.trialText.setVisibility(View.VISIBLE);
                        purchaseActivity.titleRes = R.string.title_free_trial;
                        purchaseActivity.descriptionRes = R.string.desc_plan_trial;
                    } else {
                        ActivityPurchaseBinding activityPurchaseBinding7 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding7);
                        activityPurchaseBinding7.introPriceText.setText(purchaseActivity.getString(R.string.price_intro_format, introPhase.getFormattedPrice()));
                        ActivityPurchaseBinding activityPurchaseBinding8 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding8);
                        activityPurchaseBinding8.introPriceText.setVisibility(View.VISIBLE);
                        ActivityPurchaseBinding activityPurchaseBinding9 = purchaseActivity.binding;
                        Intrinsics.checkNotNull(activityPurchaseBinding9);
                        activityPurchaseBinding9.priceText.setText(purchaseActivity.getString(R.string.price_after_trial_format, pricingPhase.getFormattedPrice()));
                        long priceAmountMicros = pricingPhase.getPriceAmountMicros();
                        // Integer division truncates the ratio, so the percentage rounds up.
                        // Example: intro 2,990,000 and regular 9,990,000 micros give 299,000,000 /
                        // 9,990,000 = 29, so 71 and a -71% badge. A zero regular price, or an
                        // intro price at or above the regular one, gives no badge.
                        int discountPercent = priceAmountMicros > 0 ? (int) (100 - ((introPhase.getPriceAmountMicros() * 100) / priceAmountMicros)) : 0;
                        if (discountPercent > 0) {
                            ActivityPurchaseBinding activityPurchaseBinding10 = purchaseActivity.binding;
                            Intrinsics.checkNotNull(activityPurchaseBinding10);
                            activityPurchaseBinding10.discountText.setText("-" + discountPercent + "%");
                            ActivityPurchaseBinding activityPurchaseBinding11 = purchaseActivity.binding;
                            Intrinsics.checkNotNull(activityPurchaseBinding11);
                            activityPurchaseBinding11.discountText.setVisibility(View.VISIBLE);
                        }
                        purchaseActivity.titleRes = R.string.title_premium_plan;
                        purchaseActivity.descriptionRes = R.string.desc_plan_discount;
                    }
                    // Runs after titleRes and descriptionRes are set above, so onPlanSelected sees
                    // the values chosen for this offer.
                    if (purchaseActivity.selectedPlan == 1) {
                        purchaseActivity.onPlanSelected();
                    }
                }
                // Each flag lives in its own preferences file and defaults to false when missing.
                // The premium panel and button appear only when both flags are false, even if
                // prices could not be shown.
                if (!purchaseActivity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false) && !purchaseActivity.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", 0).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false)) {
                    ActivityPurchaseBinding activityPurchaseBinding12 = purchaseActivity.binding;
                    Intrinsics.checkNotNull(activityPurchaseBinding12);
                    activityPurchaseBinding12.premiumPanel.setVisibility(View.VISIBLE);
                    ActivityPurchaseBinding activityPurchaseBinding13 = purchaseActivity.binding;
                    Intrinsics.checkNotNull(activityPurchaseBinding13);
                    activityPurchaseBinding13.premiumButton.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 27:
                RecordVideoActivity recordVideoActivity = (RecordVideoActivity) this.target;
                View view = (View) this.payload;
                RecordVideoBinding recordVideoBinding = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding);
                // Reveals the recording controls and hides both the tapped view and the hint
                // layout.
                recordVideoBinding.controlsLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                RecordVideoBinding recordVideoBinding2 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding2);
                recordVideoBinding2.hintLayout.setVisibility(View.GONE);
                return;
            case 28:
                ((RecordVideoActivity) this.target).handleResult((Intent) this.payload);
                return;
            default:
                // Reached by any kind without its own case. It ends one trim job and starts the
                // next queued one, so only one FFmpeg command runs at a time.
                TrimJob trimJob = (TrimJob) this.target;
                RecordVideoActivity recordVideoActivity2 = (RecordVideoActivity) this.payload;
                // The finished job's callback runs before the next job is taken from the queue.
                trimJob.onFinished.invoke();
                recordVideoActivity2.isTrimming = false;
                // A null from pollFirst means no job is waiting, so isTrimming stays false.
                TrimJob trimJob2 = (TrimJob) recordVideoActivity2.pendingJobs.pollFirst();
                if (trimJob2 != null) {
                    recordVideoActivity2.isTrimming = true;
                    // Marks trimming as active again before starting the next command
                    // asynchronously, with a completion callback built from the activity and that
                    // job.
                    FFmpegKit.executeAsync(trimJob2.command, new ActionRunnable(21, recordVideoActivity2, trimJob2));
                    return;
                }
                return;
        }
    }
}
