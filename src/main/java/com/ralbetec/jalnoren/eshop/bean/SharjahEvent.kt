/*
 * Immutable set of optional tracking parameters for one event, turned into a string map by toMap.
 * Factory functions in the CREATE companion fill only the fields each kind of event uses.
 * withDescription and withFailReason return copies with one field replaced, so a shared base event
 * is never changed. toMap leaves out null fields and keeps declaration order.
 */
package com.ralbetec.jalnoren.eshop.bean

/**
 * Sharjah 埋点的参数，为空的字段不上报
 */
data class SharjahEvent(
    val productId: String? = null,
    val productName: String? = null,
    /** 商品在页面上的位置 */
    val productPlace: String? = null,
    val style: String? = null,
    /** 动作或反馈，如“关闭页面”“跳转成功” */
    val description: String? = null,
    val fromPage: String? = null,
    val fromView: String? = null,
    /** 点击的部位：图片、按钮 */
    val clickType: String? = null,
    val buttonText: String? = null,
    val animationStyle: String? = null,
    val buttonType: String? = null,
    val buttonLeftText: String? = null,
    /** 支付失败原因 */
    val failReason: String? = null
) {

    /**
     * copy() keeps every other field, so a clickFeedback event given a new action keeps its
     * product id and name.
     */
    fun withDescription(description: String?) = copy(description = description)

    fun withFailReason(failReason: String?) = copy(failReason = failReason)

    /**
     * A LinkedHashMap keeps keys in field order; null fields are skipped, but empty strings are
     * kept. For example, productId "7" with only failReason "timeout" also set gives {productId=7,
     * failReason=timeout}.
     */
    fun toMap(): MutableMap<String, String> {
        val map = linkedMapOf<String, String>()
        productId?.let { map["productId"] = it }
        productName?.let { map["productName"] = it }
        productPlace?.let { map["productPlace"] = it }
        style?.let { map["style"] = it }
        description?.let { map["description"] = it }
        fromPage?.let { map["fromPage"] = it }
        fromView?.let { map["fromView"] = it }
        clickType?.let { map["clickType"] = it }
        buttonText?.let { map["buttonText"] = it }
        animationStyle?.let { map["animationStyle"] = it }
        buttonType?.let { map["buttonType"] = it }
        buttonLeftText?.let { map["buttonLeftText"] = it }
        failReason?.let { map["failReason"] = it }
        return map
    }

    /**
     * The companion is named, so Java callers write SharjahEvent.CREATE.pay(...).
     */
    companion object CREATE {

        fun clickFeedback(productId: String?, productName: String?, action: String?) =
            SharjahEvent(productId = productId, productName = productName, description = action)

        /**
         * Same as clickFeedback, but with fromPage fixed to the detail-page label.
         */
        fun detailClickFeedback(productId: String?, productName: String?, action: String?) =
            SharjahEvent(productId = productId, productName = productName, description = action, fromPage = "商城详情页")

        /**
         * EshopAnalyse reads fromPage from this event and adds a fail reason through
         * withFailReason.
         */
        fun pay(productId: String?, productName: String?, fromPage: String?, fromView: String?) =
            SharjahEvent(productId = productId, productName = productName, fromPage = fromPage, fromView = fromView)

        /**
         * Detail exposure uses buttonType and buttonLeftText; showV2 reuses those same two fields
         * for the page and module names.
         */
        fun detailShow(productId: String?, productName: String?, buttonType: String?, buttonLeftText: String?) =
            SharjahEvent(productId = productId, productName = productName, fromPage = "商城详情页",
                buttonType = buttonType, buttonLeftText = buttonLeftText)

        /** 首页商品曝光；pageName、moduleName 为按钮状态对应的名称 */
        fun showV2(productPlace: String?, productId: String?, productName: String?, style: String?,
                   pageName: String?, moduleName: String?) =
            SharjahEvent(productId = productId, productName = productName, productPlace = productPlace,
                style = style, buttonType = pageName, buttonLeftText = moduleName)

        /** 首页商品点击 */
        fun clickV2(productId: String?, productName: String?, style: String?, clickType: String?,
                    buttonText: String?, animationStyle: String?, productPlace: String?) =
            SharjahEvent(productId = productId, productName = productName, productPlace = productPlace,
                style = style, clickType = clickType, buttonText = buttonText, animationStyle = animationStyle)
    }
}
