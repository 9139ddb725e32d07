/*
 * Holds the subscription module's configuration as a process-wide singleton and exposes its entry
 * points. Host code chains the set...Impl calls, and each hands its implementation to a helper
 * singleton for business, pay, sound, reward video, event, UI or web agreement. It then calls
 * build, which throws unless DefaultResources already has default banners, and otherwise
 * initialises SubscribeBusinessHelper and registers a config request callback. The only state kept
 * here is the account provider, the account action and the init flag. toSubscribe,
 * restorePurchases and loadSubscribeProducts then drive the subscribe screen, purchase restore and
 * product loading through those helpers.
 */
package com.ralbetec.jalnoren.subscribe.manager

import android.app.Activity
import android.content.Intent
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.subscribe.api.ISubscribeBusiness
import com.ralbetec.jalnoren.subscribe.api.ISubscribeEvent
import com.ralbetec.jalnoren.subscribe.api.ISubscribePay
import com.ralbetec.jalnoren.subscribe.api.ISubscribeRewardVideo
import com.ralbetec.jalnoren.subscribe.api.ISubscribeSound
import com.ralbetec.jalnoren.subscribe.api.ISubscribeUi
import com.ralbetec.jalnoren.subscribe.api.ISubscribeWebAgreement
import com.ralbetec.jalnoren.subscribe.analysis.SubscribeAnalytics2
import com.ralbetec.jalnoren.subscribe.base.api.AccountAction
import com.ralbetec.jalnoren.subscribe.base.api.AccountProvider
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.subscribe.base.bean.enums.SubscribePayStatus
import com.ralbetec.jalnoren.subscribe.base.listener.SubscribeActionListener
import com.ralbetec.jalnoren.subscribe.bean.SubscribeWelfareBean
import com.ralbetec.jalnoren.subscribe.helper.GoogleProductCache
import com.ralbetec.jalnoren.subscribe.helper.RewardAdHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeBusinessHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeEventHelper
import com.ralbetec.jalnoren.subscribe.helper.SubscribeNavigator
import com.ralbetec.jalnoren.subscribe.helper.SubscribeSoundHelper
import com.ralbetec.jalnoren.subscribe.helper.DefaultResources
import com.ralbetec.jalnoren.subscribe.ui.activity.SubscribeActivity
import com.ralbetec.jalnoren.subscribe.ui.dialog.SubscribeResultDialog
import com.ralbetec.jalnoren.subscribe.util.SubscribeLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 订阅总管理类，也是对外接口类，负责管理各种配置，以及顶层订阅功能入口的调用。
 * 管理类均使用链式调用。
 */
object SubscribeManager {
    private const val TAG = "SubscribeManager"

    /**
     * Nullable, but the setters and destroy only ever store a non-null value, and the getters
     * still fall back to NO_OP.
     */
    private var provider: AccountProvider? = AccountProvider.NO_OP
    private var accountAction: AccountAction? = AccountAction.NO_OP
    /**
     * Set by build and read through hasInit(); destroy does not reset it.
     */
    private var hasInit = false

    /**
     * 构建生效，需先实现ISubscribeUi并提供不为空的默认banner。
     */
    fun build(): SubscribeManager {
        hasInit = true
        // An empty default banner list makes build throw IllegalArgumentException before the
        // helper is initialised or the callback registered, so the UI implementation has to be set
        // before build is called.
        if (DefaultResources.instance.defaultBanners.isEmpty()) {
            throw IllegalArgumentException("请实现ISubscribeUi@banner接口，并确保defaultBanner数组不为空")
        }
        SubscribeBusinessHelper.initialize()
        // A new SubscribeBuildCallback instance is created and registered on every build call.
        ConfigManager.getInstance().addRequestCallback(SubscribeBuildCallback())
        return this
    }

    fun setAccountProvider(provider: AccountProvider?): SubscribeManager {
        // A null argument is replaced by the NO_OP provider rather than stored, and
        // setAccountAction below does the same for actions.
        this.provider = if (provider != null) {
            provider
        } else {
            AccountProvider.NO_OP
        }
        return this
    }

    fun setAccountAction(accountAction: AccountAction?): SubscribeManager {
        this.accountAction = if (accountAction != null) {
            accountAction
        } else {
            AccountAction.NO_OP
        }
        return this
    }

    fun setSubscribeActionListener(subscribeActionListener: SubscribeActionListener): SubscribeManager {
        SubscribeBusinessHelper.setActionListener(subscribeActionListener)
        return this
    }

    fun setBusinessImpl(business: ISubscribeBusiness): SubscribeManager {
        SubscribeBusinessHelper.setSubscribeBusiness(business)
        return this
    }

    fun setPayImpl(pay: ISubscribePay): SubscribeManager {
        // The pay implementation goes to GoogleProductCache, whose restore is what toSubscribe and
        // restorePurchases call.
        GoogleProductCache.setPay(pay)
        return this
    }

    fun setSoundImpl(sound: ISubscribeSound): SubscribeManager {
        SubscribeSoundHelper.setSound(sound)
        return this
    }

    fun setRewardVideoImpl(rewardVideo: ISubscribeRewardVideo): SubscribeManager {
        RewardAdHelper.setRewardVideo(rewardVideo)
        return this
    }

    fun setEventImpl(event: ISubscribeEvent): SubscribeManager {
        SubscribeEventHelper.setEvent(event)
        return this
    }

    fun setUiImpl(ui: ISubscribeUi): SubscribeManager {
        DefaultResources.instance.setUi(ui)
        return this
    }

    fun setWebAgreementImpl(webAgreement: ISubscribeWebAgreement): SubscribeManager {

        SubscribeNavigator.setWebAgreement(webAgreement)

        return this
    }

    /**
     * 跳转到订阅页面
     * @param activity 订阅页面的上下文
     * @param bean 来源信息
     * @param callbackMethod 回调方法
     * @param bannerPaths banner图片路径
     * @param isShowReward 是否显示奖励
     */
    fun toSubscribe(
        activity: Activity,
        bean: SubscribeSourceRouteBean,
        callbackMethod: String? = null,
        bannerPaths: ArrayList<String>? = null,
        isShowReward: Boolean? = false
    ) {
        //先埋点
        SubscribeAnalytics2.setRouteParams(bean)
        //恢复购买
        GoogleProductCache.restore(true, activity) { status: SubscribePayStatus, s: String? ->
            if (status == SubscribePayStatus.SUCCESS)
                // Restore here runs with the auto flag set, and only SUCCESS marks the user as
                // VIP; every other status is ignored and shows no dialog.
                SubscribeBusinessHelper.setSubscribeVip(true)
        }

        // The screen is started without waiting on the restore callback above.
        val intent = Intent(activity, SubscribeActivity::class.java)
        if (callbackMethod != null) {
            intent.putExtra("intent_callback_method", callbackMethod)
        }
        if (bannerPaths != null) {
            intent.putStringArrayListExtra(
                "intent_banner_paths",
                bannerPaths
            )
        }
        // A null isShowReward is sent as false, so this extra is always present, unlike the
        // callback and banner extras, which are only added when non-null.
        intent.putExtra("intent_is_show_reward", isShowReward ?: false)

        activity.startActivity(intent)
    }

    /**
     * 加载订阅商品（服务器的套餐与 Google Play 的商品），结果见 SubscribeBusinessHelper.loadVipPackages
     */
    suspend fun loadSubscribeProducts(isForceRefresh: Boolean): Boolean = suspendCancellableCoroutine { cont ->
        SubscribeBusinessHelper.loadVipPackages(isForceRefresh) { cont.resume(it) }
    }

    /**
     * 恢复购买
     */
    fun restorePurchases(activity: Activity, isAuto: Boolean = false, runnable: Runnable?) {
        // The restore uses the caller's isAuto (default false), and its status picks the result
        // dialog type, with runnable handed to the dialog.
        GoogleProductCache.restore(isAuto, activity) { status: SubscribePayStatus, s: String? ->
            SubscribeLogger.log(TAG, status.des)
            // Dialog types: login shows "restored", close "restore failed" with the feedback link,
            // nextTime the Google Play error.
            when (status) {
                // On SUCCESS the action listener, if one is set, is notified first, then the
                // dialog opens with an empty message.
                SubscribePayStatus.SUCCESS -> {
                    SubscribeBusinessHelper.getActionListener()?.onRestoreSuccess()
                    DefaultResources.instance.showResultDialog(
                        activity,
                        "",
                        SubscribeResultDialog.ResultTypeDef.ids.login,
                        runnable
                    )
                }
                // A null error text is shown as an empty string, here and for NO_CONNECTED.
                SubscribePayStatus.FAIL -> DefaultResources.instance.showResultDialog(
                    activity,
                    s.orEmpty(),
                    SubscribeResultDialog.ResultTypeDef.ids.close,
                    runnable
                )
                // For any status other than these three no dialog is shown, so runnable is not
                // passed on.
                SubscribePayStatus.NO_CONNECTED -> DefaultResources.instance.showResultDialog(
                    activity,
                    s.orEmpty(),
                    SubscribeResultDialog.ResultTypeDef.ids.nextTime,
                    runnable
                )
                else -> {}
            }
        }
    }

    /**
     * Resets only the account provider and action to NO_OP; hasInit and the implementations given
     * to the helpers stay as they were.
     */
    fun destroy() {
        provider = AccountProvider.NO_OP
        accountAction = AccountAction.NO_OP
    }

    /**
     * 获取账户动作
     */
    fun getAccountAction(): AccountAction {
        return accountAction ?: AccountAction.NO_OP
    }

    /**
     * 获取账户提供者
     */
    fun getAccountProvider(): AccountProvider {
        return provider ?: AccountProvider.NO_OP
    }

    /**
     * 获取福利信息
     */
    fun getWelfareInfo(): SubscribeWelfareBean {
        return SubscribeBusinessHelper.buildWelfare()
    }

    fun hasInit(): Boolean {
        return hasInit
    }

    /**
     * 是否有缓存好的订阅商品
     */
    fun haveSubscribeProductCache(): Boolean {
        return SubscribeBusinessHelper.hasGoogleProducts()
    }
}
