/*
 * Shows the shop home page. start() passes a props count and a config string as extras, and
 * onCreate hands them to FreeTryManager before it builds the views and calls loadData. loadData
 * takes an international or a domestic request path through ShopGoodsManager, and on success posts
 * bindGoodsData to the UI thread, which fills the goods RecyclerView, sets up the VIP bottom view
 * and hides the loading view after a minimum delay. A broadcast receiver shows or hides a
 * swipe-hint animation for the "monitor_timeout" and "monitor_touch" actions; TouchMonitor is
 * attached in attachBaseContext, injected into the window in onCreate and detached in finish.
 * finish and onDestroy clear the shared shop state, record the stay time and report closeReason,
 * which each exit path sets, to the shop callback.
 */
package com.ralbetec.jalnoren.eshop.page.shop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralbetec.android.base.util.SpUtil
import com.ralbetec.jalnoren.base.manager.NetChangeManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.bean.config.EshopVipConfigBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData
import com.ralbetec.jalnoren.eshop.databinding.EshopActivityMainBinding
import com.ralbetec.jalnoren.eshop.detail.ui.DetailUiManager
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.manager.ShopLayoutFactory
import com.ralbetec.jalnoren.eshop.manager.SoundEffectPlayer
import com.ralbetec.jalnoren.eshop.page.shop.adapter.ShopGoodsAdapter
import com.ralbetec.jalnoren.eshop.page.shop.monitor.TouchMonitor
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView
import com.ralbetec.jalnoren.eshop.page.shop.view.CommonGoodsView
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView
import com.ralbetec.jalnoren.eshop.utils.CommonUtil
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.RvUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.eshop.widget.BottomView
import com.ralbetec.jalnoren.eshop.widget.CommonPageSnapHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil

import com.superdo.magina.autolayout.AutoLayoutUtil

/**
 * Is its own click listener, used for both the back-to-top button and the error layout's retry
 * action.
 */
class EshopActivity : BaseActivity(), View.OnClickListener {

    /**
     * Lets onResume skip the first resume, since onCreate has already called loadData; later
     * resumes reload only when ShopGoodsManager reports its data is not ready.
     */
    private var hasResumed = false
    private var bottomAlwaysShown = false
    /**
     * False until the first bindGoodsData, so the enter-page sound plays once per activity
     * instance, not again on reloads.
     */
    private var dataRequested = false
    private var loadingView: IEshopLoading? = null
    private var binding: EshopActivityMainBinding? = null
    private var errorLayout: IEshopErrorLayout? = null

    /**
     * Set at the end of a successful onCreate and read in onDestroy for the stay-time record;
     * stays 0 if onCreate stopped earlier.
     */
    private var pageStartTime: Long = 0
    private var goodsCallback: ShopUiCallback? = null
    /**
     * Stays -1 unless an exit path sets it: 0 from showRestoreDialog, 2 from the loading view's
     * close, 4 from back press. It is handed to onCloseShop in onDestroy.
     */
    private var closeReason = -1

    companion object {
        const val TAG: String = "EshopActivity"
        const val PROPS_TOTAL_NUM_KEY = "KEY_PROPS_TOTAL_NUM"
        const val GAME_FREE_CONFIG_KEY = "KEY_JSON_GAME_FREE_CONFIG"

        /**
         * A null bean still starts the page, with a props count of 0 and an empty config string.
         */
        fun start(activity: Activity, eShopConfigBean: EshopConfigBean?) {
            val intent = Intent(activity, EshopActivity::class.java)
            intent.putExtra(PROPS_TOTAL_NUM_KEY, eShopConfigBean?.propsTotalNum ?: 0)
            intent.putExtra(GAME_FREE_CONFIG_KEY, eShopConfigBean?.gameFreeConfig ?: "")
            activity.startActivity(intent)
        }

        //网络监听方法
        private fun onNetChanged(context: Context, intent: Intent, state: Int) {
            if (state != 3) {
                ShopManager.INSTANCE.refreshDataWhenNetChange()
            }
        }
    }

    /**
     * The same instance is registered in onCreate and unregistered in finish, so it must not be
     * replaced in between.
     */
    private val receiver = GestureReceiver()
    private var gestureAnimator: AnimatorSet? = null

    @SuppressLint("Recycle")
    private fun showGesture() {
        EshopLogUtil.e("onShowGesture")
        var showHorizontal = false
        var showVertical = false
        try {
            val goodsInfoList = binding?.goodsInfoList ?: return
            if (goodsInfoList.layoutManager == null) return
            // The cast assumes the list uses a LinearLayoutManager, which bindGoodsData installs.
            val verticalManager = goodsInfoList.layoutManager as LinearLayoutManager
            //最后一个可见item的position
            val lastPosition = verticalManager.findLastVisibleItemPosition()
            var endView: View? = null
            // The loop does not break, so endView ends as the lowest-position attached view whose
            // vertical span covers the line at 448 * ratio. Views that are not attached are
            // skipped.
            idx@ for (i in lastPosition downTo 0) {
                val view = verticalManager.findViewByPosition(i) ?: continue@idx
                val vTop = view.y
                val vBottom = vTop + view.height
                if (vTop <= 448 * AutoLayoutUtil.getRatio() && 448 * AutoLayoutUtil.getRatio() <= vBottom) {
                    endView = view
                }
            }
            // The horizontal hint applies only to a group view that is not a banner and reports
            // itself available.
            showHorizontal =
                endView is BaseGoodsGroupView && endView !is GoodsBannerView && endView.isAvailable()
            // True when content remains below the last visible item. For example, 10 items with
            // last visible position 4 gives 10 != 5. With no adapter the null count also differs,
            // so this is true.
            showVertical = goodsInfoList.adapter?.itemCount != (lastPosition + 1)
            if (showHorizontal) {
                // The flag is written as soon as the hint is a candidate, so the next timeout no
                // longer offers it, and the vertical hint can then be considered.
                showHorizontal =
                    showHorizontal && !SpUtil.getInstance().getBoolean("HORIZONTAL_GESTURE_KEY", false)
                SpUtil.getInstance().putBoolean("HORIZONTAL_GESTURE_KEY", true)
            }
            if (!showHorizontal && showVertical) {
                showVertical =
                    showVertical && !SpUtil.getInstance().getBoolean("VERTICAL_GESTURE_KEY", false)
                SpUtil.getInstance().putBoolean("VERTICAL_GESTURE_KEY", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cancels any running hint first, so repeated timeouts never stack animators.
        gestureAnimator?.let {
            it.cancel()
            gestureAnimator = null
        }

        //必要条件
        if (!showHorizontal && !showVertical) return

        gestureAnimator = AnimatorSet()
        //显示手势
        if (showHorizontal) {
            binding?.gesture?.apply {
                visibility = View.VISIBLE
                //横向滑动手势
                val originDistance = 789f * AutoLayoutUtil.getRatio()
                translationX = originDistance
                translationY = 0f
                val translationHAnimator = ObjectAnimator.ofFloat(
                    binding?.gesture,
                    "translationX",
                    originDistance,
                    3f * originDistance / 4,
                    originDistance / 2,
                    originDistance / 4,
                    0f,
                    0f
                )
                translationHAnimator.duration = 2000
                translationHAnimator.repeatCount = ValueAnimator.INFINITE
                translationHAnimator.repeatMode = ValueAnimator.RESTART

                val alphaAnimator = ObjectAnimator.ofFloat(
                    binding?.gesture,
                    "alpha",
                    1f, 1f, 1f, 1f, 1f, 0f
                )
                alphaAnimator.duration = 2000
                alphaAnimator.repeatCount = ValueAnimator.INFINITE
                alphaAnimator.repeatMode = ValueAnimator.RESTART
                gestureAnimator?.playTogether(translationHAnimator, alphaAnimator)
            } ?: return
        } else if (showVertical) {
            binding?.arrowBox?.apply {
                visibility = View.VISIBLE
                //上下滑动的手势
                val offset = 30f * AutoLayoutUtil.getRatio()
                binding?.arrow1?.translationY = -2 * offset
                binding?.arrow2?.translationY = -2 * offset
                binding?.arrow3?.translationY = -2 * offset
                val translationV1Animator = ObjectAnimator.ofFloat(
                    binding?.arrow1,
                    "translationY",
                    -2 * offset,
                    4 * offset
                )
                translationV1Animator.duration = 1200
                translationV1Animator.repeatCount = ValueAnimator.INFINITE
                translationV1Animator.repeatMode = ValueAnimator.RESTART

                val translationV2Animator = ObjectAnimator.ofFloat(
                    binding?.arrow2,
                    "translationY",
                    -2 * offset,
                    3 * offset
                )
                translationV2Animator.duration = 1200
                translationV2Animator.repeatCount = ValueAnimator.INFINITE
                translationV2Animator.repeatMode = ValueAnimator.RESTART

                val translationV3Animator = ObjectAnimator.ofFloat(
                    binding?.arrow3,
                    "translationY",
                    -2 * offset,
                    2 * offset
                )
                translationV3Animator.duration = 1200
                translationV3Animator.repeatCount = ValueAnimator.INFINITE
                translationV3Animator.repeatMode = ValueAnimator.RESTART

                // Five keyframes over 1200 ms: the box fades in during the first 300 ms and out
                // during the last 300 ms of each cycle.
                val alphaAnimator = ObjectAnimator.ofFloat(
                    binding?.arrowBox,
                    "alpha",
                    0f, 1f, 1f, 1f, 0f
                )
                alphaAnimator.duration = 1200
                alphaAnimator.repeatCount = ValueAnimator.INFINITE
                alphaAnimator.repeatMode = ValueAnimator.RESTART
                gestureAnimator?.playTogether(
                    translationV1Animator,
                    translationV2Animator,
                    translationV3Animator,
                    alphaAnimator
                )
            } ?: return
        }
        gestureAnimator?.start()
    }

    /**
     * Called from onCreate so the page starts with both hint views gone, and on every
     * "monitor_touch" broadcast.
     */
    private fun hideGesture() {
        EshopLogUtil.e("onDismissGesture")
        //隐藏手势
        binding?.gesture?.visibility = View.GONE
        binding?.arrowBox?.visibility = View.GONE
        gestureAnimator?.let {
            it.cancel()
            gestureAnimator = null
        }
    }

    /**
     * Inner, so it can reach the activity's showGesture and hideGesture; any other action is
     * ignored.
     */
    inner class GestureReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "monitor_timeout" -> showGesture()
                "monitor_touch" -> hideGesture()
            }
        }
    }

    /**
     * Attaches TouchMonitor with the base context as soon as it is set, before onCreate runs.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        TouchMonitor.getInstance().attach(newBase)
    }

    /**
     * Guards finish: unregisterReceiver and TouchMonitor.detach run only when onCreate got past
     * the registration steps.
     */
    private var receiverRegistered = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // If enable() returns false, none of the setup runs and receiverRegistered stays
            // false.
            if (!enable()) return
            receiverRegistered = false
            val totalPropsNum = intent.getIntExtra(PROPS_TOTAL_NUM_KEY, 0)
            FreeTryManager.getInstance().setPropsCount(totalPropsNum)
            val configs = intent.getStringExtra(GAME_FREE_CONFIG_KEY)
            FreeTryManager.getInstance().loadConfigs(configs)
            initViews()
            initGoodsCallback()
            loadData()
            hideGesture()
            // On Android 8.0 and above the receiver is registered with RECEIVER_NOT_EXPORTED; the
            // older branch registers it without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(
                    receiver,
                    IntentFilter().apply {
                        addAction("monitor_timeout")
                        addAction("monitor_touch")
                    }, RECEIVER_NOT_EXPORTED
                )
            } else {
                registerReceiver(
                    receiver,
                    IntentFilter().apply {
                        addAction("monitor_timeout")
                        addAction("monitor_touch")
                    }
                )
            }
            TouchMonitor.getInstance().inject(window)
            ShopManager.INSTANCE.setShopCenterState(true)
            NetChangeManager.getInstance().addListener(::onNetChanged)
            receiverRegistered = true
            // The nested try keeps a failing event record or user sync from skipping the
            // start-time stamp below.
            try {
                SharjahEventManager.get().recordHomeEnter()
                ShopManager.INSTANCE.callback?.synUserInfo(0, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            pageStartTime = System.currentTimeMillis()
            EshopLogUtil.d(EshopActivity.TAG, "页面初始化成功")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the binding and sets it as the content view; the detail helper is built around the
     * binding's eshopDetail view.
     */
    override fun initBase() {
        super.initBase()
        binding = EshopActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.rootLayout)
        gestureHelper = DetailUiManager(binding?.eshopDetail, this, false)
    }

    override fun onResume() {
        super.onResume()
        gestureHelper?.onResume()
        // Only reloads on a later resume and only when ShopGoodsManager's data is not ready, for
        // example after an earlier request failed.
        if (hasResumed && !ShopGoodsManager.instance.isDataReady) {
            loadData()
        }
        if (!hasResumed) {
            hasResumed = true
        }
    }

    override fun onStop() {
        super.onStop()
        gestureHelper?.setBottomVisible(true)
    }

    override fun onPause() {
        super.onPause()
        // Hides the detail helper's bottom while paused and releases the sound effect; onStop
        // makes that bottom visible again.
        gestureHelper?.setBottomVisible(false)
        SoundEffectPlayer.releaseEffect2()
    }

    /**
     * Follows the usual Activity order: report the start of user interaction on ACTION_DOWN, give
     * the window first chance at the event, and fall back to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            onUserInteraction()
        }
        return if (window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * Always answers true to the base class.
     */
    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * The stay time uses pageStartTime, which is 0 if onCreate stopped early. The close report
     * counts the visit as a purchase when either the goods callback is unlocked or the detail
     * helper reports a purchase.
     */
    override fun onDestroy() {
        super.onDestroy()
        gestureHelper?.release()
        SharjahEventManager.get()
            .recordStayTime(pageStartTime, "商城首页", "", "")
        pageStartTime = 0
        ShopManager.INSTANCE.callback.onCloseShop(closeReason,
            (goodsCallback?.isUnlocked() == true) || (gestureHelper?.isPurchased() == true))
        goodsCallback?.safeFinish()
        FreeTryManager.getInstance().clearConfigs()
    }

    /**
     * Clears the shared shop state before super.finish. Unregistering sits in a try so a failure
     * there still lets the activity finish.
     */
    override fun finish() {
        ShopManager.INSTANCE.clearData()
        ShopManager.INSTANCE.setShopCenterState(false)
        SoundEffectPlayer.releaseEffect2()
        try {
            ShopManager.INSTANCE.callback.synUserInfo(1, "退出内购商城")
            if (receiverRegistered) {
                unregisterReceiver(receiver)
                TouchMonitor.getInstance().detach()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with request code 100 and RESULT_OK marks the goods callback unlocked, so
        // onDestroy reports it, then closes this page as well.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            goodsCallback?.setUnlocked(true)
            EshopLogUtil.test("onActivityResult:从特惠购买返回，如果是成功的话，直接把当前界面也关闭了")
            finish()
        }
    }

    override fun onClick(v: View) {
        // Drops rapid repeat clicks before the click sound plays.
        if (CommonUtil.isFastDoubleClick()) {
            return
        }
        SoundEffectPlayer.playClickSound(this)
        when (v.id) {
            R.id.button_to_top -> binding?.goodsInfoList?.smoothScrollToPosition(0)
            R.id.retry -> loadData()
        }
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Keeps the back-to-top button at least 28 from the left edge, or at the notch inset when
        // that is larger, with a bottom margin of 194 * ratio.
        binding?.buttonToTop?.layoutParams?.let {
            (binding?.buttonToTop?.layoutParams as RelativeLayout.LayoutParams).setMargins(
                if (left > 28) left else 28, 14,
                right,
                (194 * AutoLayoutUtil.getRatio()).toInt()
            )
        }
        gestureHelper?.setDetailMargins(left, top, right, bottom)
    }

    /**
     * 初始化界面
     */
    private fun initViews() {
        loadingView = ShopLayoutFactory.createLoadingLayout(binding?.rootLayout)
        errorLayout = ShopLayoutFactory.createErrorLayout(binding?.rootLayout)
        binding?.buttonToTop?.setOnClickListener(this)
        errorLayout?.setOnRetryListener(this)
        errorLayout?.setOnCloseListener {
            SharjahEventManager.get()
                .recordHomeItemClickFeedback(
                    SharjahEvent(
                        description = "关闭页面"
                    )
                )
            EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面")
            finish()
        }
        // Bottom-view checks run only when scrolling settles, while the back-to-top button updates
        // on every scroll step.
        binding?.goodsInfoList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateBottomView(recyclerView, false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateToTopButton(recyclerView)
            }
        })
        loadingView?.setOnCloseListener {
            closeReason = 2
            finish()
        }
    }

    /**
     * Set in bindGoodsData; until then shouldShowVipBottom is false.
     */
    private var vipConfig: EshopVipConfigBean.VipConfigBean? = null
    private var bottomAnimator: AnimatorSet? = null
    private var gestureHelper: DetailUiManager? = null

    /**
     * Returns false when the bottom view is already visible, so the show animation is not
     * restarted; otherwise it needs isShow == 1 and an active subscription from the shop callback.
     */
    private fun shouldShowVipBottom(): Boolean {
        if (binding?.bottomView?.visibility == View.VISIBLE) {
            return false
        }
        return vipConfig?.isShow == 1 && ShopManager.INSTANCE.callback.haveSubscribe()
    }

    @SuppressLint("Recycle")
    private fun showBottomView() {
        binding?.bottomView?.let { bottomView ->
            if (bottomView.visibility == View.VISIBLE) {
                return
            }
            if (!bottomView.isBottomVisible()) {
                return
            }
            bottomView.visibility = View.GONE
            bottomView.pivotY = 204 * AutoLayoutUtil.getRatio()
            val animator = ObjectAnimator.ofFloat(bottomView, "scaleY", 0f, 1f)
            animator.interpolator = OvershootInterpolator()
            animator.addListener(BottomViewShowListener(bottomView))
            animator.duration = 500
            bottomAnimator?.cancel()
            bottomAnimator = null
            bottomAnimator = AnimatorSet().apply {
                playTogether(animator)
            }
            bottomAnimator?.start()
        }
    }

    /**
     * Only the start hook acts, turning the view visible at the moment the scale-in begins.
     */
    class BottomViewShowListener(private val view: BottomView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * isPayEnabled is true only while the detail helper is showing, and false without a helper.
     * showRestoreDialog records a close event and finishes with closeReason 0.
     */
    private fun initGoodsCallback() {
        goodsCallback = object : ShopUiCallback() {
            override fun isPayEnabled(): Boolean {
                return gestureHelper?.isShowing() ?: false
            }

            override fun openGoodsDetail(goodsId: String, moduleId: String, clickedView: View) {
                gestureHelper?.showDetailFromView(goodsId, moduleId, clickedView)
            }

            override fun showRestoreDialog() {
                SharjahEventManager.get()
                    .recordHomeItemClickFeedback(
                        SharjahEvent(
                            description = "关闭页面"
                        )
                    )
                EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面")
                closeReason = 0
                finish()
            }
        }
        goodsCallback?.setActivity(this)
    }

    /**
     * Changes only the first group with viewTypeCode 0: tabs with empty data are removed, then at
     * most 6 are kept. For example, 9 tabs with 2 empty become 7, and removing index 6 leaves 6.
     */
    private fun trimAreaTabs(goodsPageData: GoodsPageData) {
        if (goodsPageData.areaData.isNullOrEmpty()) {
            return
        }
        // 只处理第一个 viewTypeCode 为 0 的分组，最多保留 6 个标签
        val groupData = goodsPageData.areaData.firstOrNull { it.viewTypeCode == 0 } ?: return
        groupData.areaTab.removeAll { it.data.isEmpty() }
        while (groupData.areaTab.size > 6) {
            groupData.areaTab.removeAt(6)
        }
    }

    /**
     * 绑定商品列表和VIP底部
     */
    private fun bindGoodsData(
        goodsPageData: GoodsPageData,
        uiVipConfig: EshopVipConfigBean.VipConfigBean?,
        startTime: Long,
        minTime: Long = 800
    ) {
        try {
            if (!dataRequested) {
                //首次进入页面播放音效
                SoundEffectPlayer.playEnterPageSound(this@EshopActivity)
            }
            dataRequested = true
            trimAreaTabs(goodsPageData)
            EshopLogUtil.d("Nemo", JsonUtil.toJson(goodsPageData))  //打印商品信息
            val adapter =
                ShopGoodsAdapter(goodsPageData.areaData,
                    goodsCallback!!)
            val linearLayoutManager = LinearLayoutManager(this).apply {
                recycleChildrenOnDetach = true
            }
            binding?.goodsInfoList?.layoutManager = linearLayoutManager
            binding?.goodsInfoList?.apply {
                isNestedScrollingEnabled = false
                setHasFixedSize(true)
                // Sizes the view cache to the full item count, so scrolled-off rows are cached
                // rather than rebound.
                setItemViewCacheSize(adapter.itemCount)
                this.adapter = adapter
            }
            vipConfig = uiVipConfig
            binding?.bottomView?.setData(uiVipConfig)
            binding?.bottomView?.visibility = View.GONE
            if (!adapter.isNoBanner) {
                // Attaches the snap helper only when no fling listener exists, since attaching a
                // second SnapHelper to the same RecyclerView throws.
                if (binding?.goodsInfoList?.onFlingListener == null) {
                    CommonPageSnapHelper().attachToRecyclerView(binding?.goodsInfoList)
                }
                RvUtil(binding!!.goodsInfoList).apply {
                    setActionOnScrollEnd {
                        getSecondVisibleItemView()?.let {
                            if (it is CommonGoodsView) {
                                it.onScrollEnd()
                            }
                        }
                    }
                }
            } else {
                bottomAlwaysShown = true
                vipConfig?.isAlwaysShow = true
                updateBottomView(binding!!.goodsInfoList, true)
            }
            applyBackground()
            // Keeps the loading view up for at least minTime. Starting at 0 and binding at 500
            // with minTime 800 gives a 300 ms delay; when binding takes longer than minTime the
            // delay is negative.
            minTime.minus(System.currentTimeMillis().minus(startTime)).let {
                HandlerUtil.postTaskDelay({
                    loadingView?.hideLoading()
                }, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loadingView?.hideLoading()
            errorLayout?.showNetError()
        }
    }

    /**
     * A first show only needs shouldShowVipBottom. After a scroll, the always-show config shows
     * the view at once; otherwise it shows when the first fully visible item is a CommonGoodsView,
     * and hides when the list is back at position 0 and always-show is false.
     */
    private fun updateBottomView(recyclerView: RecyclerView, onFirstShow: Boolean) {
        if (onFirstShow) {
            if (shouldShowVipBottom()) {
                binding?.bottomView?.from = "首页"
                binding?.bottomView?.recordExposure()
                showBottomView()
            }
        } else {
            if (shouldShowVipBottom() && vipConfig?.isAlwaysShow == true) {
                showBottomView()
                return
            }
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            // 获取第一个完全显示的 item 的下标
            val firstCompletelyVisibleItemPosition: Int =
                linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            // 获取最后一个完全显示的 item 的下标
            val lastCompletelyVisibleItemPosition: Int =
                linearLayoutManager.findLastCompletelyVisibleItemPosition()
            EshopLogUtil.test("showBottomView", firstCompletelyVisibleItemPosition)
            // Both positions are -1 when no item is fully visible, for example when one item is
            // taller than the list, so nothing changes.
            if (firstCompletelyVisibleItemPosition < 0 && lastCompletelyVisibleItemPosition < 0) {
                return
            }
            if (linearLayoutManager.findViewByPosition(firstCompletelyVisibleItemPosition) is CommonGoodsView) {
                EshopLogUtil.test("showBottomView", "CommonGoodsView")
                if (shouldShowVipBottom()) {
                    binding?.bottomView?.from = "首页"
                    binding?.bottomView?.recordExposure()
                    showBottomView()
                }
            } else {
                // With a null vipConfig the comparison is false, so the view is not hidden here.
                if (firstCompletelyVisibleItemPosition == 0 && vipConfig?.isAlwaysShow == false) {
                    binding?.bottomView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Estimates the scroll offset as height times position minus top, assuming equal row heights.
     * Height 500, position 2 and top -100 give 1100. Only position 0 with top 0 gives 0, which
     * moves the button out.
     */
    private fun updateToTopButton(recyclerView: RecyclerView) {
        val linearManager = recyclerView.layoutManager as LinearLayoutManager
        val position = linearManager.findFirstVisibleItemPosition()
        val firstVisibleItem = linearManager.findViewByPosition(position) ?: return
        //判断列表滑动的高度
        val itemTop = firstVisibleItem.height * position - firstVisibleItem.top
        binding?.buttonToTop?.let {
            if (itemTop == 0) {
                it.moveOut()
            } else {
                it.moveIn()
            }
        }
    }

    /**
     * Applies the background image and color from the cached index config; both may be null when
     * that config is missing.
     */
    private fun applyBackground() {
        val eshopIndexBean = RemoteConfigCache.getInstance().getCommonConfig().indexConfig
        binding?.backgroundImage?.let {
            UIUtils.setImageBackground(eshopIndexBean?.bgImg, eshopIndexBean?.bgColor,
                it)
        }
    }

    /**
     * A two-step chain: page data is requested only after product details load, and a failure in
     * the first step goes straight to the caller's onFail. There is no network check here;
     * loadData has already done it.
     */
    private fun requestDataInternational(callback: ShopGoodsManager.LoadCallback) {
        loadingView?.showLoading()
        errorLayout?.hideLayout()
        ShopGoodsManager.instance.loadProductDetail(object : ShopGoodsManager.LoadCallback {
            override fun onFail() {
                callback.onFail()
            }

            override fun onSuccess() {
                ShopGoodsManager.instance.loadPageData(callback)
            }
        })
    }

    /**
     * Repeats the network check because this path hides the loading view and shows the error
     * itself before loadAll.
     */
    private fun requestDataDomestic(callback: ShopGoodsManager.LoadCallback) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            loadingView?.hideLoading()
            errorLayout?.showNetError()
            return
        }
        loadingView?.showLoading()
        errorLayout?.hideLayout()
        ShopGoodsManager.instance.loadAll(callback)
    }

    /**
     * 请求网络数据
     */
    private fun loadData() {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net)
            errorLayout?.showNetError()
            return
        }
        //已经销毁了，就不再显示
        if (isDestroyed || isFinishing) {
            return
        }
        val startTime = System.currentTimeMillis()
        val callback = object : ShopGoodsManager.LoadCallback {

            override fun onFail() {
                runOnUiThread {
                    loadingView?.hideLoading()
                    errorLayout?.showNetError()
                }
            }

            override fun onSuccess() {
                EshopLogUtil.e("initData", "onSuccess")
                window.decorView.post {
                    ShopGoodsManager.instance.getPageData()?.let {
                        bindGoodsData(it,
                            RemoteConfigCache.getInstance().getIndexVip(),
                            startTime,
                            if (ShopManager.INSTANCE.isInternationalApp()) 300L else 800L
                        )
                    }
                }
            }
        }
        if (ShopManager.INSTANCE.isInternationalApp()) {
            requestDataInternational(callback)
        } else {
            requestDataDomestic(callback)
        }
    }

    override fun onBackPressed() {
        // When the detail helper consumes the press, the page stays open and no close event is
        // recorded.
        if (gestureHelper?.onBackPressed() == true) {
            return
        }
        SharjahEventManager.get()
            .recordHomeItemClickFeedback(SharjahEvent(description = "关闭页面"))
        EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面")
        // Set before super.onBackPressed, so onDestroy reports reason 4.
        closeReason = 4
        super.onBackPressed()
    }
}
