/*
 * Runs one of several deferred actions as a Runnable, chosen by kind, on two objects given at
 * construction; their types depend on kind. Kind 0 saves or shares a VideoDetailActivity's output.
 * Kinds 1 to 10 and the default branch pass objects on to callbacks or update the collections
 * those objects hold. Each branch casts second and third without checking, so the creator must
 * pair kind with matching object types.
 */
package app.ui.listeners;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.view.Surface;

import androidx.camera.core.impl.I0_2;
import androidx.camera.core.impl.J0_2;
import androidx.camera.core.impl.L0;
import androidx.camera.core.impl.U0_2;

import com.prisaren.videoeffect.activity.VideoDetailActivity;
import com.google.android.gms.internal.measurement.F1_2;

import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object second;
    public final Object third;

    public MultiActionRunnable(int kind, Object second, Object third) {
        this.kind = kind;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int n = this.kind;
        Object object = this.second;
        // Kinds above 10 or below 0 take default; case 0 has no body and falls out of the switch
        // to the code after it.
        switch (n) {
            default: {
                ((z.N_2)object).a((z.b0_2)this.third);
                return;
            }
            case 10: {
                z.K_2 source = (z.K_2)object;
                androidx.camera.core.impl.e0_2 observer = (androidx.camera.core.impl.e0_2)this.third;
                // getClass() throws NullPointerException when source is null, before observer
                // receives it; kind 9 does the same with provider.
                source.getClass();
                observer.d(source);
                return;
            }
            case 9: {
                F1_2 provider = (F1_2)object;
                androidx.camera.core.impl.e0_2 observer = (androidx.camera.core.impl.e0_2)this.third;
                provider.getClass();
                observer.d(provider);
                return;
            }
            case 8: {
                ((androidx.core.content.res.ResourcesCompat.FontCallback)object).onFontRetrieved((Typeface)this.third);
                return;
            }
            case 7: {
                s.r_2 cameraController = (s.r_2)object;
                String useCaseId = (String)this.third;
                // Kind 7 logs the use case as inactive. In the map at X.Z_3 it clears f on that
                // use case's entry and removes the entry only when e is also false. K() runs
                // whether or not the id was present.
                cameraController.t("Use case " + useCaseId + " INACTIVE", null);
                LinkedHashMap map = (LinkedHashMap)cameraController.X.Z_3;
                if (map.containsKey(useCaseId)) {
                    U0_2 attachInfo = (U0_2)map.get(useCaseId);
                    attachInfo.f = false;
                    if (!attachInfo.e) {
                        map.remove(useCaseId);
                    }
                }
                cameraController.K();
                return;
            }
            case 6: {
                s.r_2 cameraController = (s.r_2)object;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer)this.third;
                s.P_2 cameraInfo = cameraController.v0;
                // A null v0 completes the future with FALSE; otherwise the future is completed
                // with the result of X.H for the id returned by w().
                if (cameraInfo == null) {
                    completer.set(Boolean.FALSE);
                    return;
                }
                String cameraId = s.r_2.w(cameraInfo);
                completer.set(cameraController.X.H(cameraId));
                return;
            }
            case 5: {
                Surface surface = (Surface)object;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.third;
                // Releases the Surface first, then the SurfaceTexture.
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 4: {
                ((I0_2)object).a((L0)this.third, J0_2.SESSION_ERROR_SURFACE_NEEDS_RESET);
                return;
            }
            case 3: {
                s.e_2 captureTracker = (s.e_2)object;
                TotalCaptureResult result = (TotalCaptureResult)this.third;
                // Matches are collected first and removed after the loop, because removing from
                // pending while iterating over it would throw ConcurrentModificationException.
                // Example: pending {p1, p2, p3}, where a(result) is true for p1 and p3, is left as
                // {p2}.
                HashSet set = new HashSet();
                HashSet pending = (HashSet)captureTracker.b;
                for (s.f_2 pendingCapture : (HashSet<s.f_2>)pending) {
                    if (pendingCapture.a(result)) {
                        set.add(pendingCapture);
                    }
                }
                if (!set.isEmpty()) {
                    pending.removeAll(set);
                }
                return;
            }
            case 2: {
                s.g_2 cameraControl = (s.g_2)object;
                androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer = (androidx.concurrent.futures.CallbackToFutureAdapter.Completer)this.third;
                // Kind 2 builds a new future from cameraControl and the value of t(), then passes
                // it to E.k_2.g together with completer.
                long l = cameraControl.t();
                E.k_2.g(androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new Y2.f_2(cameraControl, l)), completer);
                return;
            }
            case 1: {
                s.g_2 cameraControl = (s.g_2)object;
                androidx.camera.core.impl.o_2 callback = (androidx.camera.core.impl.o_2)this.third;
                // Kind 1 removes callback from both the HashSet and the ArrayMap held by x_2, so
                // neither collection still holds it.
                a0.c_2 callbacks = cameraControl.x_2;
                ((HashSet)callbacks.b).remove(callback);
                ((ArrayMap)callbacks.c).remove(callback);
                return;
            }
            case 0: 
        }
        VideoDetailActivity videoDetailActivity = (VideoDetailActivity)object;
        MediaSourceType mediaSourceType = (MediaSourceType)this.third;
        // Does nothing once the activity is destroyed; otherwise outputPath must be non-null.
        if (videoDetailActivity.isDestroyed()) return;
        String outputPath;
        // GALLERY saves the file; FILE, or any other value including null, shares it.
        if (mediaSourceType == MediaSourceType.GALLERY) {
            outputPath = videoDetailActivity.outputPath;
            Intrinsics.checkNotNull((Object)outputPath);
            videoDetailActivity.saveToGallery(outputPath);
            return;
        }
        outputPath = videoDetailActivity.outputPath;
        Intrinsics.checkNotNull((Object)outputPath);
        videoDetailActivity.shareFile(outputPath);
    }
}
