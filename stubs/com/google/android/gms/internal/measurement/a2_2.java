// Stands in for androidx.viewbinding.ViewBindings (not on the class path) under the shrunk name
// com.google.android.gms.internal.measurement.a2_2: h(View, int) is ViewBindings.findChildViewById.
package com.google.android.gms.internal.measurement;

import android.view.View;
import android.view.ViewGroup;

public final class a2_2 {
    private a2_2() {
    }

    /** Finds the first child of rootView (a ViewGroup) whose subtree holds the id, as ViewBindings does. */
    public static View h(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
