/*
 * Talks to the remote effect API over OkHttp and parses the replies with Gson. fetchBody turns a
 * base URL plus a query-writing callback into a response body string. loadConfig and loadEffects
 * each build their base URL from resource ids, call fetchBody with their own writer, and accept a
 * reply only when its status is 1. loadEffects keeps the first non-empty list in a static cache.
 * deliverOnMain and downloadEffect move work onto the main and IO dispatchers.
 */
package app.effects;

import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import app.effect.EffectPaths;
import model.Effect;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import api.SingleEffectResponse;
import api.EffectsResponse;
import com.google.gson.Gson;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import java.util.List;

/**
 * Fetches the effect configuration and the effect catalog from the remote API.
 */
public final class EffectRepository {
    /**
     * Resource ids whose strings EffectPaths.joinResourceStrings combines into query-parameter
     * names; DeviceInfoWriter uses labelIds for its timestamp parameter.
     */
    public static final Integer[] labelIds = new Integer[]{
            2131886236,
            2131886199};
    public static final Integer[] shareLabelIds = new Integer[]{
            2131886094,
            2131886098};
    public static final Integer[] actionIds = new Integer[]{
            2131886479,
            2131886428,
            2131886243,
            2131886206,
            2131886397};
    /**
     * Name source for the catalog request's false flag; the array is passed as is, repeated ids
     * included.
     */
    public static final Integer[] dialogIds = new Integer[]{
            2131886236,
            2131886454,
            2131886099,
            2131886206,
            2131886454,
            2131886479,
            2131886092,
            2131886428,
            2131886199,
            2131886206};

    /** Builds the URL from {@code baseUrl}, lets {@code configure} add parameters, and returns the response body or null. */
    public static String fetchBody(
            String baseUrl,
            Function1 configure) {
        String url = baseUrl;
        HttpUrl httpUrl = null;
        Intrinsics.checkNotNullParameter(url, "$this$toHttpUrlOrNull");
        try {
            HttpUrl.Builder builder = new HttpUrl.Builder();
            // An unparseable base URL throws IllegalArgumentException here, and the method returns
            // null before any request is sent.
            builder.parse$okhttp(null, url);
            httpUrl = builder.build();
        } catch (IllegalArgumentException ignored) {
            // Not a valid URL; treated as no response.
        }
        HttpUrl parsed = httpUrl;
        if (parsed == null) {
            return null;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // The callback edits the builder in place; its return value is not used.
        configure.invoke(builder);
        HttpUrl finalUrl = builder.build();
        String builtUrl = finalUrl.toString();
        OkHttpClient client = EffectPaths.defaultConfig;
        String str;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(builtUrl);
            Request request = requestBuilder.build();
            client.getClass();
            // execute() blocks the calling thread until the reply arrives, so callers must not run
            // this on the main thread. The body is returned whatever the HTTP status. Any
            // exception, including network errors, turns into null.
            ResponseBody responseBody = client.newCall(request).execute().body();
            str = responseBody != null ? responseBody.string() : null;
        } catch (Exception e) {
            e.getMessage();
            str = null;

        }
        return str;
    }

    /** Runs {@code callback} with {@code effect} on the main dispatcher unless the activity is finishing. */
    public static final Object deliverOnMain(Context context, Effect effect, Function1 callback, Continuation continuation) {
        // The coroutine is built with a null continuation; withContext creates the working copy on
        // the main dispatcher. COROUTINE_SUSPENDED is passed back unchanged so the caller's state
        // machine suspends; any other outcome is reported as Unit.
        Object outcome = BuildersKt.withContext(Dispatchers.getMain(), new ActivityGuardCoroutine(context, callback, effect, null), continuation);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the freshly-loaded {@code Effect} or {@code null}.
     */
    public static final Effect loadConfig(Context context, long timestamp) {
        String url = EffectPaths.resolveApiPath(context, EffectPaths.sharedRootPathResIds16); // shareResIds: 16 and 17 share their first 8 ids, like these two sibling calls
        String body = fetchBody(url, new DeviceInfoWriter(context, timestamp));
        if (body == null) {
            return null;
        }

        Class<SingleEffectResponse> clazz = (Class<SingleEffectResponse>) SingleEffectResponse.class;
        Object parsed;
        try {
            // A parse error is wrapped as a Result failure and then turned into null. Gson also
            // yields null for an empty body, which ends in the same null return.
            parsed = new Gson().fromJson(body, clazz);
        } catch (Throwable th) {
            parsed = kotlin.ResultKt.createFailure(th);
        }
        if (parsed instanceof Result.Failure) {
            parsed = null;
        }
        SingleEffectResponse resp = (SingleEffectResponse) parsed;
        Effect effect = resp != null ? resp.getData() : null;
        // Only status 1 with non-null data counts as success. Every other reply returns null, the
        // same value as a network failure.
        if (resp != null && resp.getStatus() == 1 && effect != null) {
            return effect;
        }
        return null;
    }

    public static final void downloadEffect(DownLoadEffectActivity activity, long effectId, Function1 callback) {

        // Returns at once. A fresh IO scope created for this call runs ImageUrls with the
        // activity, the id and the callback.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ImageUrls(activity, effectId, callback, null));
    }

    /** Effect list from the last successful load. */
    public static volatile List cachedEffects;

    public static final List loadEffects(Context context) {

        // Once a list has been cached, every later call returns it without a network request. Two
        // calls that race before the first success may both fetch, and the later write wins.
        List cached = cachedEffects;
        if (cached != null) {
            return cached;
        }

        String url = EffectPaths.resolveApiPath(context, EffectPaths.sharedRootPathResIds17); // exportResIds: sibling of sharedRootPathResIds16
        String body = fetchBody(url, new ActionDispatcher(0, context));
        if (body == null) {
            return null;
        }

        Class<EffectsResponse> clazz = (Class<EffectsResponse>) EffectsResponse.class;
        Object parsed;
        try {
            parsed = new Gson().fromJson(body, clazz);
        } catch (Throwable th) {
            parsed = kotlin.ResultKt.createFailure(th);
        }
        EffectsResponse resp = parsed instanceof Result.Failure ? null : (EffectsResponse) parsed;

        List all = resp != null ? resp.getData() : null;

        List list = null;
        // An empty list is treated like a failure: it is neither cached nor returned, so the next
        // call fetches again.
        if (resp != null && resp.getStatus() == 1 && all != null && !all.isEmpty()) {
            cachedEffects = all;
            list = all;
        }
        return list;
    }
}
