// Stand-in for a static WeakHashMap of androidx.core.view.ViewCompat (core internal) under the name
// viewstate.ViewTagStore.
package viewstate;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap<Object, Object> tags = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
