/*
 * Stand-in for the AutoLayout library's AutoFrameLayout (com.superdo.magina.autolayout), which no registry
 * here serves: a FrameLayout whose children's XML sizes in px are design pixels, scaled to the screen.
 */
package com.superdo.magina.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.superdo.magina.autolayout.util.AutoLayoutHelper

open class AutoFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        super.generateLayoutParams(attrs).also { AutoLayoutHelper.scaleXmlParams(it, attrs) }
}
