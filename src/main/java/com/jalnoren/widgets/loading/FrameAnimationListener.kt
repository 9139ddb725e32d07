/*
 * Each callback logs its event together with whether the loading layout is shown. The layout is
 * held weakly, so the listener does not keep it alive, and the log shows "null" once the layout
 * has been collected.
 */
package com.jalnoren.widgets.loading

import com.jalnoren.utils.frameanimation.FrameAnimation
import java.lang.ref.WeakReference

/**
 * 加载动画中角色帧动画的监听，记录日志
 */
class FrameAnimationListener(loadingLayout: BBLoadingLayout) : FrameAnimation.AnimationListener {
    private val layoutRef = WeakReference(loadingLayout)

    override fun onAnimationStart() {
        BBLoadingLayout.printLog("frame onAnimationStart, shown:${layoutRef.get()?.isShown}")
    }

    override fun onAnimationRepeat() {
        BBLoadingLayout.printLog("frame onAnimationRepeat, shown:${layoutRef.get()?.isShown}")
    }

    override fun onAnimationEnd() {
        BBLoadingLayout.printLog("frame onAnimationEnd, shown:${layoutRef.get()?.isShown}")
    }
}
