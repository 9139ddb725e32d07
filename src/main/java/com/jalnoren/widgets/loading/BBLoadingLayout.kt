/*
 * Shows a loading overlay: a circular background and a character image scale in, then the image
 * loops one of three sprite frame sequences under a title whose dots change every 700 ms. The
 * public showLoading and hideLoading switch to the UI thread and ignore repeat calls by checking
 * visibility. They then reach showLoadingAnimated or hideLoadingAnimated through postShowLoading
 * and postHideLoading. Each show takes the next sprite sequence in turn and runs starkIV, whose
 * first animator builds the frame animation when it ends. animatorSet, frameAnimation and detached
 * are shared by these paths and by the window attach callbacks, which cancel everything on detach.
 */
package com.jalnoren.widgets.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.Logger
import com.jalnoren.utils.frameanimation.FrameAnimation
import com.jalnoren.utils.frameanimation.FrameAnimationBuilder
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoFrameLayout

class BBLoadingLayout @JvmOverloads constructor(mContext: Context, mAttrs: AttributeSet? = null, mDefStyleAttr: Int = 0) :
    AutoFrameLayout(mContext, mAttrs, mDefStyleAttr) {

    private val context: Context = mContext
    private val attrs: AttributeSet? = mAttrs
    private val defStyleAttr: Int = mDefStyleAttr
    private var loadingTitleTv: TextView
    /**
     * Read once at construction; every tick appends a fresh dot suffix to this same base text.
     */
    private val loadingText = AppUtil.getString(R.string.bb_common_loading)
    private var loadingBgView: View
    private var loadingIv: ImageView
    /**
     * Replaced by resetAnimatorSet before each entrance sequence, so only the latest set is kept;
     * it is null after a detach.
     */
    private var animatorSet: AnimatorSet? = null
    private var ivClose: ImageView

    /**
     * Built when the background's first scale-up ends; the previous instance is cancelled before
     * this field is reassigned.
     */
    private var frameAnimation: FrameAnimation? = null
    private var detached = false

    //精灵图序列帧标识数组
    private val frameIndexes = arrayListOf(
        R.array.qiqi_frame_array,
        R.array.miaomiao_frame_array,
        R.array.tutu_frame_array
    )
    /**
     * Starts at -1 so the first nextCharacterIndex call returns 0.
     */
    private var characterIndex = -1

    /**
     * Current dot suffix; getDotText advances it and returns the new value.
     */
    private var dotText = ""
    private val dotRunnable = Runnable { refreshLoadingText() }

    init {
        val view = View.inflate(mContext, R.layout.bb_loading_layout, this)
        loadingBgView = view.findViewById(R.id.loadingBgView)
        loadingIv = view.findViewById(R.id.loadingIv)
        loadingTitleTv = view.findViewById(R.id.loadingTitleTv)
        ivClose = view.findViewById(R.id.ivClose)
        ivClose.visibility = GONE
        val shapeParams =
            ShapeBuilder.builder().setRadius(1).setPrimaryColor(R.color.loading_circle_bg)
        shapeParams.applyTo(loadingBgView)
        // Both views start at zero scale, so nothing of them shows until starkIV grows them.
        loadingBgView.scaleX = 0.0f
        loadingBgView.scaleY = 0.0f
        loadingIv.scaleX = 0.0f
        loadingIv.scaleY = 0.0f
        // Pivot for the image's scale animations, multiplied by 0.8 on both axes when
        // AppUtil.isQMMG() is true.
        loadingIv.pivotX = AutoLayoutHelper.scaleSize(350) * if (AppUtil.isQMMG()) 0.8f else 1.0f
        loadingIv.pivotY = AutoLayoutHelper.scaleSize(513) * if (AppUtil.isQMMG()) 0.8f else 1.0f
        // Falls back to 20 when the notch size is 0, then goes to AutoLayoutHelper.setViewLayout
        // for ivClose.
        val statusBarHeight = NotchScreenUtil.getNotchSize(AppContextHolder.getContext()).let { if (it == 0f) 20f else it }
        AutoLayoutHelper.setViewLayout(ivClose, 0f, 0f, statusBarHeight, 15f, 0f, 0f)
        updateLoadingText()
        // Starts the dot loop at construction, whatever the visibility; onAttachedToWindow removes
        // this pending post and schedules a new one, so a single chain remains.
        scheduleTextUpdate()
        // Starting GONE lets the first showLoadingOnUi call pass its visibility check.
        visibility = GONE
    }

    //设置关闭点击事件
    fun setOnCloseListener(listener: OnClickListener) {
        ivClose.setOnClickListener(listener)
        // The close button stays GONE until a listener is set.
        ivClose.visibility = VISIBLE
    }

    fun showLoading() {
        log("showLoading 1111")
        HandlerUtil.runOnUiThread {
            showLoadingOnUi()
        }
    }

    //显示加载动画控件
    private fun showLoadingOnUi() {
        log("showLoading 1111")
        // Repeated show calls while visible return here, so a running entrance and frame loop are
        // not restarted.
        if (visibility == View.VISIBLE) {
            return
        }
        postShowLoading()
    }

    fun hideLoading() {
        HandlerUtil.runOnUiThread {
            hideLoadingOnUi()
        }
    }

    //隐藏加载动画控件
    private fun hideLoadingOnUi() {
        log("hideLoading 1111")
        if (View.GONE == visibility) {
            return
        }
        // Visibility drops to GONE right away, before hideLoadingAnimated runs, so a show call
        // arriving in between is not ignored.
        visibility = GONE
        postHideLoading()
    }

    /**
     * 显示加载界面
     */
    private fun showLoadingAnimated() {
        visibility = VISIBLE
        log("showLoading 2222")
        // The timed event started on the next line uses the same id that hideLoadingAnimated
        // passes to endEvent.
        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
        starkIV(frameIndexes[nextCharacterIndex()])
    }

    /**
     * 隐藏加载界面
     */
    private fun hideLoadingAnimated() {
        log("hideLoading 2222")
        // Only pauses; the next show's resetAnimatorSet cancels the paused set, and the new frame
        // animation cancels the paused one when the background's first scale-up ends.
        frameAnimation?.pause()
        animatorSet?.pause()
        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    private fun nextCharacterIndex(): Int {
        // With three sequences the index runs -1 to 0, 1, 2, then 3 is reset to 0, giving 0, 1, 2,
        // 0, ...
        if (++characterIndex >= frameIndexes.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    //每次调用返回不同的文件点. .. ..
    private fun getDotText(): String {
        // Cycles "" to ".  " to ".. " to "..." and back to ".  "; each shown value is padded with
        // spaces to three characters.
        dotText = when (dotText) {
            "" -> ".  "
            ".  " -> ".. "
            ".. " -> "..."
            else -> ".  "
        }
        return dotText
    }

    private fun starkIV(frameArrayId: Int) {
        // Timeline: background 0 to 1.1 over 250 ms, then background 1.1 to 1.0 (100 ms) with
        // image 0 to 1.1 (150 ms), then image 1.1 to 1.0 (150 ms), 550 ms in all.
        val bgAnim1: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.1f)
        ).setDuration(250L)
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                log("characterEnter bgAnim1 onAnimationEnd111")
                // Also reached when onDetachedFromWindow cancels the set; skipping here keeps a
                // frame animation from being built on a detached view.
                if (detached) {
                    return
                }
                log("characterEnter bgAnim1 onAnimationEnd222")
                val newAnimation = FrameAnimationBuilder.builder(
                    loadingIv,
                    frameArrayId, 7
                )
                // A cancelled earlier set can still fire this callback, so any frame animation
                // already present is cancelled before being replaced.
                frameAnimation?.cancel()
                frameAnimation = newAnimation
                frameAnimation?.setAnimationListener(FrameAnimationListener(this@BBLoadingLayout))
                frameAnimation?.setLoopStart(true)
                frameAnimation?.setLoopEnable()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        val bgAnim2: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        ).setDuration(100L)
        val ivAnim1: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.1f)
        ).setDuration(150L)
        val ivAnim2: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
        ).setDuration(150L)
        // Cancels any running sequence first; starting values are explicit, so the new entrance
        // always grows from 0 whatever scale a paused one left.
        resetAnimatorSet()
        animatorSet?.apply {
            // 显示过程依次播放:背景放大、背景缩小、图片放大、图片缩小。
            // 其中,背景缩小与图片放大是一组播放。
            playSequentially(bgAnim1, AnimatorSet().apply { playTogether(bgAnim2, ivAnim1) }, ivAnim2)
            start()
        }
    }

    private fun endIv() {
        val bgAnim1: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingBgView,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        ).setDuration(150L)
        bgAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                log("characterExit bgAnim1 onAnimationEnd111")
                starkIV(frameIndexes[nextCharacterIndex()])
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        val ivAnim1: Animator = ObjectAnimator.ofPropertyValuesHolder(
            loadingIv,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        ).setDuration(250L)
        resetAnimatorSet()
        animatorSet?.apply {
            // 图片开始缩小100毫秒后,背景开始缩小
            play(ivAnim1)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    postDelayed({ bgAnim1.start() }, 100)
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            })
            start()
        }
    }

    private fun resetAnimatorSet() {
        // removeAllListeners clears only listeners on the set itself; bgAnim1's own listener stays
        // and can fire on this cancel.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = AnimatorSet()
    }

    private fun updateLoadingText() {
        loadingTitleTv.text = loadingText + getDotText()
    }

    private fun scheduleTextUpdate() {
        // Posted on loadingTitleTv, so removeCallbacks must use the same view, as both window
        // callbacks do.
        loadingTitleTv.postDelayed(dotRunnable, 700)
    }

    private fun refreshLoadingText() {
        updateLoadingText()
        scheduleTextUpdate()
    }

    private fun log(msg: String) {
        // Each message is prefixed with TAG.
        Logger.log("$TAG, $msg")
    }

    override fun onDetachedFromWindow() {
        log("onDetachedFromWindow")
        // Stops the dot loop; onAttachedToWindow starts it again.
        loadingTitleTv.removeCallbacks(dotRunnable)
        // detached must be set before the animator set is cancelled: cancelling fires bgAnim1's
        // onAnimationEnd, and the flag makes that callback skip building a frame animation. The
        // flag is cleared again in onAttachedToWindow.
        detached = true
        resetAnimatorSet()
        animatorSet?.cancel()
        // After the reset, the fresh set is cancelled and dropped, so no animator is kept while
        // detached.
        animatorSet = null
        frameAnimation?.cancel()
        frameAnimation = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // Removing before scheduling keeps at most one pending dotRunnable, even if the one posted
        // by init is still queued.
        loadingTitleTv.removeCallbacks(dotRunnable)
        scheduleTextUpdate()
    }

    fun postShowLoading() {
        // Visibility is not checked here, so callers outside showLoadingOnUi replay the entrance
        // and analytics calls even when already visible.
        HandlerUtil.runOnUiThread {
            showLoadingAnimated()
        }
    }

    fun postHideLoading() {
        HandlerUtil.runOnUiThread {
            hideLoadingAnimated()
        }
    }

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        fun printLog(onAnimationEnd: String) {
            Logger.log("$TAG, $onAnimationEnd")
        }
    }
}
