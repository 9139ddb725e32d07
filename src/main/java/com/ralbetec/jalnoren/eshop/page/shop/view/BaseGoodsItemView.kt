/*
 * Base for a goods item view that holds its GoodsData, reports exposure analytics and fills in
 * store price text. An exposure handler receives the view's attach, detach, visibility and focus
 * changes and calls reportExposure, which records the show events and then calls the subclass hook
 * onExposed. requestPayInfo asks the shop callback for store product info by SKU.
 * applyComProductInfo turns that result into a title, price tag and original price and hands them
 * to bindPrice for subclasses to display.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.eshop.R
import com.ralbetec.jalnoren.eshop.ShopCallback
import com.ralbetec.jalnoren.eshop.ShopManager
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil
import com.ralbetec.jalnoren.eshop.utils.ExposureHandler
import com.superdo.magina.autolayout.widget.AutoFrameLayout

abstract class BaseGoodsItemView : AutoFrameLayout {

    protected val logTag = BaseGoodsItemView::class.java.simpleName

    private var itemData: GoodsData? = null

    /**
     * Created on first use and bound to this view; its callback runs reportExposure.
     */
    private val control:ExposureHandler by lazy {
        ExposureHandler(this) { reportExposure() }
    }

    constructor(context: Context) : this(context,null)
    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs, defStyleAttr)

    //刷新子模块
    fun refreshModuleList(moduleList: List<String>?) {
        // For each module id, every product with goodsType 0 is refreshed in turn; a failure on
        // one product is logged and the loop goes on.
        moduleList?.forEach {
            val goodsList = ShopGoodsManager.instance.findAllProductsByModuleId(it)
            goodsList.forEach { goodItem ->
                if (goodItem.goodsType == 0) {
                    EshopLogUtil.test("refreshModuleList","刷新含有子模块的单品：数据是:"+JsonUtil.toJson(it))
                    try {
                        val goodsId = goodItem.goodsID.toString()
                        ShopManager.INSTANCE.refreshSingleModule(goodsId)
                    } catch (e:Exception) {
                        EshopLogUtil.test("refreshModuleList","刷新含有子模块的单品：数据是:"+JsonUtil.toJson(it)+"失败了")
                    }
                }
            }
        }
    }

    open fun getPageName(): String {
        return ""
    }

    open fun getModuleName(): String {
        return ""
    }

    fun getData(): GoodsData? {
        return itemData
    }

    open fun setData(data: GoodsData) {
        itemData = data
    }

    private fun reportExposure(){

        // Stops when no data is set or when ShopGoodsManager no longer knows the goods id, so
        // nothing is recorded for goods it cannot find.
        val goodsData = getData() ?: return
        // 商品是否为空
        ShopGoodsManager.instance.findProductByGoodsId(goodsData.goodsId)?:return

        SharjahEvent.CREATE
                .showV2(
                        goodsData.localProductPlace,
                        goodsData.goodsId,
                        goodsData.goodsName,
                        goodsData.style,
                        getPageName(),
                        getModuleName()
                ).let {
                    SharjahEventManager.get().recordHomePageShow(it)
                }
        EshopAioManager.recordHomePageExpo(goodsData.aioInfo)
        onExposed()
    }
    protected abstract fun onExposed()

    /**
     * 请求商品支付信息
     */
    protected fun requestPayInfo(detail: ProductDetailBean?, currentSku: String?) {
        // Needs both a SKU and product detail; otherwise nothing is requested.
        if (currentSku.isNullOrEmpty() || detail == null) {
            return
        }
        val callback: ShopCallback = ShopManager.INSTANCE.callback
        // When the shop callback declines to reload pay info, no request is made.
        if (callback.reloadPayInfo()) {
            val originSku = detail.inAppProductID
            val skuList = mutableListOf(currentSku)

            // 当前商品Sku与源商品Sku不一致并且源商品Sku不为空时，添加源商品Sku
            if (TextUtils.equals(originSku,currentSku).not() && originSku.isNullOrEmpty().not()) {
                skuList.add(originSku)
            }
            EshopLogUtil.d(logTag,"请求谷歌或者华为后台商品信息：sku列表是"+ JsonUtil.toJson(skuList))
            // The result map arrives in the lambda and is applied with the same SKUs and detail.
            callback.getComProductInfo(skuList) {
                it -> applyComProductInfo(currentSku,originSku,detail,it)
            }
        }
    }

    /**
     * The JSON under currentSku is parsed as the main info, and the JSON under originSku, if
     * present, as a secondary one. Nothing is bound when the main JSON is missing, and any cast or
     * parse exception is logged and dropped.
     */
    private fun applyComProductInfo(currentSku: String?,originSku: String,detail: ProductDetailBean,map: Map<String,Any?>){
        try{
            val originGoodsJson = map[currentSku] as String?
            val currentGoodsJson = map[originSku] as String?
            if (originGoodsJson.isNullOrEmpty().not()) {
                val currentGoodsInfo = JsonUtil.fromJson(originGoodsJson,EshopComInfoBean::class.java)
                val originGoodsInfo: EshopComInfoBean? = if (currentGoodsJson.isNullOrEmpty().not()) JsonUtil.fromJson(currentGoodsJson,EshopComInfoBean::class.java) else null

                val title = currentGoodsInfo.name

                // Uses the origin SKU's name only when the two SKUs differ and that info exists;
                // otherwise it uses the main info's name.
                val finalTitle = if (TextUtils.equals(currentSku,originSku).not() && originGoodsInfo!=null) originGoodsInfo.name else title
                // Trimming with it <= ' ' strips spaces and control characters, so a blank store
                // name falls back to the store title.
                val storeGoodsName = detail.goodsName.trim { it <= ' ' }

                val realValueFx = if (storeGoodsName.isNullOrEmpty().not()) detail.goodsName else finalTitle
                // Tag order: the main info's priceTag if it is non-empty, else empty for the
                // international app, else the eshop_price_unit string.
                var priceTag = AppContextHolder.getContext().getString(R.string.eshop_price_unit)
                if (currentGoodsInfo.priceTag.isNullOrEmpty().not()) {
                    priceTag = currentGoodsInfo.priceTag
                } else if(ShopManager.INSTANCE.isInternationalApp()) {
                    priceTag = ""
                }
                val realValuePrice = currentGoodsInfo.price
                // The international app formats the original price from priceAmountMicros through
                // the detail; other builds take the store's originPrice text.
                val originGoodsDesc = if (ShopManager.INSTANCE.isInternationalApp()) detail.getFormatOriginPrice(currentGoodsInfo.priceAmountMicros) else currentGoodsInfo.originPrice
                val needStrike = detail.showOriginPrice()
                bindPrice(realValuePrice,originGoodsDesc,realValueFx,needStrike, priceTag)
            }
        }catch (e:Exception) {
            EshopLogUtil.logException(e)
        }
    }

    /**
     * Does nothing by default; subclasses override it to show the price values.
     */
    protected open fun bindPrice(price:String, originPrice:String, goodsName:String, showOriginPrice:Boolean, priceTag:String) {}

    /**
     * Attach, detach, visibility and focus changes are each forwarded after the superclass handles
     * them, so the exposure handler sees every one.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        control.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        control.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        control.onVisibilityAggregated(isVisible)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        control.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * 重置
     */
    fun resetRecord(){
        EshopLogUtil.d("刷新","resetRecord")
        control.refreshData()
    }
}
