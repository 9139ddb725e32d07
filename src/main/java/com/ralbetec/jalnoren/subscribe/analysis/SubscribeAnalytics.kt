/*
 * Reports subscription analytics through AnalysisManager.aiolos().recordEvent, with one method per
 * event kind. Each method pairs a fixed private event ID with the des strings of the enums it is
 * given. The methods keep no state, and the optional arguments only add one more string to the
 * record call when they are present.
 */
package com.ralbetec.jalnoren.subscribe.analysis

import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeActionType
import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeEventType

object SubscribeAnalytics {

    /**
     *
     * 事件类型I
     *
     * 上报 event.des
     * 枚举name：I396D0CFF_80A3_A6C3_5436_68EAE6C4C197
     */
    fun recordEventI(event: SubscribeEventType){
        // Each single-enum method sends only the enum's des string under its own ID.
        AnalysisManager.aiolos().recordEvent(elseEventId,event.des)
    }

    /**
     *
     * 事件类型-特殊
     *
     * 上报 type.des
     * 枚举name：P23425039_D8C7_2AA5_DB60_241C11303B0D
     */
    fun recordSpecialEvent(type: SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(exposureOnlyId,type.des)
    }

    /**
     *
     * 事件类型T
     *
     * 上报 event.des
     * 枚举name：T814B7A65_BF7B_0E29_1A99_5A0B34B53D32
     */
    fun recordEventT(event: SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(typeTEventId,event.des)
    }
    /**
     * 错误上报
     *
     * 上报 event，有 errorMsg 时一并上报
     * 枚举name：Q27E68739_ED5F_CA39_6473_28C88403ACF2
     */
    fun recordError(event: String,errorMsg: String? = null){
        // A null errorMsg uses the two-argument call, so the record then carries only the event
        // string.
        if (errorMsg == null) {
            AnalysisManager.aiolos().recordEvent(errorReportId, event)
        } else {
            AnalysisManager.aiolos().recordEvent(errorReportId, event, errorMsg)
        }
    }

    /**
     *
     * 事件类型E
     *
     * 上报 event.des
     * 枚举name：E61088798_178C_46B8_ACE3_1295B0A0582F
     */
    fun recordEventE(event: SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(gotoEventId,event.des)
    }
    /**
     *
     * 事件类型L-曝光
     *
     * 上报 EXPOSURE.des
     * 枚举name：L2220E4F8_9D94_AA23_EF4D_64FAE50FE44F
     */
    fun recordExposure(){
        // Always sends the EXPOSURE description, under a different ID from the exposure branch of
        // recordExposureOrClick.
        AnalysisManager.aiolos().recordEvent(exposureSuccessId,SubscribeEventType.EXPOSURE.des)
    }

    /**
     *
     * 事件类型G-点击/曝光
     *
     * 说明：点击或者曝光，根据事件类型判断，有 click 时上报 click.des
     */
    fun recordExposureOrClick(event:SubscribeEventType,click:SubscribeActionType? = null){
        // EXPOSURE maps to the exposure ID and every other event type to the click ID. The event's
        // own des is never sent here; only click.des is sent, and only when click is given.
        val eventId =
            if(event == SubscribeEventType.EXPOSURE){
                exposureEventId
            }else{
                clickEventId
            }
        if(click == null)
            AnalysisManager.aiolos().recordEvent(eventId)
        else
            AnalysisManager.aiolos().recordEvent(eventId,click.des)
    }

    /**
     *
     * 事件类型X-特殊
     *
     * 上报 event.des
     * 枚举name：H93CF0B12_BB0F_A2E7_2860_D8445F7087A2
     */
    fun recordEventX(event:SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(thisEventId,event.des)
    }

    /**
     *
     * 事件类型Q
     *
     * type.des
     * 枚举name：Q42774DE2_8778_3C4D_7EF2_AF491341B9E7
     */
    fun recordTypeQ(type:SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(tryEventId,type.des)
    }

    /**
     *
     * 取消事件
     *
     * 上报 event.des
     * 枚举name：QBC66DF1F_DF65_ABE9_5657_4283DD38CBE1
     */
    fun recordCancelEvent(event: SubscribeEventType){
        AnalysisManager.aiolos().recordEvent(elseEventNameId,event.des)
    }

    /**
     *
     * 带来源的事件
     *
     * type.des + from
     * 枚举name：P3B1BE2E3_3C23_5A9B_B8C4_5ACBC599CF93
     */
    fun recordEventFrom(type:SubscribeEventType,from:String){
        // from is passed as a separate trailing argument after type.des.
        AnalysisManager.aiolos().recordEvent(eventStateId,type.des, from)
    }

    /**
     *
     * 步骤结果事件
     *
     * 根据是否成功选择事件，上报 event.des，有 click 时一并上报 click.des
     */
    fun recordStepOutcome(isSuccess: Boolean, event: SubscribeEventType, click:SubscribeActionType? = null){
        // isSuccess picks between the step success and failure IDs, and click.des, when given,
        // follows event.des.
        val eventId = if(isSuccess) successEventId else errorEventId
        if (click == null) {
            AnalysisManager.aiolos().recordEvent(eventId,event.des)
        }else{
            AnalysisManager.aiolos().recordEvent(eventId,event.des,click.des)
        }
    }

    /**
     *
     * 过程结果事件
     *
     * 根据是否成功选择事件，上报 event.des，有 click 时一并上报 click.des
     */
    fun recordStageOutcome(isSuccess: Boolean, event: SubscribeEventType, click:SubscribeActionType? = null){
        // Same shape as recordStepOutcome but with the stage success and failure IDs, so the two
        // outcome kinds are recorded under distinct IDs.
        val eventId = if(isSuccess) breakSuccessId else breakFailureId
        if (click == null) {
            AnalysisManager.aiolos().recordEvent(eventId,event.des)
        }else{
            AnalysisManager.aiolos().recordEvent(eventId,event.des,click.des)
        }
    }



    /**点击事件 */
    private const val clickEventId = "GE9BDB5DC_5076_A0E8_1DB3_77690FFCCDC3"

    /**曝光事件 */
    private const val exposureEventId = "HF8093D56_F986_94A4_5F80_FD8D8E64A619"

    /**事件类型E  */
    private const val gotoEventId = "E61088798_178C_46B8_ACE3_1295B0A0582F"
    /**过程结果-成功 */
    private const val breakSuccessId = "R08770936_5A29_97D7_5FE9_922AA3A71441"

    /**过程结果-失败 */
    private const val breakFailureId = "W9EABE173_D7AE_780B_BDF1_C8B8EDB752BA"
    /**步骤结果-成功  */
    private const val successEventId = "XD1A238AF_6061_3A18_BA85_A2591B55D142"

    /**步骤结果-失败  */
    private const val errorEventId = "HD901161A_98EB_E776_A137_73ABDD402586"

    /**带来源的事件  */
    private const val eventStateId = "P3B1BE2E3_3C23_5A9B_B8C4_5ACBC599CF93"

    /**事件类型Q  */
    private const val tryEventId = "Q42774DE2_8778_3C4D_7EF2_AF491341B9E7"

    /**取消事件  */
    private const val elseEventNameId = "QBC66DF1F_DF65_ABE9_5657_4283DD38CBE1"

    /**事件类型-特殊  */
    private const val exposureOnlyId = "P23425039_D8C7_2AA5_DB60_241C11303B0D"

    /**事件类型-事件X  */
    private const val thisEventId = "H93CF0B12_BB0F_A2E7_2860_D8445F7087A2"

    /**曝光事件  */
    private const val exposureSuccessId = "L2220E4F8_9D94_AA23_EF4D_64FAE50FE44F"

    /**事件类型-I  */
    private const val elseEventId = "I396D0CFF_80A3_A6C3_5436_68EAE6C4C197"

    /**错误上报  */
    private const val errorReportId = "Q27E68739_ED5F_CA39_6473_28C88403ACF2"

    /**事件类型-T  */
    private const val typeTEventId = "T814B7A65_BF7B_0E29_1A99_5A0B34B53D32"

}
