/*
 * A loading overlay that loops a set of character animations, with dots below that cycle from one
 * to three. The show animation scales the background and then the image up from zero, and starts a
 * one-shot frame sequence as it begins. When that sequence stops, the hide animation scales the
 * image and then the background down, and its end starts the show animation for the next
 * character, which closes the loop. Each phase gets a fresh animatorSet from resetAnimatorSet, and
 * isDetached stops new frame sequences after teardown. When memory must be limited, only a static
 * default drawable from the companion list is shown.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.databinding.LoadingBinding
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.eshop.interfaces.LoadingBinder
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.utils.frameanimation.AnimationsContainer
import com.ralbetec.jalnoren.eshop.utils.frameanimation.FramesSequenceAnimation
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import java.util.Random

class LoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AutoFrameLayout(context, attrs, defStyleAttr), IEshopLoading {

    /**
     * Holds whichever show or hide set is running. Every phase replaces it through
     * resetAnimatorSet.
     */
    private var animatorSet: AnimatorSet? = null
    private val characterList = arrayListOf(
        R.array.qiqi_frame_array,
        R.array.miaomiao_frame_array,
        R.array.tutu_frame_array,
        R.array.zhuangzhuang_frame_array,
        R.array.pipi_frame_array,
        R.array.xiaofu_frame_array
    )
    /**
     * Starts at -1 so the first getNextCharacterIndex call returns 0.
     */
    private var characterIndex = -1
    private var context: Context
    private var loadingIv: ImageView
    private var loadingDotTv: TextView
    private var loadingContainFl: AutoFrameLayout
    private var dots = ""
    private var frameAnimation: FramesSequenceAnimation? = null
    /**
     * Set only in onDetachedFromWindow and never cleared, so startFrameAnimation does nothing
     * after that.
     */
    private var isDetached = false
    private val dotsRunnable = Runnable { updateDots() }
    private var loadingBgView: View
    /**
     * Separates the first show (full scale, frames start at once) from later shows (animated
     * scale-up).
     */
    private var wasShown = false

    private val binding: LoadingBinding

    init {
        this.context = context
        binding = LoadingBinding.inflate(LayoutInflater.from(context), this, true)
        loadingBgView = binding.loadingBackground
        loadingIv = binding.loadingImage
        loadingDotTv = binding.loadingDotText
        loadingContainFl = binding.loadingContainer
        val widthLayoutHelper = AutoLayoutHelper
        // The scaling pivot for the show and hide animations is reduced to 0.8 of its size on
        // tablets.
        loadingIv.pivotX = widthLayoutHelper.scaleSize(350) * if (UIUtils.isTablet(context)) 0.8f else 1.0f
        loadingIv.pivotY = widthLayoutHelper.scaleSize(513) * if (UIUtils.isTablet(context)) 0.8f else 1.0f
        // Starts the self-reposting dot loop even though the view begins hidden.
        updateDots()
        visibility = View.GONE
        binding.closeImage.visibility = View.GONE
        val notchWidth = NotchScreenUtil.getNotchSize(AppContextHolder.getContext())
        widthLayoutHelper.setViewLayout(
            binding.closeImage,
            0f,
            0f,if(notchWidth == 0f) 20f else notchWidth,
            15f,
            0f,
            0f
        )
    }

    // Cycles through the character frame arrays
    private fun getNextCharacterIndex(): Int {
        // Wraps around: with six entries, index 5 becomes 6 and resets to 0.
        if (++characterIndex >= characterList.size) {
            characterIndex = 0
        }
        return characterIndex
    }

    private fun playHideAnimation() {
        val animatorWidth = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val animatorHeight = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val bgAnimator =
            ObjectAnimator.ofPropertyValuesHolder(loadingBgView, animatorWidth, animatorHeight).setDuration(150)
        bgAnimator.startDelay = 100
        val iconAnimatorW = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val iconAnimatorH = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        val iconAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingIv, iconAnimatorW, iconAnimatorH).setDuration(250)
        // Discards the previous set, so only the listener attached below can react.
        resetAnimatorSet()
        animatorSet?.let {
            it.playSequentially(iconAnimator, bgAnimator)
            it.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Restarting the show animation here is what keeps the characters cycling.
                    playShowAnimation(characterList[getNextCharacterIndex()])
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
            it.start()
        }
    }

    /**
     * Starts a one-shot frame sequence for the given frame array on the image view and replaces
     * any previous sequence.
     */
    private fun startFrameAnimation(charId: Int) {
        if (isDetached) {
            return
        }
        val animation = AnimationsContainer.createAnim(loadingIv, charId, 8)
        // Destroys the old sequence before swapping it in, so two sequences never drive the image
        // at once.
        frameAnimation?.destroy()
        frameAnimation = animation
        animation?.animationListener = object : AnimationsContainer.OnAnimationListener {
            override fun onUpdate(imageId: Int, bitmap: Bitmap?) {
            }

            override fun AnimationStopped() {
                // The end of the frame sequence is the cue to shrink away and move to the next
                // character.
                playHideAnimation()

            }

            override fun onAnimationRepeat() {
            }

        }
        // Runs the sequence once so that AnimationStopped fires; a looping sequence would never
        // advance the cycle.
        frameAnimation?.isOneshot = true
        frameAnimation?.start()
    }

    private fun updateDots() {
        // Cycles ".", "..", "..." and then back to ".".
        if ("..." == dots) {
            dots = "."
        } else {
            dots += "."
        }
        loadingDotTv.text = dots
        // Reposts itself every 700 ms until onDetachedFromWindow removes the callback.
        loadingDotTv.postDelayed(dotsRunnable, 700)
    }


    private fun playShowAnimation(charId: Int) {
        val widthHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val heightHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        val bgAnimator = ObjectAnimator.ofPropertyValuesHolder(loadingBgView, widthHolder, heightHolder).setDuration(350)
        // The overshoot makes the scale pass slightly beyond 1 before it settles.
        bgAnimator.interpolator = OvershootInterpolator(1.1f)

        val iconWidthHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val iconHeightHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        val iconAnimator =
            ObjectAnimator.ofPropertyValuesHolder(loadingIv, iconWidthHolder, iconHeightHolder).setDuration(300)
        iconAnimator.interpolator = OvershootInterpolator(1.1f)

        resetAnimatorSet()
        animatorSet?.let {
            it.playSequentially(bgAnimator, iconAnimator)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    // The frame sequence starts as the scale-up begins, so frames already play
                    // while the view grows.
                    startFrameAnimation(charId)
                }

            })
            it.start()
        }
    }

    private fun resetAnimatorSet() {
        // Listeners are removed before cancel because cancelling an AnimatorSet calls
        // onAnimationEnd, which would otherwise start another show cycle.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
    }


    override fun hideLoading() {
        if (View.GONE == visibility) {
            return
        }
        visibility = View.GONE
        frameAnimation?.stop()
        // Pauses the set instead of cancelling it, and leaves its listeners attached.
        animatorSet?.pause()

        // Makes the next limited-memory show pick a random static image.
        randomizeDefaultIndex()
    }


    override fun onDetachedFromWindow() {
        // Teardown order: stop the dot loop, block new frame sequences, then drop listeners before
        // cancelling so no end callback restarts anything.
        loadingDotTv.removeCallbacks(dotsRunnable)
        isDetached = true
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        frameAnimation?.destroy()
        frameAnimation = null
        super.onDetachedFromWindow()
    }

    override fun setOnCloseListener(listener: OnClickListener?) {
        // The close image only becomes visible once a listener is supplied.
        LoadingBinder.setLoadingRetryListener(this,listener)
        binding.closeImage.visibility = View.VISIBLE
        binding.closeImage.setOnClickListener(listener)
    }

    override fun showLoading() {
        // Skipped only when already visible after an earlier show, so the very first call always
        // runs.
        if (visibility == View.VISIBLE && wasShown) {
            return
        }
        visibility = View.VISIBLE
        if (ShopManager.INSTANCE.callback.needLimitMemoryUsage()) {
            // Limited-memory path: a static drawable, with no scale or frame animations.
            loadingIv.setImageResource(getCurrentCharacterResId())
        } else {
            if (wasShown) {
                // On later shows the scales are zeroed first, and the animation is posted to a
                // later message-loop pass.
                loadingBgView.scaleX = 0f
                loadingBgView.scaleY = 0f
                loadingIv.scaleX = 0f
                loadingIv.scaleY = 0f
                post {
                    playShowAnimation(characterList[getNextCharacterIndex()])
                }
            } else {
                loadingBgView.scaleX = 1f
                loadingBgView.scaleY = 1f
                loadingIv.scaleX = 1f
                loadingIv.scaleY = 1f
                // On the first show the view appears at full size with a default image while the
                // first frame array, index 0, starts.
                loadingIv.setImageResource(R.drawable.qiqi_default)
                startFrameAnimation(characterList[getNextCharacterIndex()])
            }
        }
        wasShown = true
    }

    companion object {
        const val TAG = "BBLoadingLayout_TAG"

        private val defaultCharacterList =
            arrayListOf(
                R.drawable.qiqi_default,
                R.drawable.miaomiao_default,
                R.drawable.tutu_default,
                R.drawable.zhuangzhuang_default,
                R.drawable.pipi_default,
                R.drawable.xiaofu_default
            )
        /**
         * Lives in the companion object, so every LoadingLayout instance shares it.
         */
        private var defaultIndex = 0

        fun getCurrentCharacterResId(): Int {
            return defaultCharacterList[defaultIndex]
        }

        fun randomizeDefaultIndex() {
            // Picks an index from 0 to size minus 1, which is 0 to 5 for six drawables.
            defaultIndex = Random().nextInt(defaultCharacterList.size)
        }

    }
}
