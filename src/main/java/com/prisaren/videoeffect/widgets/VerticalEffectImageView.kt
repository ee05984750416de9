/*
 * Measures like a normal image view, then replaces the height with 16/9 of the measured width, so
 * a tile 360 px wide becomes 640 px tall regardless of the height spec.
 */
package com.prisaren.videoeffect.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class VerticalEffectImageView(context: Context?, attrs: AttributeSet?) : AppCompatImageView(context!!, attrs) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = measuredWidth
        // portrait frame, height = width * 16 / 9
        setMeasuredDimension(width, width * 16 / 9)
    }


}
