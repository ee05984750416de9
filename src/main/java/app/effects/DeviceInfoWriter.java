/*
 * Query-parameter writer that EffectRepository.loadConfig passes to fetchBody. invoke receives the
 * OkHttp URL builder and adds three parameters whose names come from resource-string arrays.
 */
package app.effects;

import android.content.Context;

import app.effect.EffectPaths;
import okhttp3.HttpUrl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/** Adds the query parameters of the config request to a URL builder. */
public final class DeviceInfoWriter implements Function1
{
    public final Context context;
    /**
     * Written as a decimal string, so 42 becomes "42".
     */
    public final long timestamp;

    public DeviceInfoWriter(Context context, long timestamp)
    {
        this.context = context;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object value)
    {
        HttpUrl.Builder builder = (HttpUrl.Builder) value;
        Intrinsics.checkNotNullParameter(builder, "it");
        Integer[] labelIds = EffectRepository.labelIds;
        Context context = this.context;
        // The last two parameters match the ones ActionDispatcher's catalog writer adds, so both
        // requests share them; only this first parameter differs.
        builder.addQueryParameter(EffectPaths.joinResourceStrings(context, labelIds), String.valueOf(this.timestamp));
        builder.addQueryParameter(EffectPaths.joinResourceStrings(context, EffectRepository.shareLabelIds), "Android");
        builder.addQueryParameter(EffectPaths.joinResourceStrings(context, EffectRepository.actionIds), EffectPaths.resolveDefaultText(context));
        return Unit.INSTANCE;

    }
}
