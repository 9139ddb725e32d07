package com.ralbetec.jalnoren.eshop.utils.frameanimation

import com.jalnoren.utils.frameanimation.FrameAnimation

/**
 * A frame sequence on an ImageView, played by FrameAnimation: looping unless isOneshot.
 */
class FramesSequenceAnimation(private val animation: FrameAnimation) {

    var animationListener: AnimationsContainer.OnAnimationListener? = null

    var isOneshot = false

    fun start() {
        animation.setAnimationListener(object : FrameAnimation.AnimationListener {
            override fun onAnimationStart() {
            }

            override fun onAnimationRepeat() {
                animationListener?.onAnimationRepeat()
            }

            override fun onAnimationEnd() {
                animationListener?.AnimationStopped()
            }
        })
        if (!isOneshot) {
            animation.setLoopEnable()
        }
        animation.setLoopStart(true)
    }

    /**
     * Stops at the current frame without telling the listener.
     */
    fun stop() {
        animation.pause()
    }

    fun destroy() {
        animationListener = null
        animation.pause()
    }
}
