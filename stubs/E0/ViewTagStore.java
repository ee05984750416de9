// Stands in for the static view map of androidx.core.view.ViewCompat under the shrunk package E0; the
// callers only read it (a class-initialisation leftover), under either name.
package E0;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();
    public static final WeakHashMap<View, Object> viewMap = tags;

    private ViewTagStore() {
    }
}
