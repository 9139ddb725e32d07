/*
 * A plain View that shows a stretchable drawable as its background, so the image is scaled to
 * whatever size the view is given.
 */
package com.ralbetec.jalnoren.subscribe.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/**
 * 把图片（.9 图）拉伸铺满自己的视图，用作轮播图的边框
 */
class NinePatchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun setStretchImg(drawable: Drawable) {
        background = drawable
    }
}
