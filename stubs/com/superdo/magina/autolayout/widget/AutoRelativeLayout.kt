/*
 * Stand-in for the AutoLayout library's AutoRelativeLayout (com.superdo.magina.autolayout), which no registry
 * here serves: a RelativeLayout whose children's XML sizes in px are design pixels, scaled to the screen.
 */
package com.superdo.magina.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.superdo.magina.autolayout.util.AutoLayoutHelper

open class AutoRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        super.generateLayoutParams(attrs).also { AutoLayoutHelper.scaleXmlParams(it, attrs) }
}
