/*
 * An image view that adds no behaviour of its own. Its three constructors pass straight to
 * AppCompatImageView for code and for XML inflation, and performClick only calls the parent.
 */
package com.prisaren.videoeffect.widgets;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The effect overlay of the preview screen (preview_effect_image). It is moved and scaled by a touch
 * listener (DragTouchListener), which handles every event itself; performClick is overridden so the
 * view stays reachable as a click for accessibility services.
 */
public class AccessibleImageView extends AppCompatImageView {

    public AccessibleImageView(Context context) {
        super(context);
    }

    /**
     * The constructor used when the view is inflated from a layout.
     */
    public AccessibleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
