/*
 * Runs a full-screen interstitial ad inside its own welcome activity. showWelcomeInsert checks
 * whether a show is allowed now, then, on the main thread, preloads a reward ad and starts
 * WelcomeInsertActivity. show stores a page listener and displays the ad in the given activity,
 * notifyClosed forwards a close to that listener, and hide removes the ad and drops the listener.
 * canShow adds its own gates ahead of the base-class check. load only starts when the base class
 * allows it.
 */
package com.jalnoren.plugin.adbase.welcomeinsert

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.constants.PluginConstants
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.plugin.adbase.base.AdBaseManager
import com.jalnoren.plugin.adbase.interstitial.InterstitialAdManager
import com.jalnoren.plugin.adbase.utils.AdStatUtil
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.plugins.interfaces.WelcomeInsertPlugin
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.Logger
import com.jalnoren.utils.PluginManager
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

/**
 * @desc 欢迎页插屏
 */
object WelcomeInsertManager :
    AdBaseManager<BInterstitial, WelcomeInsertHelper>(WelcomeInsertHelper()) {

    /**
     * Set by show and cleared by hide, so notifyClosed after hide reaches no one.
     */
    private var listener: WelcomeInsertPageListener? = null

    @JvmStatic
    fun getListener(): WelcomeInsertPageListener? {
        return listener
    }

    /**
     * 启动欢迎页
     */
    private fun startWelcomeActivity() {
        //预加载激励广告
        RewardAdManager.instance.prepare()
        //启动页面
        val intent = Intent(App.getInstance().currentActivity, WelcomeInsertActivity::class.java)
        // NEW_TASK lets the activity be started from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppUtil.startActivity(intent)
    }

    override fun getAdName() = "WelcomeInsert"

    /**
     * 判断是否需要显示插屏广告
     */
    override fun canShow(isRecordEvent: Boolean): Boolean {
        if (Logger.isAutoTest()) {
            log("自动化测试，不显示「欢迎页插屏」")
            return false
        }

        // The safe cast yields null when no plugin is registered, so this check only tests whether
        // the plugin is present.
        if (null == PluginManager.instance.getPlugin(PluginConstants.WELCOME_INSERT_PLUGIN) as WelcomeInsertPlugin?) {
            log("WelcomeInsert 插件不存在，不支持「欢迎页插屏」")
            return false
        }

        // For paid users the failure is reported against InterstitialAdManager's ad info with
        // reason IS_VIP, then showing is refused.
        if (BBPayHelper.isPaid()) {
            log("已经付费不展示广告")
            AdStatUtil.reportShowFail(InterstitialAdManager.ad.getAdInfo(), false,
                StatConst.ShowFailReason.IS_VIP);
            return false
        }
        // The base-class rules apply only after all three local gates pass.
        return super.canShow(isRecordEvent)
    }

    override fun load() {
        if (!checkCanLoad()) return
        log("开始加载广告")
        ad.load(WelcomeInsertLoadListener())
    }

    /**
     * 通知监听者欢迎页已关闭
     */
    fun notifyClosed() {
        listener?.onClosed()
    }

    /**
     * 显示广告
     */
    fun show(activity: Activity, listener: WelcomeInsertPageListener?) {
        // Each show replaces any earlier listener, so only the latest page receives notifyClosed.
        this.listener = listener;
        ad.show(activity)
    }

    /**
     * 显示欢迎页插屏
     */
    fun showWelcomeInsert() {
        // If the base class rejects showing now, no activity is started and no reward ad is
        // prepared.
        if (!checkCanShowNow()) return

        // Building the intent and starting the activity both happen on the main thread.
        AppUtil.runOnMainThread { startWelcomeActivity() }
    }

    fun hide(activity: Activity) {
        ad.hide(activity)
        listener = null
    }

}
