/*
 * Receives EffectListTask's list on the main thread, or null after three failed attempts.
 */
package app.effects;

import java.util.List;

public interface ListCallback {
    void onListLoaded(List list);
}
