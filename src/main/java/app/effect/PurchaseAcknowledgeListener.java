/*
 * Serves two billing callbacks, each tied to one constructor. As the acknowledge listener, it logs
 * a Firebase Analytics event for a newly acknowledged monthly_3 or yearly_1 purchase and then runs
 * the caller's callback. As a PurchaseCallbackBase, it completes a TaskCompletionSource, and when
 * subscribed is set it first waits up to two seconds on a background RunnableTask. Because the
 * fields change type with the constructor, calling the method that belongs to the other
 * constructor throws ClassCastException.
 */
package app.effect;

import purchase.ExecutorHolder;
import purchase.PurchaseCallback;

import remoteconfig.RemoteConfigClient;

import android.content.Context;
import android.os.Bundle;

import app.effect.page.RunnableTask;
import app.ui.listeners.SubscriptionPeriod;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import callbacks.PurchaseCallbackBase;
import billing.BillingSession;
import com.google.android.gms.tasks.TaskCompletionSource;
import kotlin.jvm.functions.Function0;
import runtime.Intrinsics;

public final class PurchaseAcknowledgeListener implements AcknowledgePurchaseResponseListener, PurchaseCallbackBase {
    /**
     * Depending on the constructor, context holds the BillingSession or the product id, eventName
     * holds the TaskCompletionSource or the Context, and callback holds the PurchaseCallback or
     * the Function0.
     */
    public final Object context;
    public final Object eventName;
    public final boolean subscribed;
    public final Object callback;

    public PurchaseAcknowledgeListener(BillingSession billingSession, TaskCompletionSource taskCompletionSource, boolean subscribed, PurchaseCallback purchaseCallback) {
        this.context = billingSession;
        this.eventName = taskCompletionSource;
        this.subscribed = subscribed;
        this.callback = purchaseCallback;
    }

    /**
     * PurchaseHandler passes true for subscribed when the purchase token matches the stored one,
     * and that suppresses the analytics event.
     */
    public PurchaseAcknowledgeListener(String str, boolean subscribed, Context context, Function0 callback) {
        this.context = str;
        this.subscribed = subscribed;
        this.eventName = context;
        this.callback = callback;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String str = (String) this.context;
        Context context = (Context) this.eventName;
        Function0 callback = (Function0) this.callback;
        Intrinsics.checkNotNullParameter("result", billingResult);
        billingResult.getResponseCode();
        // 0 is the billing library's OK response code. Analytics is logged only for a successful
        // acknowledgement of a token not already stored, while failures and repeats go straight to
        // the callback.
        if (billingResult.getResponseCode() == 0 && !this.subscribed) {
            String event;
            if (str.equals(SubscriptionPeriod.monthly_3.toString())) {
                event = "purchase_monthly";
            } else if (str.equals(SubscriptionPeriod.yearly_1.toString())) {
                event = "purchase_yearly";
            } else {
                // Other products skip logging but still invoke the callback, so the callback runs
                // exactly once on every path.
                callback.invoke();
                return;
            }
            RemoteConfigClient remoteConfig = remote.RemoteConfig.getInstance();
            // The variant is B only when the monthly_ab remote value is exactly B; any other
            // value, including an empty one, reports A.
            String variant = !remoteConfig.getString("monthly_ab").equals("B") ? "A" : "B";
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            Intrinsics.checkNotNullExpressionValue("getInstance(...)", analytics);
            Bundle bundle = new Bundle();
            bundle.putString("sub", str);
            bundle.putString("variant", variant);
            analytics.logEvent(event, bundle);
        }
        callback.invoke();
    }

    @Override
    public final void onComplete(Exception exc) {
        BillingSession billingSession = (BillingSession) this.context;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.eventName;
        PurchaseCallback purchaseCallback = (PurchaseCallback) this.callback;
        // An error fails the task at once and skips the subscribed wait.
        if (exc != null) {
            taskCompletionSource.setException(exc);
        } else if (this.subscribed) {
            // The latch goes to RunnableTask mode 21 along with the session. The result below is
            // set after the wait whether or not the latch reached zero, because the await outcome
            // is not checked.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new RunnableTask(21, billingSession, countDownLatch)).start();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executor = ExecutorHolder.executor;
            boolean interrupted = false;
            try {
                long nanos = timeUnit.toNanos(2);
                long deadline = System.nanoTime() + nanos;
                // Waits up to two seconds, riding out interrupts and restoring the flag afterwards.
                while (true) {
                    try {
                        countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException unused) {
                        // The deadline is fixed once, so an interrupt only shortens the remaining
                        // wait: after an interrupt at 0.5 s, the next await gets about 1.5 s. A
                        // negative remainder makes await return at once and ends the loop.
                        nanos = deadline - System.nanoTime();
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            // The subscribed and unsubscribed paths both complete with the same PurchaseCallback.
            taskCompletionSource.setResult(purchaseCallback);
        } else {
            taskCompletionSource.setResult(purchaseCallback);
        }
    }
}
