/*
 * Shows one goods item as a shop card: a picture with a placeholder and a drop shadow, a stroked
 * title, and a price button whose look follows a state that the GoodsPayCallback computes. Goods
 * arrive through the data constructor or setData, which take pay data from PayDataFactory, may
 * fetch product info through the ShopManager callback, and then reach bindTitle. bindTitle calls
 * refreshState, which redraws the button through updateButtonState and updatePriceAndButton. While
 * attached, the card listens on the RxBus "HOME_REFRESH_ACTION" channel for events that name its
 * goods or all items, and it reloads its pay data when one arrives. After a purchase it posts the
 * same kind of event to the other goods in its modules, and taps on the box or the button go to
 * the callback with the current state.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.superdo.magina.autolayout.AutoLayoutUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.UIUtils
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.LanguageUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every constructor chains to the three-argument one, which inflates the layout and looks up every
 * child view, so the lateinit views are set before any other code here runs.
 */
class GoodsItemView : BaseGoodsItemView {
    private val debugTag: String = "GoodsItemView"

    private lateinit var goodsBox: AutoFrameLayout
    private lateinit var shareIcon: ImageView
    private lateinit var goodsImage: GoodsImageView
    private lateinit var shadowImage: ImageView
    private lateinit var placeholderImage: ImageView
    private lateinit var placeholderBox: View
    private lateinit var titleView: AutoStrokeTextView
    private lateinit var buttonView: View
    private lateinit var buttonBackground: ImageView
    private lateinit var buttonContent: View
    private lateinit var buttonLoading: View
    private lateinit var purchasedIcon: ImageView
    /**
     * Starts at -1, so the first refreshState applies whatever computeGoodsLabel returns unless
     * that is also -1; after that it holds the last applied state, which click callbacks and
     * analytics names read.
     */
    private var buttonState: Int = -1
    private lateinit var priceView: AutoStrokeTextView
    private lateinit var oldPriceView: AutoStrokeTextView
    private lateinit var tagView: ImageView
    /**
     * Cleared after refreshState has sent one module refresh, and also by reloadPurchaseInfo, so
     * the card does not send that refresh again until something sets this back to true.
     */
    var refreshPruchased: Boolean = true

    private lateinit var rewardTipsView: View
    /**
     * Assigned only in the state 6 branch of updateButtonState and read by getModuleName; it keeps
     * the last try even after the state moves on.
     */
    var freeTry: FreeTryApi? = null

    private var goodsData: GoodsData? = null
    private var payData: EshopPayDataBean? = null
    private var goodsItemListener: GoodsPayCallback? = null
    private var savedState = 0
    private var extraSpace = 0
    /**
     * Stops refreshState from re-entering while a redraw runs; it is reset in finally so an
     * exception during drawing cannot leave it stuck at true.
     */
    private var refreshing = false
    /**
     * Set once a picture reaches showLoadedImage; loadGoodsImage returns early while it is true,
     * and bindGoods clears it for new goods.
     */
    private var loaded = false
    private var autoScaleHeight = false
    /**
     * Gets the picture size reported by GoodsImageView; whether it is set also decides what onSize
     * returns.
     */
    private var sizeListener: ((Int, Int) -> Unit)? = null
    /**
     * Non-null while the card listens for refresh events; subscribeRefresh checks it to avoid a
     * second subscription and unsubscribeRefresh clears it.
     */
    private var subscription: Subscription? = null


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The layout is inflated into this view itself, so the lookups below search only this
        // card's children; clipping is off so children such as the shadow, shifted down below, may
        // draw outside the bounds.
        View.inflate(context, R.layout.eshop_layout_goods_item, this)
        clipChildren = false
        clipToPadding = false

        goodsBox = findViewById(R.id.goods_box)
        shareIcon = findViewById(R.id.share_icon)
        goodsImage = findViewById(R.id.goods_image)
        shadowImage = findViewById(R.id.goods_shadow_image)
        placeholderImage = findViewById(R.id.goods_placeholder)
        placeholderBox = findViewById(R.id.goods_placeholder_box)
        titleView = findViewById(R.id.goods_title)
        buttonView = findViewById(R.id.goods_button)
        buttonBackground = findViewById(R.id.goods_button_background)
        buttonContent = findViewById(R.id.goods_button_content)
        buttonLoading = findViewById(R.id.goods_button_loading)
        purchasedIcon = findViewById(R.id.icon_purchased)
        priceView = findViewById(R.id.goods_price)
        oldPriceView = findViewById(R.id.goods_old_price)
        tagView = findViewById(R.id.goods_tag)
        rewardTipsView = findViewById(R.id.rlRewardTips)
        // 阴影图片偏移高度
        shadowImage.translationY = 10 * AutoLayoutUtil.getScale()
        // 中文、日文、韩文的标题只显示一行
        if (LanguageUtil.getLanguage() == "zh" || LanguageUtil.getLanguage() == "zht" || LanguageUtil.getLanguage() == "ja" || LanguageUtil.getLanguage() == "ko") {
            titleView.maxLines = 1
        }
    }

    /**
     * The goods are stored before setData runs, so setData sees the same object, skips bindGoods
     * and does not load the picture or set the listeners a second time.
     */
    constructor(context: Context, data: GoodsData, action: GoodsPayCallback?, isAutoScaleHeight: Boolean = false, sizeListener: ((Int, Int) -> Unit)? = null) : this(context) {
        goodsData = data
        payData = PayDataFactory.getInstance().create().getPayData(goodsData!!.goodsId)
        goodsItemListener = action
        this.autoScaleHeight = isAutoScaleHeight
        this.sizeListener = sizeListener
        loadGoodsImage(data)
        bindClickListeners(data)
        this.setData(data)
    }

    /**
     * A card made before its goods are known, as a list makes it; setData binds the goods. An
     * emphasis card scales its height to the picture.
     */
    constructor(context: Context, emphasis: Boolean, action: GoodsPayCallback?) : this(context) {
        goodsItemListener = action
        this.autoScaleHeight = emphasis
    }

    var isLongImage: Boolean = false

    private fun bindClickListeners(data: GoodsData) {
        // 分享icon设置共享元素动画
        ViewCompat.setTransitionName(shareIcon, "shareIcon")
        // The handlers read buttonState and payData when tapped, not when bound, so a tap always
        // reports the state and pay data current at that moment.
        buttonView.setOnClickListener { v: View? -> onButtonClick(this, data) }
        UIUtils.setButtonAni(goodsBox)
        goodsBox.setOnClickListener { v: View? -> onBoxClick(this, data) }
    }

    private fun onButtonClick(view: GoodsItemView, data: GoodsData) {
        view.goodsItemListener?.bindPayButton(view.shareIcon,
            view.buttonState,
            view.payData,
            view.getModuleId(),
            data,
            view.getPageName(),
            view.getModuleName())
    }

    private fun onBoxClick(view: GoodsItemView, data: GoodsData) {
        view.goodsItemListener?.onGoodsStateChanged(view.buttonState, "", data, view.shareIcon)
    }

    override fun onExposed() {
        // 已购买内容的曝光上报
        if (payData != null && payData!!.originGoodsType == 1 && payData?.purchasedDataList != null) {
            for (purchasedBean in payData?.purchasedDataList!!) {
                val eventMap: MutableMap<String, String?> = LinkedHashMap()
                eventMap["productId"] = payData?.rxGoodsId
                eventMap["productName"] = payData?.goodsName
                eventMap["purchaseProductId"] = purchasedBean.goodsID.toString()
                eventMap["purchaseProductName"] = purchasedBean.goodsName
                SharjahEventManager.get().recordPurchasedShow(eventMap)
            }
        }
    }

    // 取消订阅
    fun unsubscribeRefresh() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
    }

    private fun measureTextWidth(text: TextView): Int {
        // The width is 12 scaled units of padding plus the text measured at one pixel above its
        // current size, and it is written to the view; at scale 1, text measuring 100 gives 112.
        var width = (12 * AutoLayoutUtil.getScale()).toInt()
        width += UIUtils.calculateTextWidth(text.text.toString(), text.textSize + 1).toInt()
        UIUtils.setViewWidth(text, width)
        return width
    }

    private fun updateButtonState(state: Int) {
        EshopLogUtil.e("refreshButton", state)
        val uiBean = EshopStateUiBean()
        // Cleared first so the gray filter from state 6 or the default branch does not stay on the
        // button once the state changes.
        buttonBackground.colorFilter = null
        // Each branch shows the button and hides the purchased icon; states 2 and 3 pass false so
        // the old price is never drawn.
        when (state) {
            4 -> {
                buttonView.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTipsView.visibility = View.GONE
                updatePriceAndButton(goodsData!!, uiBean)
            }

            2, 3 -> {
                buttonView.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTipsView.visibility = View.GONE
                updatePriceAndButton(goodsData!!, uiBean, false)
            }

            1 -> {
                buttonView.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTipsView.visibility = View.GONE
                updatePriceAndButton(goodsData!!, uiBean)
            }

            6 -> {
                buttonView.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                rewardTipsView.visibility = View.GONE
                // A new try is fetched on each redraw in this state; if it is null, the price and
                // the button are left as the previous state drew them.
                freeTry = FreeTryManager.getInstance().createTry(payData?.goodId)
                if (freeTry != null) {
                    updatePriceAndButton(goodsData!!, EshopStateUiBean(), false)
                    if (!freeTry!!.isFreeTryEnabled()) {
                        // 试用不可用时按钮置灰
                        val matrix = ColorMatrix()
                        matrix.setSaturation(0f) // 0 表示灰色，1 表示彩色
                        val grayscaleFilter = ColorMatrixColorFilter(matrix)
                        buttonBackground.colorFilter = grayscaleFilter
                        priceView.setStrokeColor(Color.parseColor("#818181"))
                        oldPriceView.setStrokeColor(Color.parseColor("#818181"))
                    }
                }
            }

            else -> {
                // Any state not listed, including -1, still draws the price and the button, then
                // removes the press animation and turns the button gray, overriding the stroke
                // colors that updatePriceAndButton has just set.
                updatePriceAndButton(goodsData!!, uiBean)
                buttonView.visibility = View.VISIBLE
                purchasedIcon.visibility = View.GONE
                UIUtils.setButtonAniClear(buttonView)

                // 按钮置灰
                val matrix = ColorMatrix()
                matrix.setSaturation(0f) // 0 表示灰色，1 表示彩色
                val grayscaleFilter = ColorMatrixColorFilter(matrix)
                buttonBackground.colorFilter = grayscaleFilter
                priceView.setStrokeColor(Color.parseColor("#818181"))
                oldPriceView.setStrokeColor(Color.parseColor("#818181"))
            }
        }
    }

    // 按钮状态对应的埋点名称
    override fun getPageName(): String {
        // States outside the listed ones, such as 5 or -1, give an empty name.
        var result = ""
        when (buttonState) {
            4 -> {
                result = "购买按钮"
            }

            2, 3 -> {
                result = "立即前往"
            }

            1 -> {
                result = "限时免费"
            }

            6 -> {
                result = "免费解锁"
            }
        }

        return result
    }

    // 按钮状态对应的埋点模块名称
    override fun getModuleName(): String {
        // Unlike getPageName, state 4 has no name here; state 6 takes its name from the free-try
        // status and stays empty when there is no try or the status is not 1, 2 or 3.
        var result = ""
        when (buttonState) {
            3 -> {
                result = "内购购买"
            }

            2 -> {
                result = "VIP购买"
            }

            1 -> {
                result = "限免"
            }

            6 -> {
                if (freeTry != null) {
                    when (freeTry!!.getStatus()) {
                        1 -> {
                            result = "直接试玩"
                        }

                        2 -> {
                            result = "激励广告"
                        }

                        3 -> {
                            result = "道具试玩"
                        }
                    }
                }
            }
        }

        return result
    }

    fun refreshState(check: Boolean = true) {
        // Without a callback the state cannot be computed, so there is no redraw and the module
        // refresh below is skipped too.
        val listener = goodsItemListener ?: return
        val nowState = listener.computeGoodsLabel(getVersion(), "", payData?.isLimitFree ?: false, payData)
        val isDiff = nowState != buttonState
        // With check true the redraw runs only on a change, such as 4 to 3; with check false it
        // redraws the same state, which bindTitle relies on after new prices arrive.
        if ((!check || isDiff) && !refreshing) {
            try {
                refreshing = true
                buttonState = nowState
                updateButtonState(buttonState)
                updateMargins(buttonState, goodsData)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                refreshing = false
            }
        }
        // 海外内购商品已购买时，刷新同模块的其他商品
        if (ShopManager.INSTANCE.isInternationalApp() && buttonState == 3) {
            if (payData != null && payData!!.originGoodsType == 1 && refreshPruchased) {
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payData))
                EshopLogUtil.e("谷歌商品-发送解锁全部的事件", JsonUtil.toJson(payData?.moduleIdList))
                refreshModuleList()
                refreshPruchased = false
            }
        }
    }

    fun updateMargins(mState: Int, data: GoodsData?) {
        if (data == null) return
        ShopManager.INSTANCE.isInternationalApp()
        tagView.visibility = View.GONE
        // The title's right margin is 29 scaled units in state 1 and 160 in every other state; the
        // left and top margins stay at 29 and 23.
        val via = if (mState == 1) 29F else 160F
        val titleLayoutParams = titleView.layoutParams as RelativeLayout.LayoutParams
        titleLayoutParams.setMargins(AutoLayoutHelper.getScaler().scale(29F),
            AutoLayoutHelper.getScaler().scale(23F),
            AutoLayoutHelper.getScaler().scale(via),
            0)
    }

    // 重新获取支付信息
    fun reloadPurchaseInfo() {
        try {
            payData = PayDataFactory.getInstance().create().getPayData(goodsData?.goodsId)
            // Pay data is always replaced, but the card is rebound only when originGoodsType is 1;
            // the flag is cleared first so the refreshState(false) reached through setData and
            // bindTitle sends no further module refresh.
            if (payData != null && payData!!.originGoodsType == 1) {
                refreshPruchased = false
                setData(goodsData!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onRecycle() {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing runs refreshState first, and then the pay data is reloaded, so a card that
        // comes back on screen picks up changes made while it was detached.
        subscribeRefresh()
        reloadPurchaseInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeRefresh()
    }

    // 通知同模块的其他商品刷新
    private fun refreshModuleList() {
        if (payData == null || goodsData == null) {
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "数据异常")
            return
        }
        // Only the first module id is used, and every product in that module, possibly this goods
        // too, gets a price-refresh event that the matching cards handle in subscribeRefresh.
        if (goodsData?.goodsDetail?.goodsType == 0) {
            // 单品：刷新第一个模块下商品的价格
            EshopLogUtil.e("支付成功回调", "refreshModuleList", "刷新单品数据")
            val moduleIdList = payData?.moduleIdList
            if (moduleIdList != null) {
                val moduleProductList =
                    ShopGoodsManager.instance.findProductsByModuleId(moduleIdList[0])
                for (product in moduleProductList) {
                    RxBus.get()
                        .post("HOME_REFRESH_ACTION",
                            Action("KEY_REFRESH_ITEM_PRICE",
                                product.goodsID.toString()))
                }
            }
            return
        }
        // 组合商品：刷新各子模块里除自身外的商品
        for (moduleId in payData?.moduleIdList!!) {
            val itemGoodDetailList =
                ShopGoodsManager.instance.findAllProductsByModuleId(moduleId)

            for (detail in itemGoodDetailList) {
                val detailBean = detail
                val moduleGoodsId = detailBean?.goodsID.toString()
                if (!TextUtils.equals(moduleGoodsId, goodsData?.goodsId)) {
                    if (detailBean?.goodsType == 0) {
                        // 单品直接刷新
                        EshopLogUtil.e("refreshModuleList", "刷新含有子模块的单品：数据是:" + JsonUtil.toJson(detailBean))
                        ShopManager.INSTANCE.refreshData(detailBean.goodsID.toString())
                    } else {
                        // 组合商品通知列表刷新状态和价格
                        EshopLogUtil.e("refreshModuleList", "刷新含有子模块的组合商品：数据是:" + JsonUtil.toJson(detailBean))
                        RxBus.get()
                            .post("HOME_REFRESH_ACTION", Action("KEY_REFRESH_ITEM_STATE_AND_PRICE", detailBean.goodsID.toString()))
                    }
                }
            }
        }
    }

    /**
     * 订阅列表刷新事件
     */
    fun subscribeRefresh() {
        // A second call while already subscribed returns at once, so attaching twice does not
        // register two handlers.
        if (subscription != null) {
            return
        }
        // 订阅前先同步一次按钮状态
        refreshState()
        // Events are handled on the main thread, and each handler is then posted to this view's
        // queue, so it runs after the current event has been delivered.
        subscription = RxBus.get().autoUnRegister(
            "HOME_REFRESH_ACTION", Action::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Action>() {
                override fun onCompleted() {}
                override fun onError(throwable: Throwable) {}
                override fun onNext(action: Action) {
                    // 只处理全部刷新或当前商品的事件
                    val filterFlag = TextUtils.equals(action.goodsId, "TAG_REFRESH_ALL_ITEM")
                    if (!filterFlag && !TextUtils.equals(action.goodsId, goodsData?.goodsId)) {
                        return
                    }
                    EshopLogUtil.e("RX-刷新数据的事件", JsonUtil.toJson(action))
                    // Every event that passes the id check resets the record, and in the
                    // international app it also reloads pay data before the key is examined, even
                    // when the key matches no branch below.
                    resetRecord()
                    // 海外版本重新获取支付信息
                    if (ShopManager.INSTANCE.isInternationalApp()) {
                        payData = PayDataFactory.getInstance().create().getPayData(goodsData?.goodsId)
                    }
                    when (action.key) {
                        "KEY_REFRESH_ITEM_STATE_AND_PRICE" -> {
                            post { refreshStateAndPrice() }
                        }
                        "KEY_REFRESH_ITEM_PRICE" -> {
                            post { refreshPrice() }
                        }
                        "KEY_REFRESH_ITEM" -> {
                            post { refreshItem(action) }
                        }
                        "KEY_REFRESH_ITEM_WHEN_NET_CHANGE" -> {
                            post { refreshOnNetChange() }
                        }
                    }
                }
            })
    }

    override fun setData(data: GoodsData) {
        // The check is by identity, so passing the same object again, as reloadPurchaseInfo does,
        // skips the rebind and the picture reload.
        if (goodsData !== data) bindGoods(data)
        super.setData(data)
        try {
            // Prices from the pay data overwrite those in the goods before any text is drawn.
            if (payData != null) {
                goodsData?.originPrice = payData!!.originPrice
                goodsData?.price = payData!!.price
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callback = ShopManager.INSTANCE.getCallback()
        // In this mode the button shows a loading view at the short width until product info
        // returns; only applyProductInfo then draws the title and refreshes the state.
        if (callback.reloadPayInfo()) {
            buttonContent.visibility = View.GONE
            buttonLoading.visibility = View.VISIBLE
            val longWidth = (373 * AutoLayoutUtil.getScale()).toInt()
            val marginBottom =
                ((if (autoScaleHeight) 43f else 23f) * AutoLayoutUtil.getScale()).toInt()
            val layoutParams = buttonView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, 0, 0, marginBottom)
            UIUtils.setViewWidth(buttonView, longWidth)
            UIUtils.setViewWidth(buttonBackground, longWidth)
            buttonBackground.setImageResource(R.drawable.eshop_goods_item_button_short)
            // productIds holds the pay sku and, if it differs and is not empty, the goods' own
            // sku; for example "a" and "b" give two ids, two equal skus give one, and two empty
            // skus give none.
            val sku = if (payData != null) payData?.sku else null
            val composeSku = getProductId()
            val productIds = ArrayList<String>()
            if (!TextUtils.isEmpty(sku)) {
                productIds.add(sku!!)
            }
            if (!TextUtils.equals(sku, composeSku) && !TextUtils.isEmpty(composeSku)) {
                productIds.add(composeSku)
            }
            EshopLogUtil.d(debugTag, JsonUtil.toJson(productIds))
            val finalSku = sku
            // The result map is keyed by these ids, and applyProductInfo looks up both skus in it
            // to fill the price and the title.
            callback.getComProductInfo(productIds) { map -> applyProductInfo(finalSku, composeSku, data, this, map) }
        } else {
            bindTitle(data, "")
        }
    }

    /**
     * Takes new goods the way the goods constructor does: their pay data, picture and clicks.
     */
    private fun bindGoods(data: GoodsData) {
        goodsData = data
        payData = PayDataFactory.getInstance().create().getPayData(data.goodsId)
        loaded = false
        loadGoodsImage(data)
        bindClickListeners(data)
    }

    private fun getModuleId(): String {
        return goodsData?.moduleId ?: ""
    }

    private fun getProductId(): String {
        return goodsData?.sku ?: ""
    }

    private fun getVersion(): String {
        return goodsData?.version ?: "0"
    }

    private fun applyTitle(view: GoodsItemView, finalTitle: String) {
        // 多行标题过长时缩小字号
        if (view.titleView.maxLines != 1) {
            // Only titles that may wrap are checked: the title is measured at scaled font 36, and
            // if it is wider than the title view's measured width the text drops to size 28.
            val hiddenTextSize =
                AutoLayoutHelper.getScaler().scaleFont(36)
            val titleTextWidth =
                UIUtils.calculateTextWidth(finalTitle, hiddenTextSize).toInt()
            if (titleTextWidth > view.titleView.measuredWidth) {
                view.titleView.setTextUnitSize(28)
            }
        }
        view.titleView.setStrokeText(finalTitle)
    }

    private fun applyProductInfo(finalSku: String?, finalComposeSku: String?, data: GoodsData, view: GoodsItemView, resultMap: Map<String, String>) {
        var result = resultMap

        val skuJson = result.get(finalSku)

        val composeSkuJson = result.get(finalComposeSku)

        // 没有sku对应的商品信息时，使用商品自带的名称
        if (!TextUtils.isEmpty(skuJson)) {
            var nowSkuBean: EshopComInfoBean? = null
            val comProductBean = JsonUtil.fromJson(skuJson, EshopComInfoBean::class.java)

            if (!TextUtils.isEmpty(composeSkuJson)) {
                nowSkuBean = JsonUtil.fromJson(composeSkuJson, EshopComInfoBean::class.java)
            }

            // 价格标识为空时，海外从价格中解析，国内使用默认单位
            val priceTagTmp = comProductBean.priceTag
            // A blank price tag from product info is parsed from the price in the international
            // app and taken from the string resource otherwise.
            val newPriceTag = if (!priceTagTmp.isBlank()) {
                comProductBean.priceTag
            } else if (ShopManager.INSTANCE.isInternationalApp()) {
                data.parsePriceTag(comProductBean.price)
            } else {
                AppContextHolder.getContext().getString(R.string.eshop_price_unit)
            }

            data.priceTag(newPriceTag)

            // Both branches take the price from product info; only the original price differs,
            // coming from priceAmountMicros in the international app and from originPrice
            // otherwise.
            if (ShopManager.INSTANCE.isInternationalApp()) {
                // 海外版本使用格式化后的原价
                data.formatOriginPrice = comProductBean.priceAmountMicros
                data.price = comProductBean.price
            } else {
                data.originPrice = comProductBean.originPrice
                data.price = comProductBean.price
            }
            view.buttonContent.visibility = VISIBLE
            view.buttonLoading.visibility = GONE

            var finalTitle: String? = ""
            val goodsNameTmpTitle = if (payData != null) payData?.goodsName else null
            val goodsNameTmp = goodsNameTmpTitle?.trim()
            // 海外版本优先使用支付信息中的商品名称，其次是组合sku的名称，最后是sku的名称
            if (!TextUtils.isEmpty(goodsNameTmp) && ShopManager.INSTANCE.isInternationalApp()) {
                finalTitle = if (payData != null) payData?.goodsName else null
            } else if (!TextUtils.isEmpty(if (nowSkuBean != null) nowSkuBean.name else null)) {
                finalTitle = if (nowSkuBean != null) nowSkuBean.name else null
            } else if (!TextUtils.isEmpty(comProductBean.name)) {
                finalTitle = comProductBean.name
            }
            view.bindTitle(data, finalTitle)
        } else {
            // 国内版本仍显示按钮内容
            if (!ShopManager.INSTANCE.isInternationalApp()) {
                view.buttonContent.visibility = VISIBLE
                view.buttonLoading.visibility = GONE
            }
            view.bindTitle(data, "")
        }
    }

    private fun loadGoodsImage(data: GoodsData) {
        if (loaded) {
            // 图片已加载完成，不再重复加载
            return
        }
        // 运行地区
        var placeholderResId: Int
        placeholderResId = if (ShopManager.INSTANCE.isInternationalApp()) {
            R.drawable.eshop_overseas_placeholder
        } else {
            R.drawable.eshop_inland_placeholder
        }
        val imgUrl = data.goodsDetail.goodsImg

        placeholderImage.setImageResource(placeholderResId)
        placeholderBox.visibility = View.VISIBLE
        shadowImage.visibility = View.GONE
        // The picture stays invisible, keeping its space while the placeholder shows, until
        // showLoadedImage swaps them.
        goodsImage.visibility = View.INVISIBLE
        goodsImage.load(context, imgUrl, autoScaleHeight, object : GoodsImageView.ImageLoadListener {
            override fun onBitmap(bitmapInfo: Bitmap?, isCache: Boolean) {
                // Only network loads, not cache hits, are recorded as a success or a failure.
                if (!isCache) EshopAioManager.recordImageLoad(true, "${imgUrl}_加载成功")
                // The views change only on the UI thread, through HandlerUtil.
                HandlerUtil.runOnUiThread { showLoadedImage(this@GoodsItemView, imgUrl, bitmapInfo) }
            }

            override fun onError(error: String, isCache: Boolean) {
                if (!isCache) EshopAioManager.recordImageLoad(false, "${imgUrl}_${error}")
            }

            // 尺寸回调
            override fun onSize(width: Int, height: Int): Boolean {
                sizeListener?.invoke(width, height)
                // Returns true only when a size listener was given.
                return sizeListener != null
            }

            // 图片发起请求时上报
            override fun onStart() {
                EshopAioManager.recordHomeImageRequest()
            }
        }
        )
    }

    private fun showLoadedImage(view: GoodsItemView, imgUrl: String, bitmap: Bitmap?) {
        view.loaded = true
        view.placeholderBox.visibility = View.GONE
        view.goodsImage.visibility = View.VISIBLE
        view.shadowImage.visibility = View.VISIBLE
        // A shadow is made only from a non-null bitmap whose url is not blank and does not end in
        // "gif"; otherwise the shadow view is shown with whatever it already held.
        if (!imgUrl.isBlank() && !imgUrl.endsWith("gif") && bitmap != null) {
            UIUtils.setImageShadow(bitmap, view.shadowImage)
        }
    }

    private fun refreshItem(action: Action) {
        refreshState()
        // An event for all items recomputes the state and reloads pay info; an event that names
        // this goods recomputes the state and notifies the goods in its modules.
        if (TextUtils.equals(action.goodsId, goodsData?.goodsId)) {
            refreshModuleList()
        }
        if (TextUtils.equals(action.goodsId, "TAG_REFRESH_ALL_ITEM")) {
            reloadPurchaseInfo()
        }
    }

    // 刷新商品价格和状态
    private fun refreshStateAndPrice() {
        reloadPurchaseInfo()
    }

    /**
     * 网络变化时重新加载图片
     */
    private fun refreshOnNetChange() {
        if (goodsData != null) {
            // Since loadGoodsImage returns while loaded is true, this retries only pictures that
            // have not yet loaded.
            loadGoodsImage(goodsData!!)
        }
    }

    private fun refreshPrice() {
        // 重新拉一次支付信息，刷新价格
        reloadPurchaseInfo()
    }

    private fun updatePriceAndButton(data: GoodsData, uiBean: EshopStateUiBean, showOriginPrice: Boolean = true) {
        // 价格、描边
        val priceText = if (TextUtils.isEmpty(uiBean.btnText)) data.goodsDetail.price else uiBean.btnText
        val oldPriceText = if (buttonState == 1) data.goodsDetail.price else data.goodsDetail.originPrice
        priceView.setStrokeText(priceText)
        priceView.setStrokeColor(Color.parseColor(uiBean.homeTextStroke))
        oldPriceView.setStrokeText(oldPriceText)
        oldPriceView.setStrokeColor(Color.parseColor(uiBean.homeTextStroke))

        // 背景图
        val layout = if (autoScaleHeight) 43f else 23f
        val buttonMarginBottom = (layout * AutoLayoutUtil.getScale()).toInt()
        val layoutParams = buttonView.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, buttonMarginBottom)
        // 初始化短按钮
        oldPriceView.visibility = View.GONE
        // stringWidth is the price width plus 80 scaled units, plus the old price width and 11
        // units when it is shown; at scale 1, a price of 212 gives 292, and an old price of 72
        // adds 83 for 375.
        val durationWidth = AutoLayoutUtil.getScale() * 80
        var stringWidth = measureTextWidth(priceView) + durationWidth // 价格+80
        if (data.isShowOriginPrice && showOriginPrice) {
            oldPriceView.visibility = View.VISIBLE
            stringWidth += measureTextWidth(oldPriceView) + (11 * AutoLayoutUtil.getScale()).toInt()
        } else {
            oldPriceView.visibility = View.GONE
        }

        var newBgWidth: Int
        val bgShortWidth = (373 * AutoLayoutUtil.getScale()).toInt()
        newBgWidth = bgShortWidth
        // 需要切换长按钮
        val bgLongWidth = (710 * AutoLayoutUtil.getScale()).toInt()
        // Anything wider than 373 units switches to the 710-unit long button and hides the old
        // price; the 375 of the example above goes long, while 292 alone stays short.
        val longMode = bgShortWidth < stringWidth
        if (longMode) {
            newBgWidth = bgLongWidth
            // 切换模式后，需要隐藏一个原价
            oldPriceView.visibility = View.GONE
        }
        // 设置背景图
        val isLongMode = longMode
        val btnUrl = if (isLongMode) uiBean.homeLongImg else uiBean.homeBtnImg
        var btnDefRes = 0
        if (isLongMode) {
            UIUtils.setViewWidth(buttonView, newBgWidth)
            UIUtils.setViewWidth(buttonBackground, newBgWidth) // button_background的宽高跟随buttonView
            // The reward tips view is offset by 730 scaled units on a long button and by 373 on a
            // short one.
            AutoLayoutHelper.getScaler().setViewOffset(rewardTipsView, 730f, 0f)
            btnDefRes = uiBean.defaultHomeLongBtn
        } else {
            UIUtils.setViewWidth(buttonView, newBgWidth)
            UIUtils.setViewWidth(buttonBackground, newBgWidth) // button_background的宽高跟随buttonView

            // 设置免费挑战Tips偏移
            AutoLayoutHelper.getScaler().setViewOffset(rewardTipsView, 373f, 0f)
            btnDefRes = uiBean.defaultHomeBtn
        }
        // With a url the default resource is passed for both fallback arguments of the loader;
        // without one the default resource is shown directly.
        if (!btnUrl.isNullOrBlank()) {
            try {
                ImageLoadHelper.loadImageWithPlaceholder(buttonBackground,
                    btnUrl,
                    btnDefRes,
                    btnDefRes
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            buttonBackground.setImageResource(btnDefRes)
        }
    }

    private fun bindTitle(data: GoodsData, finalTitle: String?) {
        // 没有标题时使用商品名称
        val title = if (TextUtils.isEmpty(finalTitle)) data.goodsName else finalTitle
        // The title is set later from the view's message queue, so the measured width that
        // applyTitle compares against can be filled in by then.
        titleView.post { applyTitle(this, title!!) }
        // Forced with false because new prices may need a redraw even when the state itself has
        // not changed.
        refreshState(false)
    }
}
