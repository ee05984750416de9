/*
 * Adds no behaviour to AppCompatImageView; @JvmOverloads generates the one-, two- and
 * three-argument constructors that XML inflation uses.
 */
package com.prisaren.videoeffect.splashView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

internal class RepeatingImageView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle)
