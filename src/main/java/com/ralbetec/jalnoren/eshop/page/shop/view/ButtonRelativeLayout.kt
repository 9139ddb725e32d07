/*
 * Paints a pill-shaped background under its children: a translucent stroke on the full-size
 * rectangle, then a translucent fill on a rectangle inset by the scaled border, both with a corner
 * radius of half the height. draw refreshes the rectangles, paints both shapes and calls
 * super.draw last so the children appear on top.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

class ButtonRelativeLayout (context:Context, attributeSet: AttributeSet) : AutoRelativeLayout(context,attributeSet){

    companion object{
        const val BORDER_WIDTH = 2.0F
    }

    private object Constants{
        const val ANTI_ALIAS_FLAG = Paint.ANTI_ALIAS_FLAG
    }

    init {
        // A ViewGroup skips its own drawing by default; clearing that flag lets the draw override
        // below run.
        setWillNotDraw(false)
    }

    private var strokeColor = Color.parseColor("#22955D2E")
    private var fillColor = Color.parseColor("#77FFFFFF")
    private var paint : Paint = Paint(Constants.ANTI_ALIAS_FLAG)

    private var path = Path()
    private var outerRect: RectF? = null
    private var innerRect: RectF? = null
    private var lastWidth:Float = 0F
    private var lastHeight:Float = 0F

    /**
     * Scaled BORDER_WIDTH, used both as the stroke width and as the inset of the fill rectangle.
     */
    private val borderRadius: Float
        get() {
            return AutoLayoutHelper.scale(BORDER_WIDTH)
        }
    /**
     * Rebuilds the rectangles on the first call or after a size change. Example: 100 by 40 with
     * border b gives outer (0,0,100,40) and inner (b,b,100-b,40-b).
     */
    fun updateSize(width:Float,height:Float){
        val needRefreshSize = innerRect==null || outerRect == null
        val sizeChange = lastWidth!=width || lastHeight!=height
        if(!needRefreshSize && !sizeChange){
            return
        }
        lastHeight = height
        lastWidth = width
        outerRect = RectF(0F,0F,width,height)
        innerRect = RectF(borderRadius,borderRadius,width-borderRadius,height-borderRadius)
    }
    override fun draw(canvas: Canvas) {

        val width = width.toFloat()
        val height = height.toFloat()
        updateSize(width,height)

        paint!!.reset()
        paint!!.style = Paint.Style.STROKE
        paint!!.color = strokeColor
        paint!!.strokeWidth = borderRadius

        outerRect?.let {
            canvas.drawRoundRect(it,height/2,height/2,paint!!)
        }
        paint!!.style = Paint.Style.FILL
        paint!!.color = fillColor
        innerRect?.let {
            canvas.drawRoundRect(it,height/2,height/2,paint!!)
        }
        super.draw(canvas)
    }
}
