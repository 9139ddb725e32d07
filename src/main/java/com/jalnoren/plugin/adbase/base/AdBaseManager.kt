/*
 * Base for ad managers that wraps one ad object and controls when it may be used. canShow requires
 * the SDK to be initialised, and subclasses add their own checks before calling super.
 * checkCanLoad and checkCanShowNow both build on canShow; checkCanShowNow also requires a
 * foreground activity.
 */
package com.jalnoren.plugin.adbase.base

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.utils.Logger
import com.ralbetec.jalnoren.baseservice.AppModuleManager

/**
 * 广告管理基类
 *
 * @param A 广告 SDK 的广告类型
 * @param H 加载、展示这种广告的对象
 */
abstract class AdBaseManager<A, H>(val ad: H) {

    /** 同 ad（横幅广告的叫法） */
    val provider: H get() = ad

    open fun getAdName(): String = javaClass.simpleName

    open fun getTag(): String = getAdName()

    fun log(msg: String) {
        Logger.log(getTag(), msg)
    }

    /**
     * 是否满足展示条件。广告 SDK 在用户同意隐私协议、SDK 初始化之后才可用。
     *
     * @param isRecordEvent 不满足时是否上报原因（由子类的检查使用）
     */
    open fun canShow(isRecordEvent: Boolean): Boolean {
        // The base check ignores isRecordEvent; only overriding checks report failures.
        if (!AppModuleManager.get().hasInitSDK()) {
            log("SDK 未初始化，不展示广告")
            return false
        }
        return true
    }

    open fun canShowBanner(isRecordEvent: Boolean = false): Boolean {
        return canShow(isRecordEvent)
    }

    /**
     * 预加载广告，需要预加载的广告重写
     */
    open fun load() {
    }

    /**
     * 是否可以加载：条件与展示相同，不上报
     */
    fun checkCanLoad(): Boolean {
        // Passes false, so a load check never records a show failure.
        return canShow(false)
    }

    /**
     * 是否可以马上展示：满足展示条件，并且有在前台的页面
     */
    fun checkCanShowNow(): Boolean {
        if (!canShow(true)) {
            return false
        }
        // canShow has already run with recording on, so its failure reasons are recorded even when
        // no page is in front.
        if (App.get().currentActivity == null) {
            log("没有前台页面，不展示广告")
            return false
        }
        return true
    }

    /**
     * 页面销毁时调用。广告的视图已由各自的 remove/detach 移出页面，这里的广告对象不保存页面，只记录日志
     */
    fun clearActivity(activity: Activity?) {
        log("clearActivity $activity")
    }
}
