/*
 * Handles taps on the grid's special tiles and reads the list, the enabled flag and the context
 * through the MixedEffectAdapter held in adapter.
 */
package handlers;

import android.view.View;

import app.effect.list.MixedEffectAdapter;
import app.model.EffectType;
import app.ui.listeners.AsyncActionSupplier;
import model.Effect;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Clicks on the special rows of the effect grid; kind picks the row. 3, the random tile, opens a
 * randomly chosen effect of the list; 4, the "tell us" footer, opens a mail to the team.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object adapter;

    public HolderClickListener(int kind, Object holder, Object adapter) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MixedEffectAdapter effectAdapter = (MixedEffectAdapter) adapter;
        // Any kind other than 3 takes the feedback branch.
        if (kind == 3) {
            ArrayList effects = new ArrayList();
            for (Object item : effectAdapter.items) {
                EffectType type = ((Effect) item).type;
                // The special tiles are left out, so the pick is always an ordinary effect. For
                // example, a list of five with one random tile and one tell-us tile leaves three
                // candidates, and nextInt(3) gives index 0, 1 or 2.
                if (type != EffectType.RANDOM && type != EffectType.TELL_US) {
                    effects.add(item);
                }
            }
            // Nothing happens when no candidate is left or while the adapter is disabled; a new
            // Random is made on each tap.
            if (!effects.isEmpty() && effectAdapter.enabled) {
                new AsyncActionSupplier(1, effectAdapter, effects.get(new Random().nextInt(effects.size()))).invoke();
            }
        } else {
            AppUtils.sendFeedbackEmail(effectAdapter.context, effectAdapter.context.getString(com.prisaren.videoeffect.R.string.title_send_us_feedback));
        }
    }
}
