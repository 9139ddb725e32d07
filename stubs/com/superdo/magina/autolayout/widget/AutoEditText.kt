/*
 * Stand-in for the AutoLayout library's AutoEditText (com.superdo.magina.autolayout), which no
 * registry here serves: an EditText whose text size in px in XML is in design pixels, scaled to the
 * screen.
 */
package com.superdo.magina.autolayout.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import com.superdo.magina.autolayout.util.AutoLayoutHelper

open class AutoEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    init {
        if (attrs?.getAttributeValue(AutoLayoutHelper.ANDROID, "textSize")?.endsWith("px") == true) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutHelper.scale(textSize))
        }
    }
}
