// Stands in for the static view map of androidx.core.view.ViewCompat under the name
// insets.ViewTagStore (also imported from the shrunk package E0); the callers only read it, as tags
// or viewMap (a class-initialisation leftover).
package insets;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();
    public static final WeakHashMap<View, Object> viewMap = tags;

    private ViewTagStore() {
    }
}
