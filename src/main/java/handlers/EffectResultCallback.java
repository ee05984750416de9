/*
 * Implements one-argument callbacks whose meaning depends on kind, with first and second carrying
 * the screen objects that kind needs. invoke checks for kind 3 and otherwise runs the refetch
 * path, casting the two objects to that path's types. It always returns Unit.
 */
package handlers;

import android.content.Intent;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;
import com.prisaren.videoeffect.activity.HomeActivity;

import dialog.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Effect;

/**
 * Callbacks of the ad and effect requests; kind picks the job. 2: the effect screen was opened
 * with an effect without its zip URL, and this receives the effect fetched again from the server
 * (null on failure): the URL is copied onto the opened effect, which is then shown; with no URL
 * the screen closes.
 */
public final class EffectResultCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public EffectResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 3) {
            // 3: the home gift box loaded a random effect (null on failure): the loading dialog
            // closes and the effect opens on the download screen as a gift.
            AlertBuilder builder = (AlertBuilder) first;
            HomeActivity home = (HomeActivity) second;
            Effect gift = (Effect) value;
            builder.dismiss();
            // On a null gift the dialog is still dismissed, but no screen opens.
            if (gift != null) {
                Intent intent = new Intent(home, DownLoadEffectActivity.class);
                intent.putExtra(home.getString(com.prisaren.videoeffect.R.string.INTENT_EFFECT), gift);
                intent.putExtra(home.getString(com.prisaren.videoeffect.R.string.INTENT_GIFT_PUSH), true);
                home.startActivity(intent);
            }
            return Unit.INSTANCE;
        }
        // Every kind other than 3 lands here, so first must be a DownLoadEffectActivity and second
        // an Effect, or the casts throw.
        DownLoadEffectActivity activity = (DownLoadEffectActivity) first;
        Effect effect = (Effect) second;
        Effect result = (Effect) value;
        // A result with no URL is treated the same as a failed fetch.
        if (result == null || result.getUrl() == null) {
            activity.finish();
            return Unit.INSTANCE;
        }
        // Only the URL is copied. The opened effect keeps its other fields, and that effect, not
        // the fetched one, goes to setupEffect.
        effect.setUrl(result.getUrl());
        activity.setupEffect(effect);
        return Unit.INSTANCE;
    }
}
