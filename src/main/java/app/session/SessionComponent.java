/*
 * Serves several roles chosen by kind, with owner, handler and task reused as untyped slots whose
 * meaning depends on the constructor. get() builds a data store for kind 0 and session settings
 * otherwise. onResult drives an audio-merge retry loop on a PreviewResultActivity, and toString
 * prints the kind 3 named list. onSuccess and onFailure forward a future's outcome into a
 * completer, and the EncoderSignal constructor arms a 2000 ms timeout. Every use casts the slots,
 * so each must hold the expected type.
 */
package app.session;

import android.content.Context;
import android.view.Surface;

import app.effects.ActionDispatcher;
import app.ui.listeners.PreviewActionRunnable;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.prisaren.videoeffect.activity.PreviewResultActivity;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionComponent
        implements di.ObjectFactory, app.effect.ResultCallback, futures.FutureListener {

    public final int kind;
    public Object owner;
    public Object handler;
    public Object task;

    public SessionComponent(int kind) {
        this.kind = kind;
    }

    public SessionComponent(util.EncoderSignal signal) {
        kind = 2;
        this.task = signal;
        this.handler = new AtomicBoolean(false);
        // The returned scheduled future is kept in owner and a fresh AtomicBoolean(false) in
        // handler; TimeoutRunnable receives this object and runs 2000 ms later.
        this.owner = ((encoder.EncoderImpl) signal.encoder).scheduler.schedule(
                new encoder.TimeoutRunnable(this, 0),
                2000L,
                TimeUnit.MILLISECONDS);
    }

    @Override
    public void onResult(FFmpegSession session) {
        PreviewResultActivity previewResultActivity = (PreviewResultActivity) owner;
        String outputPath = (String) handler;
        // Success requires both an existing output file and a return code of 0, so a leftover file
        // with a nonzero code still counts as a failure.
        if (new File(outputPath).exists() && session.getReturnCode().getValue() == 0) {
            previewResultActivity.retryCount = 0; // 重置重试计数
            // A success also resets the retry counter, so the next failing merge gets all three.
            previewResultActivity.sourceIndex = 0;
        } else {
            // sourceIndex counts retries. Failures at 0, 1 and 2 each cancel the session and rerun
            // the merge with task as the first argument and the same output path. A fourth
            // consecutive failure resets the counter and posts PreviewActionRunnable(2) to the UI
            // thread instead.
            if (previewResultActivity.sourceIndex < 3) {
                previewResultActivity.sourceIndex++;
                FFmpegKit.cancel(session.getSessionId());
                previewResultActivity.mergeAudioWithVideo((String) task, outputPath, 0.0f);
            } else {
                previewResultActivity.sourceIndex = 0;
                previewResultActivity.runOnUiThread(new PreviewActionRunnable(2, previewResultActivity));
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                StringBuilder icd = new StringBuilder(32);
                icd.append((String) owner).append('{');
                String separator = "";
                // handler is the head ValueHolder created by the String constructor, so it is
                // skipped and printing starts at its next node; with owner "Box" and values 1 and
                // null the result is Box{1, null}.
                for (util.ValueHolder element = (util.ValueHolder) ((util.ValueHolder) handler).next; element != null; element = (util.ValueHolder) element.next) {
                    Object value = element.value;
                    icd.append(separator);
                    separator = ", ";
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array in a one-element array lets deepToString handle
                        // primitive and nested arrays, and stripping the outer brackets turns
                        // "[[1, 2]]" into "[1, 2]".
                        String arrayString = Arrays.deepToString(new Object[]{value});
                        icd.append(arrayString, 1, arrayString.length() - 1);
                    } else
                        icd.append(value);
                }

                return icd.append('}').toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onSuccess(Object value) {
        Surface surface = (Surface) value;
        futures.FutureUtils.propagate((async.PendingResult) owner, (concurrent.ResultCompleter) handler);
    }

    @Override
    public void onFailure(Throwable throwable) {
        concurrent.ResultCompleter completer = (concurrent.ResultCompleter) handler;
        // Only cancellation becomes an exception; any other failure completes the completer
        // normally with null.
        if (!(throwable instanceof CancellationException)) {
            completer.set(null);
            return;
        }
        String label = (String) task;
        boolean accepted = completer.setException(new cameracore.CancelledOperationException(
                text.Strings.concat(new StringBuilder(), label, " cancelled."), throwable));
        // checkState throws IllegalStateException if the completer refused the exception, for
        // example because it was already completed.
        androidx.core.util.Preconditions.checkState(accepted, null);
    }

    public SessionComponent(String name) {
        this.kind = 3;
        // task and handler share one ValueHolder, the list head that toString walks from.
        this.task = this.handler = new util.ValueHolder(24, false);
        this.owner = name;
    }

    public SessionComponent(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = first;
        this.handler = second;
        this.task = third;
    }

    public SessionComponent(contexts.ContextHolder dispatcherProvider, di.CachedFactory environmentProvider,
            di.CachedFactory storeProvider) {
        this.kind = 4;
        this.handler = dispatcherProvider;
        this.owner = environmentProvider;
        this.task = storeProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            // owner must be a ContextHolder, handler a provider of the blocking CoroutineContext
            // and task a cached factory of SessionDataSerializer. The data store is given a scope
            // on that dispatcher, a FileProducer for its file, and a corruption handler built
            // around the same serializer.
            case 0:
                Context appContext = (Context) ((contexts.ContextHolder) owner).context;
                kotlin.coroutines.CoroutineContext blockingDispatcher = (kotlin.coroutines.CoroutineContext) ((provider.ObjectProvider) handler).get();
                SessionDataSerializer sessionDataSerializer = (SessionDataSerializer) ((di.CachedFactory) task).get();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockingDispatcher, "blockingDispatcher");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionDataSerializer, "sessionDataSerializer");
                return SessionSupport.createDataStore(sessionDataSerializer,
                        new handlers.CorruptionHandler(21, new ActionDispatcher(5, sessionDataSerializer)),
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(blockingDispatcher), new FileProducer(appContext, 1));
            // Every kind other than 0 builds SessionSettings from handler's dispatcher, owner's
            // SessionEnvironment and task's DataStoreHandle.
            default:
                return new settings.SessionSettings((kotlin.coroutines.CoroutineContext) ((provider.ObjectProvider) handler).get(),
                        (SessionEnvironment) ((provider.ObjectProvider) owner).get(),
                        (store.DataStoreHandle) ((di.CachedFactory) task).get());
        }
    }
}
