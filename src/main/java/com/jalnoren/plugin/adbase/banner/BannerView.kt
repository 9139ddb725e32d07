/*
 * Builds and manages a banner container. initBanner creates a hidden frame that holds a loading
 * strip and a hidden close button. show attaches the frame at the bottom centre of an activity's
 * content, and resume makes it visible. When an ad view is later added as a child, the loaded
 * listener fires, and callers can then hide the loading strip and call refreshLayout to keep the
 * close button on top. Every method except the listener setters starts from the stored root, so it
 * does nothing until initBanner has run.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.jalnoren.R
import com.jalnoren.utils.Logger

/**
 * 横幅广告的容器：放在页面底部居中，广告放进 getLayout()；广告到来前显示"加载中"，
 * 右上角可有关闭按钮，点击后横幅移出页面
 */
class BannerView {

    private var root: FrameLayout? = null
    private var loadingView: View? = null
    private var closeButton: TextView? = null
    private var readyListener: (() -> Unit)? = null
    private var loadedListener: (() -> Unit)? = null

    fun initBanner(placementId: String, activity: Activity) {
        val root = FrameLayout(activity)
        root.tag = placementId
        // The container stays invisible after show until resume is called, so the caller decides
        // when the banner appears.
        root.visibility = View.INVISIBLE
        val loadingView = TextView(activity).apply {
            setText(R.string.bb_common_loading)
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        root.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50))
        val closeButton = TextView(activity).apply {
            text = "✕"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            visibility = View.GONE
            // Clicking detaches the whole container from its parent but keeps the container and
            // its listeners, so a later show can attach it again.
            setOnClickListener { remove() }
        }
        root.addView(closeButton, FrameLayout.LayoutParams(dp(activity, 20), dp(activity, 20), Gravity.TOP or Gravity.END))
        // Any other child is the ad.
        root.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                if (child !== loadingView && child !== closeButton) {
                    loadedListener?.invoke()
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        })
        this.root = root
        this.loadingView = loadingView
        this.closeButton = closeButton
    }

    /**
     * 容器放入页面时调用
     */
    fun setOnReadyListener(listener: () -> Unit) {
        readyListener = listener
    }

    /**
     * 广告放入容器时调用
     */
    fun setOnLoadedListener(listener: () -> Unit) {
        loadedListener = listener
    }

    fun clearLoading() {
        loadingView?.visibility = View.GONE
    }

    /**
     * 关闭按钮放到广告之上，重新布局
     */
    fun refreshLayout() {
        // An ad view added after the close button would be drawn over it; bringing the button to
        // the front puts it back on top.
        closeButton?.bringToFront()
        root?.requestLayout()
    }

    fun getLayout(): ViewGroup? = root

    /**
     * 把容器放入页面底部；显示由 resume() 决定
     */
    fun show(activity: Activity) {
        val root = root ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Calling show again for the same activity returns here, so the ready listener does not
        // fire a second time.
        if (root.parent === content) {
            return
        }
        (root.parent as? ViewGroup)?.removeView(root)
        content.addView(
            root,
            FrameLayout.LayoutParams(dp(activity, 320), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        )
        readyListener?.invoke()
    }

    fun resume() {
        root?.visibility = View.VISIBLE
    }

    fun setCloseButtonVisible(visible: Boolean) {
        closeButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * @param size 关闭按钮大小档位，每档 20dp
     */
    fun setCloseButton(size: Int, adProviderType: Int?) {
        val button = closeButton ?: return
        Logger.log("BannerView", "close button size $size, ad provider $adProviderType")
        // For example, size 2 on a density-2 screen gives 40 px times 2, which is 80 px per side;
        // size 0 collapses the button.
        val side = dp(button.context, 20) * size
        button.layoutParams = button.layoutParams.apply {
            width = side
            height = side
        }
    }

    /**
     * 移出页面
     */
    fun remove() {
        val root = root ?: return
        (root.parent as? ViewGroup)?.removeView(root)
    }

    /**
     * 从 activity 移出；activity 为 null（已关闭）时也移出
     */
    fun detach(activity: Activity?) {
        val root = root ?: return
        // A container inside some other activity is left in place; with a null activity it is
        // removed from wherever it is.
        if (activity == null || root.parent === activity.findViewById(android.R.id.content)) {
            remove()
        }
    }

    private fun dp(context: android.content.Context, value: Int): Int {
        // The result is truncated: 50 dp at density 2.75 gives 137.5, returned as 137 px.
        return (value * context.resources.displayMetrics.density).toInt()
    }
}
