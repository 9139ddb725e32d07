/*
 * Runs a subscription purchase screen. onCreate inflates the view binding, styles every view from
 * DefaultResources, and then loads products through SubscribeManager on a lifecycle coroutine into
 * a RecyclerView adapter. The adapter's selected product decides the buy-button text, which of the
 * two subscribe panels is shown, and the pay request built on click. A banner list scrolls itself
 * one pixel per frame through an Rx interval, which stops while the user drags it. Account state
 * from AccountProvider and AccountAction drives a login chip and a pending-payment check. finish()
 * releases the helpers, the animations and the load job, then reports "close" to the callback
 * method passed in the intent.
 */
package com.ralbetec.jalnoren.subscribe.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalnoren.widgets.LoadingDialog
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics2
import com.ralbetec.jalnoren.subscribe.api.ISubscribeErrorView
import com.ralbetec.jalnoren.subscribe.api.ISubscribeLoadingView
import com.ralbetec.jalnoren.subscribe.base.api.AccountAction
import com.ralbetec.jalnoren.subscribe.base.api.AccountProvider
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribePayBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType
import com.ralbetec.jalnoren.subscribe.databinding.SubsActivitySubscribeBinding
import com.ralbetec.jalnoren.subscribe.helper.DefaultResources
import com.ralbetec.jalnoren.subscribe.helper.GoogleProductCache
import com.ralbetec.jalnoren.subscribe.helper.RewardAdHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeNavigator
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.manager.SubscribeManager
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeBannerAdapter
import com.ralbetec.jalnoren.subscribe.ui.adapter.SubscribeProductAdapter
import com.ralbetec.jalnoren.subscribe.ui.widget.SubscribeWelfareItemLayout
import com.ralbetec.jalnoren.subscribe.util.ClickGuard
import com.ralbetec.jalnoren.subscribe.util.SubscribeLogger
import com.ralbetec.jalnoren.utils.BBSoundUtil
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.AutoLayoutUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoLinearLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import rx.Observer

/**
 * Screen state lives in the fields below. Account and ad callbacks may arrive off the main thread,
 * so the callbacks here post back with HandlerUtil.runOnUiThread before touching views.
 */
class SubscribeActivity : BaseActivity() {

    /**
     * Assigned first in onCreate; every init method reads it, so none of them may run before that
     * assignment.
     */
    private lateinit var binding: SubsActivitySubscribeBinding
    /**
     * Created in initLoadingView and nulled in onDestroy; callers use ?. so a late callback after
     * destroy does nothing.
     */
    private var errorView: ISubscribeErrorView? = null
    private var loadingView: ISubscribeLoadingView? = null
    /**
     * Read from the intent in initData; when non-null, finish reports "close" with it.
     */
    private var callbackMethod: String? = null
    /**
     * Set by the subscribe click just before startPay, which returns early if it is null; finish
     * clears it.
     */
    private var payCallback: ((SubscribePayStatus, String?) -> Unit)? = null
    /**
     * Mirrors the banner list's last scroll state; startAutoScroll refuses to run unless it is
     * idle, so auto-scroll never fights a user drag.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * The running auto-scroll interval, replaced on each start and disposed by stopAutoScroll.
     */
    private var scrollDisposable: Disposable? = null
    /**
     * Gates the one-time analytics, auto-scroll kickoff and load sound in onProductsLoaded, so
     * retries don't repeat them.
     */
    private var firstLoad = true
    private var productAdapter: SubscribeProductAdapter? = null
    /** 协程Job（用于取消任务） */
    private var loadJob: Job? = null
    /**
     * Built in applyTheme, shown by startPay, dismissed by payCallback and again in onDestroy.
     */
    private var dialog: LoadingDialog? = null
    /** 动画集合 */
    private var pulseAnimator: AnimatorSet? = null
    /** 用户账号 */
    private var accountProvider: AccountProvider = AccountProvider.NO_OP
    /**
     * Both account fields start as NO_OP and are replaced in onCreate, so any call before that
     * reaches a no-op instead of null.
     */
    private var accountAction: AccountAction = AccountAction.NO_OP

    companion object {
        private const val TAG = "SubscribeActivity"
    }

    /**
     * The account objects are fetched before initViews because updateLoginViewOnUi inside it reads
     * accountProvider. initViews must precede initData because initData may show the error view or
     * the loading view, and both are created in initLoadingView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubsActivitySubscribeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        accountProvider = SubscribeManager.getAccountProvider()
        accountAction = SubscribeManager.getAccountAction()
        initViews()
        initData()
        refreshAccount()
        checkPendingPayment()
    }

    /** 刷新账号状态 */
    private fun refreshAccount() {
        // The refresh result may arrive on another thread, so the chip redraw is posted to the UI
        // thread.
        accountAction.refresh {
            HandlerUtil.runOnUiThread {
                updateLoginViewOnUi()
            }
        }
    }

    /** 初始化所有view（例如点击事件、样式等） */
    private fun initViews() {
        // Sets the multi-product default backgrounds and creates the pay dialog; onProductsLoaded
        // may later replace those backgrounds.
        applyTheme()
        initCloseButton()
        // Must run before initData, which shows loading or the no-network error through these
        // views.
        initLoadingView()
        initBanners()
        initBgImage()
        initWelfare()
        initProductView()
        initAgreementSection()
        initRestoreButton()
        // Starts the subscribe button's pulse and attaches its click handler, which reads
        // productAdapter built just above.
        initGradientText()
        checkRewardAd()
        bindProtocolTexts()
        // Draws the chip from current state; refreshAccount redraws it once the refresh completes.
        updateLoginViewOnUi()
    }

    /** 初始化商品列表 */
    private fun initProductView() {
        binding.rvProduct.let { recycler ->
            recycler.layoutManager = LinearLayoutManager(this)
            recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Gives every row except the last a scaled 22-unit bottom gap; with 3 items,
                    // positions 0 and 1 get the gap and position 2 gets 0.
                    val isLast = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
                    outRect.bottom = if (isLast) 0 else AutoLayoutHelper.scaleSize(22.0f).toInt()
                }
            })
            // On selection the listener recomputes the button text, logs the goods click, and
            // switches the panels to match the chosen product's isSubscribed.
            productAdapter = SubscribeProductAdapter().apply {
                setOnItemSelectListener(object : SubscribeProductAdapter.OnItemSelectListener {
                    override fun onItemSelect(position: Int, data: SubscribeProductBean) {
                        updatePriceText()
                        SubscribeAnalytics2.trackGoodsClick(
                            data.vipPackage?.packageID?.toString(), data.vipPackage?.name
                        )
                        applySubscribedState(data.isSubscribed)
                    }
                })
            }
            recycler.adapter = productAdapter
        }
    }

    /** 初始化恢复按钮 */
    private fun initRestoreButton() {
        binding.tvRestore.let { btn ->
            SubscribeAnalytics2.trackEvent("恢复购买", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des))
            btn.setOnClickListener {
                if (ClickGuard.isFastClick()) return@setOnClickListener
                SubscribeAnalytics2.trackEvent("恢复购买", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des))
                BBSoundUtil.get().playClickSound()
                SubscribeManager.restorePurchases(this, false, null)
            }
        }
    }

    /** 检查激励广告 */
    private fun checkRewardAd() {
        // The reward entry needs the intent flag and a non-VIP user. If the ad isn't ready yet, a
        // listener loads the SVGA once readiness reports true; a false report leaves the entry
        // hidden.
        if (!intent.getBooleanExtra("intent_is_show_reward", false)) return
        if (SubscribeBusinessHelper.isSubscribeVip()) return
        if (!RewardAdHelper.isReady()) {
            RewardAdHelper.setListener { if (it) loadRewardSvga() }
            return
        }
        loadRewardSvga()
    }

    /** 初始化加载、错误布局 */
    private fun initLoadingView() {
        // DefaultResources may supply a custom loading view, which gets close-to-finish. If it
        // returns null, the layout's ViewStub is inflated and cast, so the stub's layout must
        // implement ISubscribeLoadingView or the cast throws.
        loadingView = DefaultResources.getInstance().createLoadingView(binding.root)
            ?.apply { setOnCloseClick { finish() } }
            ?: binding.vsLoading.inflate() as ISubscribeLoadingView
        // Starts hidden. The same retry listener serves both the retry button and a click on the
        // layout. Without network it only logs and plays the no-net sound and keeps the error
        // shown; otherwise it hides and re-requests products.
        errorView = DefaultResources.getInstance().createErrorView(binding.root).apply {
            hideLayout()
            setBackOnClick { finish() }
            val retryListener = View.OnClickListener {
                if (ClickGuard.isFastClick()) return@OnClickListener
                if (!NetUtil.isNetActive()) {
                    SubscribeLogger.log(TAG, "无网络")
                    SubscribeSoundHelper.playNoNet()
                    return@OnClickListener
                }
                hideLayout()
                requestProducts()
            }
            setOnRetry(retryListener)
            setOnClick(retryListener)
        }
    }

    /** 显示文案 */
    private fun bindProtocolTexts() {
        binding.tvSubStatement.text = SubscribeBusinessHelper.getSubStatement()
        binding.tvRenewalTitle.text = SubscribeBusinessHelper.getRenewalTitle()
    }

    /** 应用主题 */
    private fun applyTheme() {
        // 背景
        binding.ivBg.setBackgroundColor(DefaultResources.getInstance().getPrimary())
        binding.tvTitle.setTextColor(DefaultResources.getInstance().getOnPrimary())
        binding.tvTitle.setStrokeColor(DefaultResources.getInstance().getStroke())
        // These are the multi-product backgrounds; onProductsLoaded swaps in the single-product
        // ones when exactly one product loads.
        binding.llSubscribe.background =
            ContextCompat.getDrawable(AppContextHolder.getContext(), DefaultResources.getInstance().getSubscribeBg())
        binding.llSubscribed.background =
            ContextCompat.getDrawable(AppContextHolder.getContext(), DefaultResources.getInstance().getSubscribedBg())

        binding.tvRestore.setTextColor(DefaultResources.getInstance().getText())

        binding.viewAgreementLine.setBackgroundColor(DefaultResources.getInstance().getText())
        binding.tvUserAgreement.setTextColor(DefaultResources.getInstance().getText())
        binding.tvUserAgreementVertical.setTextColor(DefaultResources.getInstance().getText())
        binding.tvPrivacyAgreement.setTextColor(DefaultResources.getInstance().getText())
        binding.tvPrivacyAgreementVertical.setTextColor(DefaultResources.getInstance().getText())

        binding.viewAgreementLineVertical.setBackgroundColor(DefaultResources.getInstance().getText())

        binding.viewStatementBg.setBackgroundColor(DefaultResources.getInstance().getBackground())
        binding.tvSubStatement.setTextColor(DefaultResources.getInstance().getText())
        binding.tvSubStatement.setBackgroundColor(DefaultResources.getInstance().getBackground())
        binding.tvRenewalTitle.setTextColor(DefaultResources.getInstance().getText())
        binding.tvRenewalContent.setTextColor(DefaultResources.getInstance().getText())
        binding.viewRenewalBg.setBackgroundColor(DefaultResources.getInstance().getBackground())

        // 恢复按钮
        val resStateList = AppCompatResources.getDrawable(this, R.drawable.subs_btn_resume)
        // ImageViewCompat applies the tint list on older API levels too, so the icon takes the
        // theme tint everywhere.
        binding.ivRestore.setImageDrawable(resStateList)
        ImageViewCompat.setImageTintList(
            binding.ivRestore, ColorStateList.valueOf(DefaultResources.getInstance().getIconTint())
        )
        // 协议展开按钮
        val resStateList2 = AppCompatResources.getDrawable(this, R.drawable.subs_btn_protocol_more)
        binding.ivProtocolMore.setImageDrawable(resStateList2)
        ImageViewCompat.setImageTintList(
            binding.ivProtocolMore, ColorStateList.valueOf(DefaultResources.getInstance().getIconTint2())
        )
        // 协议滚动区左边距
        AutoLayoutHelper.setMargins(
            binding.svProtocol,
            0.0f,
            0.0f,
            if (DefaultResources.getInstance().isLarge()) 60.0f else 40.0f,
            0.0f,
            0.0f,
            0.0f
        )

        // 支付加载弹窗
        dialog = LoadingDialog.Builder().create(this)
    }

    /** 登录框显示 */
    private fun updateLoginViewOnUi() {
        // The chip is hidden entirely when accounts are unsupported, and no listener is attached
        // in that case.
        val isSupportAccount = accountProvider.isSupport()
        if (!isSupportAccount) {
            binding.llAccount.visibility = View.GONE
            return
        }
        val isAccountLogin = accountProvider.isLogin()
        if (isAccountLogin) {
            binding.ivAccount.setImageResource(R.drawable.subs_ic_login)
            binding.tvAccount.setText(R.string.subs_view_account)
        } else {
            binding.ivAccount.setImageResource(R.drawable.subs_ic_no_login)
            binding.tvAccount.setText(R.string.subs_login)
        }
        // Re-attached on every redraw, replacing the previous listener. It re-reads isLogin at
        // click time, so a chip drawn before a state change still routes to the right action. A
        // successful login callback redraws the chip.
        binding.llAccount.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            if (accountProvider.isLogin()) {
                DefaultResources.getInstance().openAccountPage(this, accountProvider, accountAction)
            } else {
                accountAction.login {
                    HandlerUtil.runOnUiThread { updateLoginViewOnUi() }
                }
            }
        }
    }

    /** 初始化福利项 */
    private fun initWelfare() {
        // 1. 获取福利配置
        val welfareBean = SubscribeBusinessHelper.buildWelfare()
        // 2. 设置背景图
        val bgView = binding.ivWelfareBg
        // Without a URL, Glide loads the resource id, or -1 when bgImage is null; with a URL,
        // loadImage receives the resource id alongside it.
        val bgImageRes = welfareBean.bgImage ?: -1
        val bgImageUrl = welfareBean.bgImageUrl
        if (bgImageUrl.isNullOrBlank()) {
            Glide.with(AppContextHolder.getApp()).load(bgImageRes).into(bgView)
        } else {
            SubscribeBusinessHelper.loadImage(bgView, welfareBean.bgImageUrl, bgImageRes)
        }

        // 3. 初始化福利列表项（超过3项时使用紧凑布局）
        binding.llWelfare.let { container ->
            val itemsSize = welfareBean.items?.size ?: 0
            // The compact flag is decided once from the total count: 4 items make every item
            // compact, 3 keep all normal. Only index 0 is marked as the first item.
            welfareBean.items
                ?.withIndex()
                ?.forEach { indexedValue ->
                    val index = indexedValue.index
                    val item = indexedValue.value
                    addWelfareItem(
                        container, itemsSize > 3, item.icon, item.iconUrl, item.desc, index == 0
                    )
                }
        }
    }

    /** 添加每个福利项 */
    private fun addWelfareItem(
        container: AutoLinearLayout,
        isSmallLayout: Boolean,
        iconResId: Int?,
        iconURL: String?,
        content: String?,
        isFirstItem: Boolean? = false,
    ) {
        val itemView =
            SubscribeWelfareItemLayout(this).apply { updateView(iconResId, iconURL, content, if (isSmallLayout) 84f else 104f) }
        // A marquee event restarts banner auto-scroll; startAutoScroll ignores it while the banner
        // isn't idle.
        itemView.setOnMarqueeListener {
            startAutoScroll()
        }
        container.addView(itemView)
        // First item 0, later compact items -14, later normal items -8. The margin values are
        // 56/46, the top value, then 27/17 in the setMargins call, compact first.
        val marginTop = if (isFirstItem == true) 0.0f else if (isSmallLayout) -14.0f else -8.0f
        val marginRight = if (isSmallLayout) 27.0f else 17.0f
        AutoLayoutHelper.setMargins(
            itemView,
            0.0f,
            0.0f,
            if (isSmallLayout) 56.0f else 46.0f,
            marginTop,
            marginRight,
            0.0f
        )
    }

    /**
     * 加载商品列表
     */
    private fun loadProducts(isForceRefresh: Boolean? = null, loadResult: (Boolean?) -> Unit) {
        // launchWhenResumed suspends the body until the activity is RESUMED, so loading starts
        // after onResume even though it is requested from onCreate. lifecycleScope runs it on the
        // main dispatcher, so loadResult can touch views. A null isForceRefresh means false. The
        // Job is kept so finish can cancel it.
        loadJob = lifecycleScope.launchWhenResumed {
            val isSuccess = SubscribeManager.loadSubscribeProducts(isForceRefresh == true)
            loadResult(isSuccess)
        }
    }

    /** 请求商品 */
    private fun requestProducts() {
        // Never forces a refresh; the loading view is hidden again in onProductsLoaded.
        loadingView?.showLoading()
        loadProducts { isSuccess ->
            this.onProductsLoaded(isSuccess)
        }
    }

    /**
     * 商品加载完成
     */
    private fun onProductsLoaded(isSuccess: Boolean?) {
        // isSuccess is not consulted: the outcome depends only on what buildProducts returns, and
        // an empty list shows the empty state whatever the load result.
        loadingView?.hideLoading()
        val products = loadProductList()
        if (products.isEmpty()) {
            errorView?.showEmpty()
            return
        }
        // Both panels are resized together so toggling subscribed state keeps the same height: 186
        // with one product, 168 with several.
        if (products.size == 1) {
            // 只有一个则展示一整个背景
            binding.llSubscribe.let { view ->
                view.background = ContextCompat.getDrawable(
                    AppContextHolder.getContext(), DefaultResources.getInstance().getSingleBg()
                )
                AutoLayoutHelper.setSize(view, 0.0f, 186.0f)
            }
            binding.llSubscribed.let { view ->
                view.background = ContextCompat.getDrawable(
                    AppContextHolder.getContext(), DefaultResources.getInstance().getSingleBg2()
                )
                AutoLayoutHelper.setSize(view, 0.0f, 186.0f)
            }
        } else {
            // 多个商品时使用默认背景
            binding.llSubscribe.let { view ->
                view.background = ContextCompat.getDrawable(
                    AppContextHolder.getContext(), DefaultResources.getInstance().getSubscribeBg()
                )
                AutoLayoutHelper.setSize(view, 0.0f, 168.0f)
            }
            binding.llSubscribed.let { view ->
                view.background = ContextCompat.getDrawable(
                    AppContextHolder.getContext(), DefaultResources.getInstance().getSubscribedBg()
                )
                AutoLayoutHelper.setSize(view, 0.0f, 168.0f)
            }
        }
        // Data must be set first, because logOwnedProducts reads the adapter's data and
        // updatePriceText reads its selection.
        productAdapter?.setNewData(products)
        logOwnedProducts()
        updatePriceText()
        if (firstLoad) {
            if (products.isNotEmpty()) {
                // Null IDs become "" and are filtered out; IDs 101, null and 205 give the tags
                // ["101", "205"].
                val goodIds = products.map { it.vipPackage?.packageID?.toString() ?: "" }
                    .filter { !TextUtils.isEmpty(it) }.toList()
                if (goodIds.isNotEmpty()) {
                    SubscribeAnalytics2.addTags(goodIds)
                }
                products.forEach {
                    val goodId = it.vipPackage?.packageID?.toString()
                    val goodName = it.vipPackage?.name
                    // TextUtils.isEmpty is true for null, so passing both checks guarantees the !!
                    // values are non-null.
                    if (!TextUtils.isEmpty(goodId) && !TextUtils.isEmpty(goodName)) {
                        SubscribeAnalytics2.reportGoods(goodId!!, goodName!!)
                    }
                }
            }
            SubscribeAnalytics2.trackPageOpen()
            // Auto-scroll starts 2000 ms later, unless the activity is finishing or destroyed by
            // then.
            HandlerUtil.postTaskDelay({
                // 自动滚动
                if (!isFinishing && !isDestroyed) startAutoScroll()
            }, 2000)
            SubscribeSoundHelper.playLoad()
            // Reached only after a non-empty load, so an empty first attempt leaves firstLoad true
            // for the next successful retry.
            firstLoad = false
        }
    }

    /** 获取订阅套餐（调试模式下打印） */
    private fun loadProductList(): List<SubscribeProductBean> {
        // Debug builds log every product's name and both sku fields before the list is returned.
        val list = SubscribeBusinessHelper.buildProducts()
        if (AppContextHolder.isDebug()) {
            SubscribeLogger.log(TAG, "获取订阅套餐:")
            list.forEach {
                SubscribeLogger.log(
                    TAG,
                    "name is ${it.vipPackage?.name} configSKu is ${it.config?.sku} google sku : ${it.google?.sku}"
                )
            }
        }
        return list
    }

    /** 读取已购买套餐信息 */
    private fun logOwnedProducts() {
        SubscribeLogger.log(TAG, "读取已购买套餐信息")
        // The owned-product lookup runs only for logged-out users, and only when the adapter
        // already holds products.
        if (accountProvider.isLogin()) {
            SubscribeLogger.log(TAG, "读取已购买套餐信息 已登陆 不进行判断")
            return
        }
        val list = productAdapter?.getData()
        if (list.isNullOrEmpty()) {
            SubscribeLogger.log(TAG, "读取已购买套餐信息 为空")
            return
        }
        list.forEach {
            SubscribeLogger.log(
                TAG,
                "name is ${it.vipPackage?.name} configSKu is ${it.config?.sku} google sku : ${it.google?.sku}"
            )
        }
        // Only onNext acts: it redraws the rows and resets the panels from the currently selected
        // product. Errors and completion are ignored, so a failed save leaves the screen
        // unchanged.
        GoogleProductCache.saveProducts(object : Observer<Any?> {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {}

            override fun onNext(result: Any?) {
                productAdapter?.notifyDataSetChanged()
                applySubscribedState(productAdapter?.getSelected()?.isSubscribed == true)
            }
        })
    }

    /** 检查账号状态 */
    private fun checkPendingPayment() {
        // A logged-in user with something pending is sent to the account page; a logged-out user
        // gets the owned-product check instead.
        val isLogin = accountProvider.isLogin()
        if (isLogin) {
            if (accountProvider.hasPending()) {
                DefaultResources.getInstance().openAccountPage(this, accountProvider, accountAction)
            }
        } else {
            logOwnedProducts()
        }
    }

    /** 自动滚动 */
    private fun startAutoScroll() {
        // Stopping before starting keeps at most one interval alive. After 100 ms it scrolls the
        // vertical banner 1 px every 16 ms, about 60 px per second.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) return
        stopAutoScroll()
        // Observable.interval emits on a background scheduler by default, so observeOn moves
        // scrollBy to the main thread.
        scrollDisposable = Observable.interval(100, 16, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe { binding.rvBanner.scrollBy(0, 1) }
    }

    /** 停止自动滚动 */
    private fun stopAutoScroll() {
        scrollDisposable?.dispose()
    }

    /**
     * Views are hidden and their references nulled, so later ?. calls become no-ops. Auto-scroll
     * and pulse were already stopped in finish; disposing and cancelling again leave them stopped.
     */
    override fun onDestroy() {
        loadingView?.let {
            it.hideLoading()
            loadingView = null
        }
        errorView?.let {
            it.hideLayout()
            errorView = null
        }
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            dialog = null
        }
        accountAction.release()
        stopAutoScroll()
        stopPulseAnimation()
        super.onDestroy()
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Uses the notch inset on a side when one exists, else 20 scaled units; top and bottom
        // stay 0. With scale 1.5, left 0 and right 88, the padding becomes 30 and 88.
        val checkPadding = (20 * AutoLayoutUtil.getScale()).toInt()
        binding.layoutContent.setPadding(
            if (left == 0) checkPadding else left,
            0,
            if (right == 0) checkPadding else right,
            0
        )
        errorView?.onNotchUpdate(left, top, right, bottom)
    }

    override fun onPause() {
        super.onPause()
        // Sound is only paused here; finish releases it.
        SubscribeSoundHelper.pause()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    override fun finish() {
        // Cleanup runs before super.finish, so helpers, ads, caches and animations stop while the
        // screen is still up.
        SubscribeBusinessHelper.clearActionListener()
        SubscribeSoundHelper.release()
        RewardAdHelper.cancel()
        GoogleProductCache.clear()
        stopPulseAnimation()
        stopAutoScroll()
        binding.svgaReward.clear()
        // The job is cancelled and nulled only if not already cancelled; an already-cancelled job
        // stays referenced.
        loadJob?.let {
            if (!it.isCancelled) {
                it.cancel()
                loadJob = null
            }
        }
        payCallback = null
        super.finish()
        // Runs after super.finish, and only when the intent supplied a callback method.
        callbackMethod?.let {
            SubscribeBusinessHelper.reportGameCallback(it, "close")
        }
    }

    /**
     * Exactly one of the two panels is visible at any time.
     */
    private fun applySubscribedState(isSubscribed: Boolean) {
        if (isSubscribed) {
            binding.llSubscribe.visibility = View.GONE
            binding.llSubscribed.visibility = View.VISIBLE
        } else {
            binding.llSubscribe.visibility = View.VISIBLE
            binding.llSubscribed.visibility = View.GONE
        }
    }

    /** 初始化协议区 */
    private fun initAgreementSection() {
        binding.llAgreement.let { row ->
            row.post {
                // 横排放不下时改为竖排
                if (row.width > binding.tvTitle.width) {
                    binding.llAgreement.visibility = View.GONE
                    binding.llAgreementVertical.visibility = View.VISIBLE
                    bindUserAgreement(binding.tvUserAgreementVertical)
                    bindPrivacyAgreement(binding.tvPrivacyAgreementVertical)
                } else {
                    bindUserAgreement(binding.tvUserAgreement)
                    bindPrivacyAgreement(binding.tvPrivacyAgreement)
                }
            }
        }
        binding.tvRenewalAgreement.let { view ->
            SubscribeAnalytics2.trackEvent("自动续费协议", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des))
            view.setOnClickListener {
                if (ClickGuard.isFastClick()) return@setOnClickListener
                BBSoundUtil.get().playClickSound()
                SubscribeAnalytics2.trackEvent("自动续费协议", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des))
                SubscribeNavigator.openRenewalAgreement(this)
            }
        }
    }

    private fun bindUserAgreement(view: View) {
        // Exposure is logged when the listener is bound, which initAgreementSection does once,
        // after layout.
        SubscribeAnalytics2.trackEvent("用户协议", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des))
        view.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            BBSoundUtil.get().playClickSound()
            SubscribeAnalytics2.trackEvent("用户协议", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des))
            SubscribeNavigator.openUserAgreement(this)
        }
    }

    private fun bindPrivacyAgreement(view: View) {
        SubscribeAnalytics2.trackEvent("隐私政策", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des))
        view.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            BBSoundUtil.get().playClickSound()
            SubscribeAnalytics2.trackEvent("隐私政策", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des))
            SubscribeNavigator.openPrivacyPolicy(this)
        }
    }

    /** 初始化背景图 */
    private fun initBgImage() {
        // Posted so the view has its size. The larger of the two ratios is used so the image
        // covers the view from its top-left, cropping overflow: a 1000×600 view over a 500×500
        // drawable gets scale 2, drawn 1000×1000 with the bottom 400 cut off. Without a drawable,
        // nothing changes.
        binding.ivBg.let { iv ->
            iv.post {
                iv.scaleType = ImageView.ScaleType.MATRIX
                val matrix = Matrix()
                lifecycleScope.launchWhenResumed {
                    val drawable = iv.drawable ?: return@launchWhenResumed
                    val scale = maxOf(
                        iv.width.toFloat() / drawable.intrinsicWidth,
                        iv.height.toFloat() / drawable.intrinsicHeight
                    )
                    matrix.setScale(scale, scale)
                    iv.imageMatrix = matrix
                }
            }
        }
    }

    /** 初始化轮播图 */
    private fun initBanners() {
        // Banner paths come from the intent. With no banners, no adapter is set, but the scroll
        // listener is still attached.
        val bannerPaths = intent.getStringArrayListExtra("intent_banner_paths")
        binding.rvBanner.let { rv ->
            rv.layoutManager = LinearLayoutManager(this)
            val bannerList: List<SubscribeBannerBean> = SubscribeBusinessHelper.buildBanners(bannerPaths)
            if (bannerList.isNotEmpty()) {
                val adapter = SubscribeBannerAdapter(bannerList)
                rv.adapter = adapter
                // Starts at the middle position, item 4 of 9, leaving room to scroll either way.
                rv.scrollToPosition(adapter.itemCount / 2)
            }
            // 监听滚动状态
            rv.addOnScrollListener((object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Idle restarts auto-scroll; dragging or settling stops it, and scrollState
                    // makes startAutoScroll refuse meanwhile.
                    scrollState = newState
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        startAutoScroll()
                    } else {
                        stopAutoScroll()
                    }
                }
            }))
        }
    }

    /** 初始化关闭按钮 */
    private fun initCloseButton() {
        SubscribeAnalytics2.trackEvent("关闭", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des))
        // The close button closes the screen straight through finish, after a click sound and a
        // click event.
        binding.ivClose.setOnClickListener {
            BBSoundUtil.get().playClickSound()
            SubscribeAnalytics2.trackEvent("关闭", mapOf(SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des))
            finish()
        }
    }

    /** 初始化订阅按钮 */
    private fun initGradientText() {
        // 添加脉动动画
        startPulseAnimation()
        SubscribeAnalytics2.trackEvent(
            "订阅按钮",
            mapOf(
                SubscribeAnalytics2.lifeActionKey to SubscribeEventType.EXPOSURE.des,
                SubscribeAnalytics2.payPlaceKey to "首页"
            )
        )
        // Flow of a click: the guard, a subscribe event, then a network check, which sends a fail
        // event on failure. A missing product or missing google config shows a toast. Otherwise a
        // pay bean is built and payment starts.
        binding.llSubscribe.setOnClickListener {
            if (ClickGuard.isFastClick()) return@setOnClickListener
            val result = productAdapter
            val selectedProduct = result?.getSelected()
            val selectedProductConfig = selectedProduct?.google
            val eventBean = SubscribeEventBean().apply {
                goodsID = selectedProduct?.vipPackage?.packageID?.toString()
                goodsName = selectedProduct?.vipPackage?.name
            }
            SubscribeAnalytics2.trackEvent(
                "订阅按钮",
                mapOf(
                    SubscribeAnalytics2.lifeActionKey to SubscribeEventType.CLICK.des,
                    SubscribeAnalytics2.payPlaceKey to "首页"
                )
            )
            SubscribeEventHelper.sendEvent(eventBean.apply {
                clickAction = SubscribeActionType.SUBSCRIBE.des
            })
            if (!NetUtil.isNetActive()) {
                SubscribeSoundHelper.playNoNet()
                SubscribeEventHelper.sendFailEvent(eventBean.apply {
                    clickAction = SubscribeActionType.NOT_NET.des
                })
                return@setOnClickListener
            }
            BBSoundUtil.get().playClickSound()
            if (selectedProductConfig == null || selectedProduct == null) {
                ToastUtil.showToastShort(R.string.subs_wait_patiently)
                return@setOnClickListener
            }
            val subscribePayBean = SubscribePayBean().apply {
                sku = selectedProductConfig.sku
                offerTags = selectedProductConfig.offerTags
                goodsName = selectedProduct.vipPackage?.name
                des = selectedProduct.vipPackage?.description
                // When packageID is null, Kotlin's toString on the nullable value yields the text
                // "null" rather than null.
                goodsId = selectedProduct.vipPackage?.packageID.toString()
            }
            // Ignores the status and message; its only effect is closing the pay dialog.
            payCallback = { _, _ ->
                dialog?.dismiss()
            }
            startPay(eventBean, subscribePayBean)
        }
        val gradientText = binding.tvSubscribe
        val colors = intArrayOf(
            Color.parseColor("#FFFFFCD1"), Color.parseColor("#FFFFE99C")
        )
        val positions = floatArrayOf(0f, 1f)
        // A vertical gradient from y 0 to one text size, clamped beyond. It is set on the paint,
        // so it covers the whole text, and invalidate forces a redraw.
        val gradient = LinearGradient(
            0f, 0f, 0f, gradientText.paint.textSize, colors, positions, Shader.TileMode.CLAMP
        )
        gradientText.paint.shader = gradient
        gradientText.invalidate()
        val gradientNoteText = binding.tvSubscribeNote
        val colors2 = intArrayOf(
            Color.parseColor("#FFD3FFD0"), Color.parseColor("#FFF3FFF2")
        )
        // Same vertical two-stop treatment for the note line, with its own colours.
        gradientNoteText.paint.shader = LinearGradient(
            0f, 0f, 0f, gradientNoteText.paint.textSize, colors2, floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )
        gradientNoteText.invalidate()
    }

    /** 拉起支付流程并回调状态 */
    private fun startPay(eventBean: SubscribeEventBean, payBean: SubscribePayBean) {
        // Without a callback nothing happens, not even the dialog. Otherwise the dialog shows, a
        // start-pay event is sent, and the bean and callback go to subscribePay.
        val callback = payCallback ?: return
        dialog?.show()
        SubscribeEventHelper.sendStartPayEvent(eventBean.apply {
            clickAction = SubscribeActionType.START_PAY.des
        })
        GoogleProductCache.subscribePay(this, payBean, callback)
    }

    /** 激励广告入口动画 */
    private fun loadRewardSvga() {
        // VIP status is checked again because this can run later, from the ad-ready listener.
        if (SubscribeBusinessHelper.isSubscribeVip()) return
        binding.svgaReward.let { view ->
            // 避免视图泄漏
            val weakRef = WeakReference(view)
            SVGAParser(this).decodeFromAssets(
                "subscribe_reward.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        weakRef.get()?.let { targetView ->
                            videoItem.antiAlias = true
                            targetView.setVideoItem(videoItem)
                            targetView.visibility = View.VISIBLE
                            targetView.startAnimation()
                            SubscribeAnalytics2.trackEvent(
                                "激励广告入口",
                                mapOf("lifeAction" to SubscribeEventType.EXPOSURE.des)
                            )
                            targetView.setOnClickListener {
                                if (ClickGuard.isFastClick()) return@setOnClickListener
                                SubscribeAnalytics2.trackEvent(
                                    "激励广告入口",
                                    mapOf("lifeAction" to SubscribeEventType.CLICK.des)
                                )
                                BBSoundUtil.get().playClickSound()
                                // An ad is shown only when ready; its load callback switches to
                                // the subscribed panel. When not ready, a toast is shown.
                                if (RewardAdHelper.isReady()) {
                                    RewardAdHelper.show()
                                    SubscribeLogger.log(TAG, "播放激励广告")
                                    RewardAdHelper.load {
                                        applySubscribedState(true)
                                    }
                                } else {
                                    ToastUtil.showToastShort(R.string.subs_record_empty)
                                }
                            }
                        }
                    }

                    // Parse errors are ignored, so the entry simply stays hidden.
                    override fun onError() {}
                }, null
            )
        }
    }

    /** 订阅按钮脉动动画 */
    private fun startPulseAnimation() {
        // Built once and reused. Both axes go from 1.0 to 0.9 over 1000 ms, then back in reverse,
        // forever; later calls restart the same set.
        if (pulseAnimator == null) {
            // 缩放动画
            val scaleX = ObjectAnimator.ofFloat(binding.llSubscribe, "scaleX", 1.0f, 0.9f)
            val scaleY = ObjectAnimator.ofFloat(binding.llSubscribe, "scaleY", 1.0f, 0.9f)
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleY.repeatMode = ValueAnimator.REVERSE
            pulseAnimator = AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                duration = 1000
            }
        }
        pulseAnimator?.start()
    }

    /** 停止脉动动画 */
    private fun stopPulseAnimation() {
        // The scale is reset after cancelling so the button isn't left shrunk mid-pulse.
        pulseAnimator?.apply {
            cancel()
            binding.llSubscribe.scaleX = 1f
            binding.llSubscribe.scaleY = 1f
        }
    }

    /** 更新订阅按钮文本 */
    private fun updatePriceText() {
        val selectedProduct = productAdapter?.getSelected()
        val selectedPrice = selectedProduct?.google
        // 检查是否为7日试用
        val buyText = if (selectedPrice?.isSevenDayFree == true) {
            binding.viewSubscribeTag.visibility = View.GONE
            resources.getString(R.string.subs_7_day_free_trial)
        } else {
            // 检查是否为3日试用
            if (selectedPrice?.isThreeDayFree == true) {
                binding.viewSubscribeTag.visibility = View.GONE
                resources.getString(R.string.subs_3_day_free_trial)
            } else {
                binding.viewSubscribeTag.visibility = View.VISIBLE
                // 普通订阅
                resources.getString(R.string.subs_confirm)
            }
        }
        // The text is measured with a fresh Paint at scaled size 60 against a scaled 900 limit.
        // Wider text shrinks both buttons to 50, hides the tag even for plain confirm, and sets
        // 50-unit margins. Otherwise size 60 and zero margins are used.
        val paint = Paint().apply {
            textSize = AutoLayoutHelper.scaleSize(60.0f)
        }
        val textWidth = paint.measureText(buyText)
        val maxWidth = AutoLayoutHelper.scaleSize(900.0f)
        // 文本过长时缩小字号
        if (textWidth > maxWidth) {
            // 不显示
            binding.viewSubscribeTag.visibility = View.GONE
            // 设置小字体
            binding.tvSubscribe.setUnitTextSize(50.0f)
            binding.tvSubscribedConfirm.setUnitTextSize(50.0f)
            // 修改间距
            AutoLayoutHelper.setMargins(
                binding.llSubscribeContent,
                0.0f,
                0.0f,
                50.0f,
                0.0f,
                50.0f,
                0.0f
            )
        } else {
            // 大字体
            binding.tvSubscribe.setUnitTextSize(60.0f)
            binding.tvSubscribedConfirm.setUnitTextSize(60.0f)
            // 修改间距
            AutoLayoutHelper.setMargins(
                binding.llSubscribeContent,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                0.0f
            )
        }
        // 显示订阅按钮文本
        binding.tvSubscribe.text = buyText
        binding.tvSubscribedConfirm.text = buyText
    }

    private fun initData() {
        callbackMethod = intent.getStringExtra("intent_callback_method")
        // Products are requested when the network is up or a product cache exists; otherwise the
        // no-network error view is shown.
        if (NetUtil.isNetActive() || SubscribeManager.haveSubscribeProductCache()) {
            SubscribeSoundHelper.playLoadStart()
            requestProducts()
        } else {
            SubscribeLogger.log(TAG, "无网络")
            SubscribeSoundHelper.playNoNet()
            errorView?.showNoNet()
        }
    }
}
