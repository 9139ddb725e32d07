/*
 * The layout starts hidden. showLoading makes it visible and builds a fresh looping animation at 7
 * fps, first cancelling the previous one so that two animations never drive the same ImageView.
 * hideLoading hides the layout and cancels and drops the animation. pauseAnimation only freezes
 * the current frame and keeps the instance, which the next showLoading replaces.
 */
package com.jalnoren.widgets.loading

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.utils.frameanimation.FrameAnimation
import com.jalnoren.utils.frameanimation.FrameAnimationBuilder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 插屏广告展示前的加载页：角色帧动画和"加载中"，没有关闭按钮
 */
class InterstitialAdLoadingLayout(context: Context) : AutoFrameLayout(context) {

    private val loadingIv: ImageView
    private var frameAnimation: FrameAnimation? = null

    init {
        View.inflate(context, R.layout.bb_loading_layout, this)
        loadingIv = findViewById(R.id.loadingIv)
        findViewById<TextView>(R.id.loadingTitleTv).setText(R.string.bb_common_loading)
        findViewById<View>(R.id.ivClose).visibility = GONE
        ShapeBuilder.builder().setRadius(1).setPrimaryColor(R.color.loading_circle_bg)
            .applyTo(findViewById(R.id.loadingBgView))
        visibility = GONE
    }

    fun showLoading() {
        visibility = VISIBLE
        frameAnimation?.cancel()
        frameAnimation = FrameAnimationBuilder.builder(loadingIv, R.array.qiqi_frame_array, 7).apply {
            // Calling setLoopEnable after the start still works, because the loop flag is read
            // only after the last frame has been shown.
            setLoopStart(true)
            setLoopEnable()
        }
    }

    fun hideLoading() {
        visibility = GONE
        frameAnimation?.cancel()
        frameAnimation = null
    }

    /**
     * 停在当前帧，页面仍显示
     */
    fun pauseAnimation() {
        frameAnimation?.pause()
    }
}
