package com.prisaren.videoeffect.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Measures exactly like SquareByWidthImageView; the !! makes a null context throw at construction.
 */
class HorizontalEffectImageView(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {


    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // the width spec is used for both dimensions, so the view is square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)

    }
}
