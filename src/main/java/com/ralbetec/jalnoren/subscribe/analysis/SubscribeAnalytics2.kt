/*
 * Records subscription-flow analytics by building string parameter maps and sending each one to
 * AnalysisManager under a fixed event ID, and for page, goods and payment events it also passes a
 * SubscribeEventBean to SubscribeEventHelper. The object keeps one shared parameter map that
 * setRouteParams and the chained setters fill. Each tracking call copies that map before adding
 * its own keys. setRouteParams should therefore run before the track calls, or their events carry
 * only what the setters added. trackRouteEvent builds its map from the given bean alone and leaves
 * the shared map unchanged.
 */
package com.ralbetec.jalnoren.subscribe.analysis

import android.text.TextUtils

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeEventBean
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVerifyStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipStatus
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribeVipType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.helper.GoogleProductCache
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.util.EmailMaskUtil

object SubscribeAnalytics2 {
    /** 激励广告入口 */
    const val entryLabel = "激励广告入口"

    private const val routeEventId = "X76A81133_14CC_AF28_EF62_CEAB334F7ABC"

    private const val pageOpenEventId = "DE3C5CB03_2223_6703_D852_67AE73A8ECCC"

    /** 购买埋点 */
    private const val payEventId = "Q01205693_A4C5_EDC4_34E4_5B60B7FD5ADC"

    private const val verifyEventId = "VD62A409C_4BD8_A117_D04C_E3CB637F6ABB"

    private const val goodsClickEventId = "H5E41D760_0777_53F4_3C84_9F99BBE4EF77"

    /**
     * Insertion-ordered state shared by every tracking call until the next setRouteParams clears
     * it.
     */
    private val sharedParams: MutableMap<String, String> = LinkedHashMap()

    /**
     * Copies into a new map so that keys added for one event never leak into sharedParams or into
     * later events.
     */
    private fun copyCommonParams(): MutableMap<String, String> = HashMap<String, String>(8).apply {
        putAll(sharedParams)
    }

    /**
     * Joins the list with commas. If the result is empty, any earlier tag value stays. Otherwise
     * it replaces the earlier value rather than appending to it.
     */
    private fun MutableMap<String, String>.putTags(tags: List<String?>?): MutableMap<String, String> {
        val value = EmailMaskUtil.join(",", tags)
        if (TextUtils.isEmpty(value)) return this
        put(tagKey, value)
        return this
    }

    private fun MutableMap<String, String>.putGoods(goods: List<String?>?): MutableMap<String, String> {
        val value = EmailMaskUtil.join(",", goods)
        if (TextUtils.isEmpty(value)) return this
        put(goodsKey, value)
        return this
    }

    /**
     * Starts from the common parameters, so a non-null goodsID overwrites any goods list stored
     * there by the route or addGoods. Null arguments leave the existing keys as they are.
     */
    private fun buildPayParams(
        status: SubscribePayStatus,
        goodsID: String? = null,
        payUnit: String? = null,
        payPrice: String? = null
    ): MutableMap<String, String> = copyCommonParams().apply {
        put(payTypeKey, status.des)
        goodsID?.let { put(goodsKey, it) }
        payUnit?.let { put(payUnitKey, it) }
        payPrice?.let { put(payPriceKey, it) }
    }

    private fun fillRouteParams(
        finalMap: MutableMap<String, String>,
        bean: SubscribeSourceRouteBean
    ) {
        finalMap[fromKey] = bean.page
        finalMap[nameKey] = bean.location
        bean.contain?.let { finalMap[containKey] = it }
        bean.containType?.let { finalMap[containTypeKey] = it.des }
        // When the bean has no tags, this fixed single-item list is used, so the tag key is
        // normally present.
        finalMap.putTags(bean.tags ?: listOf("付费内容"))
        bean.activityID?.let { finalMap[activityKey] = it }
        // A null vipType falls back to VIP.
        finalMap[vipTypeKey] = (bean.vipType ?: SubscribeVipType.VIP).des
        bean.goods?.let { finalMap.putGoods(it) }
        // VIP status is read once, at the moment the route is filled. Events tracked later reuse
        // this value even if the status changes afterwards.
        finalMap[vipStatusKey] = currentVipStatus()
        // Extra entries are applied last, so they override any key set above, including from, name
        // and vipStatus.
        bean.extra?.let { finalMap.putAll(it) }
    }

    const val goodsKey = "goods"
    const val tagKey = "tag"
    const val payTypeKey = "pay_type"
    const val payPriceKey = "pay_price"
    const val payUnitKey = "pay_unit"
    const val vipStatusKey = "vipStatus"
    const val lifeActionKey = "lifeAction"
    const val payPlaceKey = "pay_place"
    const val fromKey = "from"
    const val nameKey = "name"
    const val activityKey = "activity"
    const val vipTypeKey = "vip_type"
    const val containKey = "contain"
    const val containTypeKey = "contain_type"
    const val checkResultKey = "check_result"
    const val failureReasonKey = "failure_reason"

    /**
     * Clearing first drops values left by earlier setters, such as setActivityId or addTags,
     * before the new route is filled in.
     */
    fun setRouteParams(bean: SubscribeSourceRouteBean): SubscribeAnalytics2 {
        sharedParams.clear()
        fillRouteParams(sharedParams, bean)
        return this
    }

    fun setVipType(type: SubscribeVipType): SubscribeAnalytics2 {
        sharedParams[vipTypeKey] = type.des
        return this
    }

    fun setActivityId(activityID: String): SubscribeAnalytics2 {
        sharedParams[activityKey] = activityID
        return this
    }

    /**
     * Despite its name, this replaces the tag value. For example, calling it with ["a"] and then
     * with ["b","c"] leaves the tag as "b,c".
     */
    fun addTags(tags: List<String>): SubscribeAnalytics2 {
        sharedParams.putTags(tags)
        return this
    }

    fun addGoods(goods: List<String>): SubscribeAnalytics2 {
        sharedParams.putGoods(goods)
        return this
    }

    /**
     * The analytics event gets a copy of the common parameters, while the helper receives an empty
     * bean.
     */
    fun trackPageOpen() {
        trackEvent(pageOpenEventId, copyCommonParams())
        SubscribeEventHelper.sendPageOpenEvent(SubscribeEventBean())
    }

    fun trackEvent(eventName: String, extra: Map<String, String>) {
        val analyticsEvent = AnalyticsEvent().apply {
            setEventName(eventName)
            setParams(extra)
        }
        AnalysisManager.sharjah().recordEvent(analyticsEvent)
    }

    fun trackVerifyResult(status: SubscribeVerifyStatus) {
        val map = copyCommonParams()
        map[checkResultKey] = status.des
        trackEvent(verifyEventId, map)
    }

    fun trackPaySuccess(
        goodsID: String?,
        goodsName: String?,
        payUnit: String?,
        payPrice: String?
    ) {
        // The pay type is always the SUCCESS description here. Goods name goes only to the helper
        // bean and is not added to the analytics map.
        trackEvent(payEventId, buildPayParams(SubscribePayStatus.SUCCESS, goodsID, payUnit, payPrice))
        val bean = SubscribeEventBean().apply {
            setGoodsID(goodsID)
            setGoodsName(goodsName)
            setClickAction(SubscribeActionType.PAY_SUCCESS.des)
        }
        SubscribeEventHelper.sendPaySuccessEvent(bean)
    }

    fun trackPayFailure(
        status: SubscribePayStatus,
        errMsg: String?,
        goodsID: String? = null,
        goodsName: String? = null,
        payUnit: String? = null,
        payPrice: String? = null
    ) {
        val map = buildPayParams(status, goodsID, payUnit, payPrice)
        // The failure reason key is added only when a message exists. A null errMsg still records
        // the status.
        errMsg?.let { map[failureReasonKey] = it }
        trackEvent(payEventId, map)
        val bean = SubscribeEventBean().apply {
            setGoodsID(goodsID)
            setGoodsName(goodsName)
            // The error message doubles as the click action for failure events, unlike success,
            // which uses PAY_SUCCESS.
            setClickAction(errMsg)
            setErrMsg(errMsg)
        }
        SubscribeEventHelper.sendPayFailureEvent(bean)
    }

    fun trackGoodsClick(goodsID: String?, goodsName: String?) {
        val map = copyCommonParams()
        // A single clicked ID replaces any comma-joined goods list in the copied parameters.
        goodsID?.let { map[goodsKey] = it }
        trackEvent(goodsClickEventId, map)
        val bean = SubscribeEventBean().apply {
            setGoodsID(goodsID)
            setGoodsName(goodsName)
        }
        SubscribeEventHelper.sendGoodsClickEvent(bean)
    }

    /**
     * A route event is filled from this bean only and is not merged with sharedParams.
     */
    fun trackRouteEvent(bean: SubscribeSourceRouteBean) {
        val finalMap = mutableMapOf<String, String>().apply {
            fillRouteParams(this, bean)
        }
        trackEvent(routeEventId, finalMap)
    }

    /**
     * Maps the cached VIP flag to the YES or NO description string.
     */
    private fun currentVipStatus(): String = if (GoogleProductCache.isVip()) SubscribeVipStatus.YES.des else SubscribeVipStatus.NO.des

    /**
     * Sends only the helper event, with no AnalysisManager record.
     */
    fun reportGoods(goodsID: String?, goodsName: String?) {
        val bean = SubscribeEventBean().apply {
            setGoodsID(goodsID)
            setGoodsName(goodsName)
        }
        SubscribeEventHelper.sendGoodsEvent(bean)
    }
}
