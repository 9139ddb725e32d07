/*
 * Keeps one process-wide cache of subscription packages and builds the models for the subscription
 * page: products, banners and benefit items. For each model it prefers remote config values and
 * falls back to bundled resources. Loading runs from loadVipPackages through the presenter into
 * VipPackageLoadCallback, which filters packages into vipPackages, and then requestGoogleProducts,
 * which fills GoogleProductCache. After that, buildProducts joins the two caches. Image loading,
 * parent checks, video pages and game callbacks go to the ISubscribeBusiness passed to
 * setSubscribeBusiness; until that call they do nothing.
 */
package com.ralbetec.jalnoren.subscribe.helper

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.VipPackageCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.network.bean.ErrorBean
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.base.listener.SubscribeActionListener
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeBannerConfigBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductConfigBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareConfigBean
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeBannerShowType
import com.ralbetec.jalnoren.subscribe.util.BitmapLoader
import com.ralbetec.jalnoren.subscribe.util.PathType
import com.ralbetec.jalnoren.subscribe.util.SubscribeLogger

object SubscribeBusinessHelper {

    /**
     * 构建订阅时调用：从空的套餐、商品缓存和订阅状态开始
     */
    fun initialize() {
        // Only this helper's own lists are cleared, not GoogleProductCache, so the next
        // loadVipPackages goes to the server while earlier store products stay cached.
        vipPackages.clear()
        googleProducts.clear()
        subscribeVip = false
    }

    fun hasGoogleProducts(): Boolean {
        // Reflects only the list from the last buildProducts call, so it stays false until
        // packages have loaded and buildProducts has run.
        return googleProducts.isNotEmpty()
    }

    fun getSubSuccessTxt(): String {
        val txt =
            ConfigManager.getInstance().getConfig("matrix_Oversea_Subscribe_Success_Txt", "txt", "")
        LogUtil.d("Rowan", "getSubSuccessTxt:$txt")
        // A missing key returns the empty default, and isEmpty also covers null, so callers always
        // get a non-null string.
        if (TextUtils.isEmpty(txt)){
            return ""
        }
        return txt
    }

    fun getSubStatement(): String {
        val statement =
            ConfigManager.getInstance().getConfig("matrix_Oversea_Vip_Statement", "subStatement", "")
        // With no remote statement, the bundled protocol text is used.
        if (TextUtils.isEmpty(statement)) {
            return AppContextHolder.getAppContext().getString(R.string.subs_purchased_detail_protocol)
        }
        return statement
    }

    /**
     * 获取续约协议的标题
     */
    fun getRenewalTitle(): CharSequence? {
        // Reads a different field of the same config key that getSubStatement reads, with its own
        // bundled fallback.
        val title =
            ConfigManager.getInstance().getConfig("matrix_Oversea_Vip_Statement", "subTitle", "")
        if (TextUtils.isEmpty(title)){
            return AppContextHolder.getAppContext().getString(R.string.subs_renewal_agreement_title)
        }
        return title
    }

    /**
     * google商品信息
     */
    private val googleProducts = mutableListOf<SubscribeProductBean>()

    /**
     * 是否是订阅
     */
    private var subscribeVip: Boolean = false

    /**
     * 是否是订阅
     */
    fun isSubscribeVip(): Boolean {
        // This flag is not derived from the packages; only setSubscribeVip sets it and initialize
        // clears it.
        return subscribeVip
    }

    /**
     * 是否是订阅
     */
    fun setSubscribeVip(isSubscribeVip: Boolean) {
        subscribeVip = isSubscribeVip
    }

    /**
     * 从config获取google商品信息
     */
    fun buildProducts(): MutableList<SubscribeProductBean> {
        // May return null; the safe call below then leaves every product without a config entry.
        val productConfigs = ConfigManager.getInstance().getAllConfig(
            "matrix_Oversea_Vip_Product_Extra_Info",
            SubscribeProductConfigBean::class.java
        )

        // The same list instance is cleared and refilled on each call and then returned, so a
        // caller holding an earlier result sees later rebuilds.
        googleProducts.clear()
        // Makes one bean per cached package, in package order, and attaches store details or
        // config only where the sku matches the package's product id. For example, packages A and
        // B with store data only for A give two beans, and B has no store details.
        vipPackages.forEach { productInfo ->
            val subscribeProductBean = SubscribeProductBean(productInfo)
            // If skus repeat, firstOrNull makes the first match win.
            GoogleProductCache.products().firstOrNull {
                productInfo.getApple_ProductID() == it.getSku()
            }?.let {
                subscribeProductBean.setProductGoogle(it)
            }
            productConfigs?.firstOrNull {
                productInfo.getApple_ProductID() == it.getSku()
            }?.let {
                subscribeProductBean.setProductConfig(it)
            }
            googleProducts.add(subscribeProductBean)
        }
        return googleProducts
    }

    /**
     * 从config获取订阅动态图片和视频链接
     */
    fun buildBanners(externalDefaultBannerPaths: List<String>? = null): MutableList<SubscribeBannerBean> {
        // This context is used by the path-based bitmap loader and for drawable resources.
        val context = AppContextHolder.getContext().applicationContext
        val remoteConfig = ConfigManager.getInstance()
            .getConfig("matrix_Oversea_Vip_Promotional_Image", null, SubscribeBannerConfigBean::class.java)
        val images = remoteConfig?.getImages()


        val finalBanners = mutableListOf<SubscribeBannerBean>()

        // 1. 优先使用远程配置的轮播图
        if (!images.isNullOrEmpty()) {
            images.forEach { info ->
                val banner = SubscribeBannerBean()
                banner.setShowType(info.getShowType())
                val imageUrl = info.getImage()
                if (imageUrl != null) {
                    val uri = Uri.parse(imageUrl)
                    banner.setImageUrl(imageUrl)
                    // Size comes from the URL query, so an image URL ending in ?w=750&h=420 gives
                    // 750 by 420; a missing or non-numeric parameter leaves that side null.
                    banner.setWidth(uri.getQueryParameter("w")?.toIntOrNull())
                    banner.setHeight(uri.getQueryParameter("h")?.toIntOrNull())
                }
                banner.setWebUrl(info.getWeb())
                // Only the two video show types get a video URL. The second type gets one only
                // when its ids are non-blank, and those ids are appended as a query to a fixed
                // player page.
                when (info.getShowType()) {
                    SubscribeBannerShowType.VIDEO.getType() -> banner.setVideoUrl(info.getVideoUrl())
                    SubscribeBannerShowType.YOUTUBE_VIDEO.getType() -> {
                        if (!info.getVideoIds().isNullOrBlank()) {
                            banner.setVideoUrl("https://static.example/activity/youtube/index.html?ids=${info.getVideoIds()}")
                        }
                    }
                }
                finalBanners.add(banner)
            }
            // Returns here, so neither the external paths nor the built-in defaults are
            // considered.
            return finalBanners
        }

        // 2. 如果没有远程配置，处理传入的外部默认图片路径列表
        if (!externalDefaultBannerPaths.isNullOrEmpty()) {
            externalDefaultBannerPaths.forEach { path ->
                val banner = SubscribeBannerBean()

                // The resolved path type chooses the loader; any unrecognized type gives a null
                // bitmap.
                val bitmap = when (PathType.resolveType(path)) {
                    17 -> BitmapLoader.loadResourceBitmap(path)
                    18 -> BitmapLoader.loadAssetBitmap(path)
                    19 -> BitmapLoader.loadBitmapFromContext(context, path)
                    else -> null
                }

                // When loading fails, the banner is still added with no image and no size, so the
                // result always has one banner per path.
                val bitmapDrawable = bitmap?.let {
                    BitmapDrawable(context.resources, it)
                }
                bitmapDrawable?.let {
                    banner.setDefaultImage(it)
                    banner.setWidth(it.intrinsicWidth)
                    banner.setHeight(it.intrinsicHeight)
                }
                finalBanners.add(banner)
            }
            return finalBanners
        }


        // 3. 使用内置默认轮播图
        val defaultBanners = DefaultResources.getInstance().getDefaultBanners()
        defaultBanners.forEach { banner ->
            banner.getImageUrl()?.let { Uri.parse(it) }?.let { uri ->
                // 从图片链接参数获取尺寸
                banner.setWidth(uri.getQueryParameter("w")?.toIntOrNull())
                banner.setHeight(uri.getQueryParameter("h")?.toIntOrNull())
            }

            // 没有尺寸时使用Drawable的固有尺寸
            banner.getDefaultImage()?.let { drawable ->
                if (banner.getWidth() == null) {
                    banner.setWidth(drawable.intrinsicWidth)
                }
                if (banner.getHeight() == null) {
                    banner.setHeight(drawable.intrinsicHeight)
                }
            }
        }
        finalBanners.addAll(defaultBanners)
        return finalBanners
    }

    /**
     * Holds at most one listener; each setActionListener call replaces the previous one.
     */
    private var actionListener: SubscribeActionListener? = null

    /**
     * 设置回调
     */
    fun setActionListener(listener: SubscribeActionListener) {
        actionListener = listener
    }

    /**
     * 获取回调
     */
    fun getActionListener(): SubscribeActionListener? {
        return actionListener
    }

    /**
     * 取消回调
     */
    fun clearActionListener() {
        // Callers that are torn down should clear the listener, because this object outlives them.
        if (actionListener != null) {
            actionListener = null
        }
    }

    /**
     * 权益介绍
     */
    fun buildWelfare(): SubscribeWelfareBean {
        // With no remote config, the result has a local background and exactly three fixed items;
        // otherwise it has remote URLs.
        val welfareBean = SubscribeWelfareBean()
        val remoteConfig = ConfigManager.getInstance().getConfig(
            "matrix_Oversea_Vip_Benefit_Introduction",
            null,
            SubscribeWelfareConfigBean::class.java
        )
        if (remoteConfig == null) {
            val context = AppContextHolder.getContext().resources
            // Fixed icons and subtitle strings are paired in order, one to three.
            welfareBean.setBgImage(DefaultResources.getInstance().getBgImage())
            welfareBean.setItems(
                listOf(
                    SubscribeWelfareBean.Item().apply {
                        setIcon(DefaultResources.getInstance().getIcon1())
                        setDesc(context.getString(R.string.subs_page_subtitle_1))
                    },
                    SubscribeWelfareBean.Item().apply {
                        setIcon(DefaultResources.getInstance().getIcon2())
                        setDesc(context.getString(R.string.subs_page_subtitle_2))
                    },
                    SubscribeWelfareBean.Item().apply {
                        setIcon(DefaultResources.getInstance().getIcon3())
                        setDesc(context.getString(R.string.subs_page_subtitle_3))
                    }
                )
            )
        } else {
            // Both the remote background URL and the local background drawable are set on the
            // bean.
            welfareBean.setBgImageUrl(remoteConfig.getBgImage())
            welfareBean.setBgImage(DefaultResources.getInstance().getBgImage())

            val itemsList = mutableListOf<SubscribeWelfareBean.Item>()
            val remoteItems = remoteConfig.getItems()

            remoteItems?.let {
                // Keeps at most four remote items, so six become the first four and three stay
                // three; null items give an empty list.
                val itemsToProcess = if (it.size >= 4) {
                    it.subList(0, 4)
                } else {
                    it
                }

                // Remote items carry only an icon URL, with no local icon drawable.
                itemsToProcess.forEach { remoteItem ->
                    val localItem = SubscribeWelfareBean.Item()
                    localItem.setIconUrl(remoteItem.getIcon())
                    localItem.setDesc(remoteItem.getDesc())
                    itemsList.add(localItem)
                }
            }
            welfareBean.setItems(itemsList)
        }
        return welfareBean
    }

    /**
     * 通知游戏回调
     */
    fun reportGameCallback(name: String?, callback: String?) {
        // Without an implementation set, the safe call drops the notification without any error.
        subscribeBusiness?.gameCallback(name, callback)
    }

    /**
     * 通知游戏回调（带key）
     */
    fun reportGameCallbackWithKey(name: String?, key: String?, callback: String?) {
        subscribeBusiness?.gameCallback(name, key, callback)
    }

    /**
     * 外部业务接口实现
     */
    private var subscribeBusiness: ISubscribeBusiness? = null
    /**
     * A later call replaces the earlier implementation for every delegate below.
     */
    fun setSubscribeBusiness(subscribeBusinessImpl: ISubscribeBusiness) {
        subscribeBusiness = subscribeBusinessImpl
    }

    /**
     * 验证家长
     */
    fun verifyParent(result: (SubscribeVerifyStatus) -> Unit) {
        // The result lambda runs only if an implementation is set and it chooses to invoke it.
        subscribeBusiness?.onParentVerify(result)
    }

    /**
     * 打开视频网页
     */
    fun openVideoWebView(url: String) {
        subscribeBusiness?.openVideoWebView(url)
    }

    /**
     * 加载图片
     */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int) {
        subscribeBusiness?.loadImage(imageView, url, resId)
    }

    /**
     * 加载图片
     */
    fun loadImage(imageView: ImageView?, url: String?, resId: Int, width: Int, height:Int) {
        subscribeBusiness?.loadImage(imageView, url, resId, width, height)
    }

    /**
     * 加载图片
     */
    fun loadImage(imageView: ImageView?, url: String?, config: ImageLoadConfig? = null, listener: ImageLoaderListener? = null) {
        // The config and listener default to null, so this overload also serves plain URL loads.
        subscribeBusiness?.loadImage(imageView, url, config, listener)
    }

    /**
     * Server packages after filtering; only VipPackageLoadCallback.onSuccess fills it, and
     * initialize empties it.
     */
    private val vipPackages = mutableListOf<VipPackageInfoBean>()

    /**
     * 获取套餐信息
     */
    fun loadVipPackages(isForceRefresh:Boolean? = null, callBack: ((Boolean) -> Unit)? = null) {
        // 判断是否有订阅套餐缓存
        if (vipPackages.isNotEmpty()){
            // With packages cached, a forced refresh reloads only the store products, not the
            // packages. Without force, the store is queried only if its cache is empty, and
            // otherwise the callback gets true at once. With no cached packages, the server is
            // asked first.
            SubscribeLogger.log(LOG_TAG, "获取到套餐信息缓存")
            // 判断需要强制刷新
            if (isForceRefresh == true){
                SubscribeLogger.log(LOG_TAG, "强制刷新google套餐信息")
                requestGoogleProducts(callBack)
            } else {
                // 判断是否有google套餐信息缓存
                if (GoogleProductCache.products().isEmpty()){
                    SubscribeLogger.log(LOG_TAG, "没有google套餐信息缓存")
                    requestGoogleProducts(callBack)
                } else {
                    SubscribeLogger.log(LOG_TAG, "获取到套餐信息缓存后刷新")
                    // True here means loading is complete, not that any products exist.
                    callBack?.invoke(true)
                }
            }
        } else {
            // The presenter reports back through VipPackageLoadCallback, which holds the caller's
            // lambda.
            VipModelPresenter(null).loadPayChannels(VipPackageLoadCallback(callBack))
        }
    }

    /**
     * Of all these callbacks, only onFailure and onSuccess act. The others are empty, so the
     * lambda runs only through those two paths.
     */
    class VipPackageLoadCallback(private var callBack: ((Boolean) -> Unit)? = null) : VipPackageCallback {

        override fun onStart() {
        }

        override fun onFinish() {
        }

        override fun onCancel() {
        }

        override fun onEmpty() {
        }

        override fun onFailure(errorBean: ErrorBean?) {
            // This is the only path that reports false to the caller.
            callBack?.invoke(false)
        }

        override fun onSuccess(data: VipPackageAndPayChannelListBean?) {
            // Clearing first means each server result replaces the cache instead of adding to it.
            vipPackages.clear()
            val packageInfoList = mutableListOf<VipPackageInfoBean>()
            data?.let {
                if (it.packageInfoList != null) {
                    SubscribeLogger.log(LOG_TAG, "获取到套餐")
                    packageInfoList.addAll(it.packageInfoList)
                }
            }
            // Hidden packages are dropped, then packages from the excluded market. For example, of
            // three packages with one hidden and one from that market, one remains.
            vipPackages.addAll(filterOutXsolla(filterHidden(packageInfoList)))
            // The store lookup uses the filtered list, so dropped packages never reach the store
            // query.
            requestGoogleProducts(callBack)
        }

        override fun onRetry() {
        }

        override fun onMessage(msg: String?) {
        }

    }

    private fun filterHidden(data: List<VipPackageInfoBean>?): List<VipPackageInfoBean> {
        val filtered = mutableListOf<VipPackageInfoBean>()
        data?.forEach {
            // Only a value of exactly 1 hides a package; any other value keeps it.
            if (it.getIsHide() != 1) {
                filtered.add(it)
            }
        }
        return filtered
    }

    private fun filterOutXsolla(data: List<VipPackageInfoBean>?): List<VipPackageInfoBean> {
        val filtered = mutableListOf<VipPackageInfoBean>()
        data?.forEach {
            // The comparison is an exact, case-sensitive string match, and a null market is kept.
            if (!TextUtils.equals(it.getSubscribeMarket(), "Xsolla")) {
                filtered.add(it)
            }
        }
        return filtered
    }

    private fun requestGoogleProducts(callBack: ((Boolean) -> Unit)? = null) {
        SubscribeLogger.log(LOG_TAG, "尝试获取google套餐信息")
        // Queries the store with the current vipPackages; status and product list come back in the
        // lambda.
        GoogleProductCache.loadProducts(vipPackages) { status: SubscribePayStatus, products ->
            if (status == SubscribePayStatus.SUCCESS){
                SubscribeLogger.log(LOG_TAG, "获取到google套餐信息, 个数为${products?.size ?: 0}")
                // The shared store cache is replaced only on success with a non-null list; on
                // failure the earlier contents stay.
                if (products != null) {
                    GoogleProductCache.products().clear()
                    GoogleProductCache.products().addAll(products)
                }
            } else {
                SubscribeLogger.log(LOG_TAG, "获取到google套餐信息失败")
            }
            SubscribeLogger.log(LOG_TAG, "获取完google套餐信息后刷新")
            // Passes true whatever the store status, so the caller goes on to buildProducts with
            // whatever store data is cached.
            callBack?.invoke(true)
        }
    }

    private const val LOG_TAG = "SubscribeBusinessHelper"
}
