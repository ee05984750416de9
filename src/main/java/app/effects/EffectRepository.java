package app.effects;

import J6.HttpBody;
import J6.HttpClient;
import J6.HttpRequest;
import J6.ParsedUrl;
import J6.UrlBuilder;
import K1.RequestBuilder;
import N6.HttpCall;

import android.content.Context;

import app.effect.EffectPaths;
import C2.Effect;
import H5.ResultFailure;
import H5.Unit;
import M5.SuspendState;
import N5.SuspendBlock;
import U5.Function;
import V5.Intrinsics;
import u2.ConfigResponse;
import u2.EffectsResponse;
import v5.JsonMapper;
import f6.TaskScope;
import k6.MainDispatcher;
import m6.IoDispatcher;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import java.util.List;

/**
 * Fetches the effect configuration and the effect catalog from the remote API.
 */
public final class EffectRepository {
    /**
     * Resource-id arrays passed to EffectPaths.joinResourceStrings to build request values and
     * parameter names.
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
            Function configure) {
        // Returns null when the URL does not parse, when the request throws, or when the response
        // has no body.
        String url = baseUrl;
        ParsedUrl httpUrl = null;
        Intrinsics.f("$this$toHttpUrlOrNull", url);
        try {
            UrlBuilder builder = new UrlBuilder();
            builder.parse(null, url);
            httpUrl = builder.build();
        } catch (IllegalArgumentException ignored) {
            // Not a valid URL; treated as no response.
        }
        ParsedUrl parsed = httpUrl;
        if (parsed == null) {
            return null;
        }
        UrlBuilder builder = parsed.newBuilder();
        // configure adds its parameters to the builder before the final URL is built.
        configure.invoke(builder);
        ParsedUrl finalUrl = builder.build();
        String builtUrl = finalUrl.url;
        HttpClient client = EffectPaths.defaultConfig;
        String str;
        try {
            RequestBuilder requestBuilder = new RequestBuilder(2);
            requestBuilder.url(builtUrl);
            HttpRequest request = requestBuilder.build();
            client.getClass();
            HttpBody responseBody = (new HttpCall(client, request)).execute().body;
            str = responseBody != null ? responseBody.string() : null;
        } catch (Exception e) {
            // The message is read and dropped. Any exception, network or not, yields null.
            e.getMessage();
            str = null;

        }
        return str;
    }

    /** Runs {@code callback} with {@code effect} on the main dispatcher unless the activity is finishing. */
    public static final Object deliverOnMain(Context context, Effect effect, Function callback, SuspendBlock continuation) {
        Object outcome = TaskScope.withContext(MainDispatcher.instance, new ActivityGuardCoroutine(context, callback, effect, null), continuation);
        // The suspended marker is passed through so the caller suspends too. Otherwise the work
        // has already finished.
        if (outcome == SuspendState.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.a;
    }

    /**
     * Returns the freshly-loaded {@code Effect} or {@code null}.
     */
    public static final Effect loadConfig(Context context, long timestamp) {
        // Null covers a network failure, unparsable JSON, a status other than 1, and missing data
        // alike.
        String url = EffectPaths.resolveApiPath(context, EffectPaths.shareResIds);
        String body = fetchBody(url, new DeviceInfoWriter(context, timestamp));
        if (body == null) {
            return null;
        }

        Class<ConfigResponse> clazz = (Class<ConfigResponse>) ConfigResponse.class;
        Object parsed;
        try {
            parsed = new JsonMapper().fromJson(clazz, body);
        } catch (Throwable th) {
            // A parse failure is wrapped and then turned into null below.
            parsed = com.bumptech.glide.e_2.b(th);
        }
        if (parsed instanceof ResultFailure) {
            parsed = null;
        }
        ConfigResponse resp = (ConfigResponse) parsed;
        Effect effect = resp != null ? resp.getData() : null;
        if (resp != null && resp.getStatus() == 1 && effect != null) {
            return effect;
        }
        return null;
    }

    public static final void downloadEffect(DownLoadEffectActivity activity, long effectId, Function callback) {

        // Launches on the IO dispatcher and returns at once; the result reaches callback
        // asynchronously.
        TaskScope.launch(TaskScope.scopeOf(IoDispatcher.instance), new ImageUrls(activity, effectId, callback, null));
    }

    /** Effect list from the last successful load. */
    public static volatile List cachedEffects;

    public static final List loadEffects(Context context) {

        // A cached list skips the network. Failed or empty loads are never cached, so each later
        // call retries them.
        List cached = cachedEffects;
        if (cached != null) {
            return cached;
        }

        String url = EffectPaths.resolveApiPath(context, EffectPaths.exportResIds);
        String body = fetchBody(url, new ActionDispatcher(0, context));
        if (body == null) {
            return null;
        }

        Class<EffectsResponse> clazz = (Class<EffectsResponse>) EffectsResponse.class;
        Object parsed;
        try {
            parsed = new JsonMapper().fromJson(clazz, body);
        } catch (Throwable th) {
            parsed = com.bumptech.glide.e_2.b(th);
        }
        EffectsResponse resp = parsed instanceof ResultFailure ? null : (EffectsResponse) parsed;
        List all = resp != null ? resp.getData() : null;

        List list = null;
        // An empty list is neither cached nor returned; the caller gets null.
        if (resp != null && resp.getStatus() == 1 && all != null && !all.isEmpty()) {
            cachedEffects = all;
            list = all;
        }
        return list;
    }
}
