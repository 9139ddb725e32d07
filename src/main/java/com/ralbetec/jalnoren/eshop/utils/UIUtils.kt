package com.ralbetec.jalnoren.eshop.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper

/**
 * 商城界面工具：背景、按钮按压动画、尺寸、文字宽度、阴影
 */
object UIUtils {

    private const val PRESSED_SCALE = 0.9f
    private const val PRESSED_DURATION = 100L

    /**
     * 有图片时加载图片，否则用颜色作背景
     */
    fun setImageBackground(img: String?, color: String?, view: ImageView) {
        if (!TextUtils.isEmpty(img)) {
            ImageLoadHelper.loadImage(view, img)
            return
        }
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setBackgroundColor(Color.parseColor(color))
            } catch (e: IllegalArgumentException) {
                EshopLogUtil.logException(e)
            }
        }
    }

    fun setDetailImageBackground(img: String?, color: String?, view: ImageView) = setImageBackground(img, color, view)

    /**
     * 按下缩小，松开还原；不消费触摸事件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setButtonAni(view: View) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESSED_DURATION).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(PRESSED_DURATION).start()
            }
            false
        }
    }

    fun setButtonAniClear(view: View) {
        view.setOnTouchListener(null)
        view.scaleX = 1f
        view.scaleY = 1f
    }

    fun setViewWidthAndHeight(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun setViewWidth(view: View, width: Int) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = width
        view.layoutParams = params
    }

    fun setViewHeight(view: View, height: Int) {
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        params.height = height
        view.layoutParams = params
    }

    /**
     * 文字在给定字号（像素）下的宽度
     */
    fun calculateTextWidth(text: String?, textSize: Float): Float {
        val paint = Paint()
        paint.textSize = textSize
        return paint.measureText(text ?: "")
    }

    /**
     * 用图片的轮廓做一张半透明的黑色阴影
     */
    fun setImageShadow(bitmap: Bitmap, view: ImageView) {
        view.setImageBitmap(bitmap.extractAlpha())
        view.setColorFilter(Color.argb(60, 0, 0, 0), PorterDuff.Mode.SRC_IN)
    }

    fun isTablet(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
