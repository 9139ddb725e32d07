/*
 * Shows a horizontally paging goods banner with dot indicators, automatic page advance, show-event
 * tracking and a height taken from the widest image ratio. setData adapts one GoodsGroupData
 * through GoodsBannerPagerAdapter, resizes the pager, starts from the middle page and rebuilds the
 * dots. A Timer advances the page every BANNER_DURATION ms. Touch, window attach/detach and
 * visibility changes stop and restart that timer. Page changes map the adapter position back onto
 * the real goods with position % realCount, both to highlight a dot and to report each goods
 * item's first show once per view.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache
import com.ralbetec.jalnoren.eshop.page.shop.adapter.FixedDurationScroller
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsBannerPagerAdapter
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.BannerItemBean
import com.ralbetec.jalnoren.eshop.utils.ScreenUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.superdo.magina.autolayout.AutoLayoutUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class GoodsBannerView : BaseGoodsGroupView {

    /**
     * Handed to the header, the adapter and scrollToNextPage; it stays null when one of the three
     * standard constructors is used.
     */
    private var action: GoodsPayCallback? = null

    /**
     * Goods ids already reported as shown; it persists across setData calls, so each id is
     * reported at most once per view instance.
     */
    private var clickedGoodsIds: MutableList<String>? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * Number of goods in the current group; it is the modulus that maps pager positions onto
     * indicators and goods.
     */
    private var realCount: Int = 0

    private val headerView: HeaderView by lazy { findViewById(R.id.header_view) }
    private val viewPager: ViewPager
    private val indicatorLayout: LinearLayout
    private val splitView: View by lazy { findViewById(R.id.banner_split_line) }

    private var groupData: GoodsGroupData? = null

    /**
     * Height limits in auto-layout units for the pager; updateHeight clamps to them.
     */
    private var maxHeight = 887f

    private var minHeight = 160f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflation must come before the findViewById calls, and the pager must exist before the touch
     * listener, scroller and page listener are attached to it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.layout_goods_banner, this)
        viewPager = findViewById(R.id.banner_image)
        indicatorLayout = findViewById(R.id.banner_indicator)
        clickedGoodsIds = ArrayList()

        initTouchListener()

        initScroller()

        addPageChangeListener()
    }

    /**
     * Delegates to the one-argument constructor, so action is still null during inflation and
     * listener setup.
     */
    constructor(context: Context, action: GoodsPayCallback) : this(context) {
        this.action = action
    }

    /**
     * The header gets the callback first, then the pager is resized before the new adapter is set.
     */
    override fun setData(data: GoodsGroupData) {
        headerView.setAction(action)

        updateHeight(data)

        val bannerPageAdapter = GoodsBannerPagerAdapter(data, action)

        groupData = data
        realCount = data.getGoodsData().size
        viewPager.adapter = bannerPageAdapter
        // With a single goods item no dots are built and the start position is left alone;
        // starting at count / 2 leaves pages on both sides to swipe to.
        if (bannerPageAdapter.count > 1) {
            viewPager.currentItem = bannerPageAdapter.count / 2
            buildIndicators()
        }

        try {
            // 打点
            val goodsData: GoodsData = groupData!!.getGoodsData()[0]
            // Reports the first goods item as shown, because it is visible before any page change;
            // an empty list makes the index throw, and the catch absorbs that.
            if (clickedGoodsIds != null && clickedGoodsIds!!.indexOf(goodsData.goodsId) == -1) {
                val homePageShowGoodInfo: SharjahEvent = SharjahEvent.CREATE.showV2(
                    goodsData.localProductPlace,
                    goodsData.goodsId,
                    goodsData.goodsName,
                    goodsData.style,
                    "", "",
                );
                clickedGoodsIds?.add(goodsData.goodsId)

                SharjahEventManager.get().recordHomePageShow(homePageShowGoodInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // bottom line
        val config = RemoteConfigCache.getInstance().getCommonConfig()
        // A missing or unparsable color string makes parseColor throw; the split line then keeps
        // its previous background.
        val navigatorColor = config.navigatorSpanColor
        try {
            splitView.setBackgroundColor(Color.parseColor(navigatorColor))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds one round dot per real goods item; the row is cleared first so repeated setData
     * calls don't pile up dots.
     */
    private fun buildIndicators() {
        if (indicatorLayout.childCount > 0) {
            indicatorLayout.removeAllViews()
        }
        for (i in 0 until realCount) {
            val autoRoundLayout = AutoRoundLinearLayout(context)
            // Sizes scale with AutoLayoutUtil; at scale 1.0 each dot is 18 px square with a 22 px
            // gap.
            val unitSize = AUTO_UNIT_SIZE * AutoLayoutUtil.getScale()
            val layoutParams = LinearLayout.LayoutParams(unitSize.toInt(), unitSize.toInt())

            // The last dot gets no right margin, so the row stays symmetric inside its parent.
            if (i != realCount - 1) {
                val marginUnit = (AUTO_MARGIN_UNIT * AutoLayoutUtil.getScale()).toInt()
                layoutParams.rightMargin = marginUnit
            }

            autoRoundLayout.init(context, null)
            // A radius of half the side makes the square a circle; highlightIndicator later widens
            // one dot into a pill.
            autoRoundLayout.setRound(unitSize / 2)
            autoRoundLayout.setBackgroundColor(0x22000000)
            autoRoundLayout.setLayoutParams(layoutParams)
            indicatorLayout.addView(autoRoundLayout)
        }
        // Highlights the first dot regardless of the pager's actual start item.
        highlightIndicator(0)
    }

    private fun addPageChangeListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 7 with 3 goods selects dot 1 and goods item 1, so the dots cycle in step
            // with the pages.
            override fun onPageSelected(position: Int) {
                highlightIndicator(position % realCount)

                try {
                    // 打点
                    val goodsData: GoodsData = groupData!!.getGoodsData()[position % groupData!!.getGoodsData().size]
                    // Same once-per-id show report as in setData, here for goods reached by swipe
                    // or auto-advance.
                    if (clickedGoodsIds != null && clickedGoodsIds!!.indexOf(goodsData.goodsId) == -1) {
                        val homePageShowGoodInfo: SharjahEvent = SharjahEvent.CREATE.showV2(
                            goodsData.localProductPlace,
                            goodsData.goodsId,
                            goodsData.goodsName,
                            goodsData.style,
                            "", "",
                        );
                        clickedGoodsIds?.add(goodsData.goodsId)

                        SharjahEventManager.get().recordHomePageShow(homePageShowGoodInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The banner counts as available only with more than one goods item.
     */
    override fun isAvailable() = realCount > 1

    /**
     * 处理 viewpager 的 touch 事件：按下和移动时停止轮播，抬起时重新开始，不拦截事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        // Returning false lets the ViewPager still handle the swipe; the listener only pauses
        // auto-advance for the duration of the gesture.
        viewPager.setOnTouchListener { view: View?, event: MotionEvent ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    stopTimers()
                }
                MotionEvent.ACTION_MOVE -> {
                    stopTimers()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startTimers()
                }
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Stopping first matters because attach, visibility and touch-up can each call this; without
     * it several timers would advance the page in parallel.
     */
    private fun startTimers() {
        stopTimers()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the page change is posted to
                // the view's thread.
                post { scrollToNextPage() }
            }
        }

        // The first advance comes after a full 4000 ms, then every 4000 ms.
        timer?.schedule(timerTask, BANNER_DURATION, BANNER_DURATION)
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both references are dropped and startTimers
     * always creates new ones.
     */
    private fun stopTimers() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }

    /**
     * Attach and detach bracket the timer's life so it does not keep posting to a detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTimers()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimers()
    }

    /**
     * Pauses auto-advance whenever the window is not visible and resumes it on return.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            startTimers()
        } else {
            stopTimers()
        }
    }

    /**
     * The selected dot becomes 38 by 18 auto units in the highlight color; all other dots are
     * reset to 18 by 18 with the dim background, so exactly one dot is highlighted when position
     * is in range.
     */
    @SuppressLint("Recycle")
    private fun highlightIndicator(position: Int) {
        for (i in 0 until indicatorLayout.childCount) {
            val view = indicatorLayout.getChildAt(i)
            if (i == position) {
                UIUtils.setViewWidthAndHeight(
                    view, (AUTO_PAGE_UNIT * AutoLayoutUtil.getScale()).toInt(),
                    (AUTO_UNIT_SIZE * AutoLayoutUtil.getScale()).toInt()
                )
                view.setBackgroundColor(Color.parseColor("#CCFF5403"))
            } else {
                UIUtils.setViewWidthAndHeight(
                    view, (AUTO_UNIT_SIZE * AutoLayoutUtil.getScale()).toInt(),
                    (AUTO_UNIT_SIZE * AutoLayoutUtil.getScale()).toInt()
                )
                view.setBackgroundColor(0x22000000)
            }
        }
    }

    /**
     * Uses the largest aspect ratio so the tallest image fits; goods without an image URL are
     * ignored.
     */
    private fun updateHeight(data: GoodsGroupData) {
        //选定后，把走马灯图片设定一个高度
        val itemBeans = buildBannerItems(data)
        var max = 0.0
        for (itemBean in itemBeans) {
            if (itemBean.aspectRatio > max) {
                max = itemBean.aspectRatio
            }
        }
        // If no image yields a ratio, the pager keeps its current size.
        if (max == 0.0) {
            return
        }
        // For a 1080-unit width, a ratio of 0.5 gives 540, which is kept; a ratio of 1.0 gives
        // 1080, which is clamped to 887; a ratio of 0.1 gives 108, which is raised to 160.
        var viewHeight: Float = (ScreenUtil.SCREEN_WIDTH_AUTO * max).toFloat()
        if (viewHeight > maxHeight) {
            viewHeight = maxHeight
        } else if (viewHeight < minHeight) {
            viewHeight = minHeight
        }
        AutoLayoutHelper.applyScale(
            viewPager, ScreenUtil.SCREEN_WIDTH_AUTO, viewHeight
        )
    }

    /**
     * Only goods with a non-empty detail image URL produce an item, so the list can be shorter
     * than realCount.
     */
    private fun buildBannerItems(data: GoodsGroupData): List<BannerItemBean> {
        var items = ArrayList<BannerItemBean>()
        for (goodsData in data.getGoodsData()) {
            val url = goodsData.getGoodsDetail().img
            if (url.isNotEmpty()) {
                val item = BannerItemBean.fromUrl(url)
                items.add(item)
            }
        }
        return items
    }

    /**
     * Moves one page forward; with no adapter end handling here, advancing relies on the adapter
     * having pages beyond the current one.
     */
    private fun scrollToNextPage() {
        // When the callback reports pay enabled, auto-advance is skipped; a null callback counts
        // as not enabled.
        if (action?.isPayEnabled() ?: false) {
            return
        }
        val currentItem = viewPager.currentItem
        val nextItem = currentItem + 1
        viewPager.currentItem = nextItem
    }

    /**
     * Swaps the ViewPager's private scroller for FixedDurationScroller by reflection, so page
     * animations use its duration; if the field is missing or inaccessible, the default scroller
     * stays.
     */
    private fun initScroller() {
        val scroller = FixedDurationScroller(context)
        try {
            val viewPager = ViewPager::class.java
            // Field lookup is on the ViewPager class, while set() targets this view's pager
            // instance.
            val scroller1: Field = viewPager.getDeclaredField("mScroller")
            scroller1.setAccessible(true)
            val interpolator1: Field = viewPager.getDeclaredField("sInterpolator")
            interpolator1.setAccessible(true)
            //set controller variable use reflection, controller the scroller speed of viewpager
            //设置变量 使用反射 ，控制viewpager的scroller执行速度
            scroller1.set(this.viewPager, scroller)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Interval between automatic page advances, in milliseconds.
         */
        private const val BANNER_DURATION = 4000L

        // 自适应小根点尺寸
        private const val AUTO_UNIT_SIZE = 18

        // 自适应当前小根点尺寸
        private const val AUTO_PAGE_UNIT = 38

        // 自适应让小圆点分布更加均匀
        private const val AUTO_MARGIN_UNIT = 22
    }
}
