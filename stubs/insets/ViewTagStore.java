// Stands in for the static view map of androidx.core.view.ViewCompat under the cleaned name
// insets.ViewTagStore; the callers only read it (a class-initialisation leftover).
package insets;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap<View, Object> tags = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
