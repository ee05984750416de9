package com.prisaren.videoeffect.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The !! makes a null context throw at construction.
 */
class SquareByWidthImageView(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {

    /**
     * The incoming height spec is discarded, so layout height settings have no effect.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // the width spec is used for both dimensions, so the view is square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
