/*
 * Shows a remove-ads purchase screen in one of two layouts: a single remove-ads offer, or a
 * combined page that also sells an unlock-all product. On either layout the user can buy through
 * GooglePlayPurchaseHelper or watch a rewarded ad for ad-free time. createContentView picks the
 * layout from the remote entry config and the user agreement. The chosen builder wires click
 * listeners, caches the shared reward views into fields and queries SKU prices, whose results are
 * applied through HandlerUtil.post. afterCreate reads the rewarded-ad load state, registers a
 * countdown listener, adjusts margins after layout, draws the reward state and subscribes to RxBus
 * reward and loaded events, which redraw it again. finish releases the subscriptions and the pulse
 * animation.
 */
package com.jalnoren.plugin.removeads.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.bean.RemoveAdEntryConfigBean
import com.jalnoren.bean.RewardRxBean
import com.jalnoren.bean.SkuDetailBean
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.managers.AgreementManager2
import com.jalnoren.managers.ButtonAnimator
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.verify.VerifyDialogBuilder
import com.jalnoren.plugin.removeads.R
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseAllBinding
import com.jalnoren.plugin.removeads.databinding.LayoutRemoveAdsPurchaseBinding
import com.jalnoren.plugin.removeads.help.RemoveAdsHelper
import com.jalnoren.plugins.ad.RewardAdManager
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper
import com.jalnoren.plugins.purchase.RemoveAdsManager
import com.jalnoren.utils.AppUtil
import com.jalnoren.utils.ClickUtil
import com.jalnoren.utils.Logger
import com.jalnoren.utils.ToastUtil2
import com.google.gson.Gson
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.superdo.magina.autolayout.AutoLayoutUtil
import com.superdo.magina.autolayout.util.AutoLayoutHelper
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import rx.Observer
import rx.Subscription

/**
 * 去广告页
 */
class PurchaseActivity : BaseAppActivity() {

    /**
     * Besides start, the private functions of this companion can reach the activity's private
     * members, so listeners created inside the instance call through these helpers to update views
     * and state.
     */
    companion object Launcher {

        /**
         * Intent extra key shared by start, which writes the route location, and initData, which
         * reads it back into sourceLocation.
         */
        val sourceExtraKey: String = "source"

        /**
         * Only the location field of the route bean travels with the intent; nothing else from it
         * reaches the activity.
         */
        fun start(activity: Activity, sourceRouteBean: SubscribeSourceRouteBean) {
            val intent = Intent(activity, PurchaseActivity::class.java)
            intent.putExtra(sourceExtraKey, sourceRouteBean.location)
            activity.startActivity(intent)
        }

        private fun refreshAllView(
            activity: PurchaseActivity,
            bindings: LayoutRemoveAdsPurchaseAllBinding
        ) {
            activity.updateAllNoAdState(bindings)
        }

        /**
         * 宽度超过基准宽度时调整外边距
         */
        private fun applyViewMargin(view: View) {
            // Runs from a View.post callback so that measuredWidth comes from a finished measure
            // pass; a view still 0 wide never exceeds the base width and keeps its margins.
            val scale = AutoLayoutUtil.scale()
            val measuredWidth = view.measuredWidth.toFloat()
            // Base width is 126 design units scaled and truncated to a whole number, e.g. scale
            // 1.5 gives 189.
            val baseWidth = (126 * scale).toInt().toFloat()

            if (measuredWidth > baseWidth) {
                // Assumes the view sits in a FrameLayout; with any other parent this cast throws.
                val lp = view.layoutParams as FrameLayout.LayoutParams

                // 计算上、右边距
                val topMargin = -47 * scale  // 负值用于外移
                // Example at scale 1: a view measuring 150 against a base of 126 gives (126 - 150)
                // / 2 - 11 = -23, so the view is moved outward by half its overflow plus a further
                // 11 units, with a top margin of -47.
                val rightMargin = (baseWidth - measuredWidth) / 2 - 11 * scale

                // Both values are already multiplied by scale and are then passed through
                // AutoLayoutHelper.scaleInt; the left and bottom margins are reset to 0.
                lp.setMargins(
                    0,  // left
                    AutoLayoutHelper.scaleInt(topMargin),  // top
                    AutoLayoutHelper.scaleInt(rightMargin),  // right
                    0  // bottom
                )
                view.layoutParams = lp
            }
        }

        /**
         * 获取剩余时长视图
         */
        private fun getRemainingTimeView(activity: PurchaseActivity): AutoTextView? {
            // Null until bindRemoveAdsView has run; the caller in onTick skips the text update in
            // that case.
            return activity.remainingTimeView
        }

        /**
         * 展示当前无广告状态
         */
        private fun refreshRemoveAdsView(
            activity: PurchaseActivity, bindings: LayoutRemoveAdsBinding
        ) {
            activity.updateNoAdState(bindings)
        }

        /**
         * 刷新页面状态（奖励/VIP）
         */
        private fun refreshState(activity: PurchaseActivity) {
            // Redraws the watch-ad entry, badge and reward text; called from the RxBus handlers
            // and from the countdown's onFinish.
            activity.refreshRewardState()
        }

        /**
         * Used by the single remove-ads layout: on success it closes the activity and then shows
         * the success toast, and on error it only shows the failure toast.
         */
        private fun purchaseRemoveAdsFromWatch(activity: PurchaseActivity, allow: Boolean) {
            val payCallback = object : Observer<String> {

                override fun onNext(purchaseType: String) {
                    activity.finish()
                    ToastUtil2.show(AppUtil.getString(R.string.bb_common_purchase_success))
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    ToastUtil2.show(AppUtil.getString(R.string.bb_common_purchase_fail))
                }
            }

            // The product id "remove_ads" is the same one queried in createRemoveAdsView;
            // payWithVipCheck reports the outcome through payCallback.
            val payWay = PayMethodData.create("remove_ads")
            GooglePlayPurchaseHelper.payWithVipCheck(payWay, payCallback)
        }

        /**
         * 购买去广告功能
         */
        private fun purchaseRemoveAds(payListener: Observer<String>, allow: Boolean) {
            // The listener comes from createAllView, so success closes the page and failure only
            // shows a toast, the same as for the unlock-all button.
            val data = PayMethodData.create("remove_ads")
            GooglePlayPurchaseHelper.payWithVipCheck(data, payListener)
        }

        /**
         * 购买全家桶功能
         */
        private fun purchaseUnlockAll(
            activity: PurchaseActivity, allow: Boolean, payListener: Observer<String>,
        ) {
            // purchaseSku holds the first unlock-all product id the price query returned, or
            // "unlock_all" if the query has not answered yet, so the purchase targets the product
            // whose price is shown.
            val skuId = activity.purchaseSku
            val data = PayMethodData.create(skuId)
            GooglePlayPurchaseHelper.payWithVipCheck(data, payListener)
        }

        private fun onAllButtonClick(
            bindings: LayoutRemoveAdsPurchaseAllBinding, activity:
            PurchaseActivity, payListener: Observer<String>, view: View,
        ) {
            // Each branch compares the clicked view by identity with the binding's views; the
            // fast-click check comes first, so a rapid repeat tap does nothing on any button.
            when {
                ClickUtil.isFastClick(view) -> return
                view === bindings.closeButtonAll -> activity.finish()
                view === bindings.layoutRemoveAds.buyButton -> {
                    // The analytics event is recorded before the ownership check, so taps by users
                    // who already own the product are still counted.
                    AnalysisManager.recordEvent(
                        "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                        "谷歌_" + AppContextHolder.getContext()
                            .getString(R.string.app_name),
                        activity.sourceLocation
                    )
                    // Owners only get the already-unlocked toast; the verify dialog and the
                    // purchase start only for users without the product.
                    if (GooglePlayPurchaseHelper.hasNoAd()) {
                        ToastUtil2.show(AppUtil.getString(R.string.removeads_unlocked))
                        return
                    }

                    // The purchase starts only from the dialog's success listener, which passes
                    // its Boolean result on as allow; the dialog is shown on AppContextHolder's
                    // top activity.
                    VerifyDialogBuilder.builder()
                        .setTitleKind(1)
                        .setRequestCode(8118)
                        .addSuccessListener {
                            purchaseRemoveAds(payListener, it)
                        }
                        .show(AppContextHolder.getTopAct())
                }

                view === bindings.unlockAllButton -> {
                    AnalysisManager.recordEvent(
                        "MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577",
                        "谷歌_" + AppContextHolder.getContext()
                            .getString(R.string.app_name),
                        activity.sourceLocation
                    )
                    // Ownership is checked against unlock-all here, not remove-ads, so a user who
                    // owns only remove-ads can still buy this product.
                    if (GooglePlayPurchaseHelper.hasUnlockAll()) {
                        ToastUtil2.show(AppUtil.getString(R.string.removeads_unlocked))
                        return
                    }

                    VerifyDialogBuilder.builder()
                        .setTitleKind(1)
                        .setRequestCode(8118)
                        .addSuccessListener {
                            purchaseUnlockAll(activity, it, payListener)
                        }
                        .show(AppContextHolder.getTopAct())
                }

                // Watch-ad taps go to onWatchAdClick, which applies its own repeat-tap guard and
                // eligibility checks.
                view === bindings.layoutRemoveAds.watchAdTrigger -> activity.onWatchAdClick()
            }
        }

        private fun onRemoveAdsButtonClick(
            bindings: LayoutRemoveAdsPurchaseBinding, activity: PurchaseActivity, view: View,
        ) {
            // Handles the single remove-ads layout; it differs from onAllButtonClick by checking
            // ownership with BBPayHelper.isNoAd and paying through purchaseRemoveAdsFromWatch with
            // its own callback.
            when {
                ClickUtil.isFastClick(view) -> return
                view === bindings.closeButton -> activity.finish()
                view === bindings.layoutRemoveAds.buyButton -> {
                    AnalysisManager.recordEvent(
                        "W33A7474F_D83C_444E_C7A4_BCA69C03260E",
                        "谷歌_" + AppContextHolder.getContext()
                            .getString(R.string.app_name),
                        activity.sourceLocation
                    )
                    if (BBPayHelper.isNoAd()) {
                        ToastUtil2.show(AppUtil.getString(R.string.removeads_unlocked))
                        return
                    }

                    VerifyDialogBuilder.builder()
                        .setTitleKind(1).setRequestCode(8118)
                        .addSuccessListener {
                            purchaseRemoveAdsFromWatch(activity, it)
                        }
                        .show(AppContextHolder.getTopAct())
                }

                view === bindings.layoutRemoveAds.watchAdTrigger -> activity.onWatchAdClick()
            }
        }

        private fun setRewardLoaded(activity: PurchaseActivity, loaded: Boolean) {
            activity.setRewardLoaded(loaded)
        }

        private fun showMessage(
            activity: PurchaseActivity, message: String,
        ) {
            activity.logMessage(message)
        }

        private fun updateAllState(
            activity: PurchaseActivity, bindings: LayoutRemoveAdsPurchaseAllBinding,
        ) {
            return activity.updateAllBindingState(bindings)
        }
    }

    /**
     * 按下时缩小视图，抬起或取消时恢复
     */
    private class ScaleTouchListener : View.OnTouchListener {
        /**
         * Returning false leaves the event unconsumed, so the click listener on the same view
         * still fires after the scale feedback.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Only down, up and cancel are handled: a view shrunk to 0.95 on press returns to 1 on
            // release, or when the gesture is cancelled, e.g. by scrolling away.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    v.scaleX = 0.95f
                    v.scaleY = 0.95f
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.scaleX = 1f
                    v.scaleY = 1f
                }
            }
            return false
        }
    }

    /**
     * Route location from the launching intent, empty when absent, sent along with most of this
     * page's analytics events.
     */
    var sourceLocation: String = ""

    /**
     * Whether a rewarded ad is ready to show: seeded from RewardAdManager in afterCreate, set true
     * by the loaded event and set back to false after each reward event.
     */
    private var rewardLoaded = false
    /**
     * RxBus subscriptions opened in subscribeRewards and released by unsubscribeRewards when the
     * activity finishes.
     */
    private var rewardSubscription: Subscription? = null
    private var loadedSubscription: Subscription? = null
    /**
     * View references cached by bindRemoveAdsView so that refreshRewardState and the margin
     * adjustments can reach them in either layout; while they are null the safe calls do nothing.
     */
    private var rewardTimeView: AutoTextView? = null
    private var vipBadge: AutoRoundLinearLayout? = null
    private var remainingTimeView: AutoTextView? = null
    private var watchAdButton: View? = null
    private var watchAdView: View? = null
    private var unavailableView: View? = null
    private var successView: View? = null
    private var ribbonView: View? = null
    /**
     * Set only in the combined layout, to the unlock-all button, whose pulse animation finish
     * stops.
     */
    private var vipBadgeTarget: View? = null

    /**
     * Product id bought by the unlock-all button; replaced by the first unlock SKU the price query
     * returns.
     */
    var purchaseSku: String = "unlock_all"
    /**
     * Remote entry config, created in createContentView before either layout binds its views,
     * because shouldHideWatchAd reads it during binding.
     */
    private var removeAdConfig: RemoveAdEntryConfigBean? = null

    /**
     * 动态设置奖励加载状态
     */
    private fun setRewardLoaded(loaded: Boolean) {
        this.rewardLoaded = loaded
    }

    /**
     * 已购买去广告时更新单独去广告页(removeAds)
     */
    private fun updateNoAdState(rootView: LayoutRemoveAdsBinding) {
        // Only switches to the owned state; when the product is not owned it leaves the price and
        // buy views as they are.
        if (BBPayHelper.isNoAd()) {
            logMessage("去广告已经购买")
            rootView.priceView.visibility = View.GONE
            rootView.buyContainer.visibility = View.GONE
            rootView.ownedView.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定各个按钮的事件
     */
    private fun bindRemoveAdsView(
        binding: LayoutRemoveAdsBinding, clickListener: View.OnClickListener,
    ) {
        // The same click listener serves both buttons; the companion's click handlers route the
        // click by view identity.
        binding.buyButton.setOnTouchListener(ScaleTouchListener())
        binding.buyButton.setOnClickListener(clickListener)
        binding.watchAdTrigger.setOnTouchListener(ScaleTouchListener())
        binding.watchAdTrigger.setOnClickListener(clickListener)
        rewardTimeView = binding.rewardTimeView
        vipBadge = binding.vipBadge
        remainingTimeView = binding.remainingTimeView
        watchAdButton = binding.watchAdButton
        watchAdView = binding.watchAdView
        unavailableView = binding.unavailableView
        successView = binding.successView
        ribbonView = binding.ribbonView

        // Depends on removeAdConfig already being set; when the watch entry is hidden, the buy
        // button is laid out again to take the centre.
        val hideWatchAd = shouldHideWatchAd()
        if (!hideWatchAd) {
            binding.watchAdTrigger.visibility = View.VISIBLE
        } else {
            binding.watchAdTrigger.visibility = View.GONE
            layoutRemoveAdsButton(binding)
        }
    }

    /**
     * 隐藏观看广告入口后，让购买按钮居中显示
     */
    private fun layoutRemoveAdsButton(binding: LayoutRemoveAdsBinding) {
        val scale = AutoLayoutUtil.scale()
        // Equal left and right padding of 121 design units, e.g. 181 pixels at scale 1.5 after
        // truncation, narrows the container so the buy button sits centred; top and bottom padding
        // are kept.
        val horizontalPadding = 121 * scale

        binding.buttonContainer.setPadding(
            horizontalPadding.toInt(),
            binding.buttonContainer.paddingTop,
            horizontalPadding.toInt(),
            binding.buttonContainer.paddingBottom
        )
        // Sizes and margins are given in design units and converted by AutoLayoutHelper.
        AutoLayoutHelper.setSize(binding.vipBadgeBackground, 548F, 163F)

        AutoLayoutHelper.setSizeAndMargins(binding.buttonRow, 534F, 148F, 0F, 8F, 0F, 0F)
        // Centring is added as a rule on the row's existing params; the cast throws if the row's
        // parent is not a RelativeLayout.
        val triggerLp1 = binding.buttonRow.layoutParams as RelativeLayout.LayoutParams
        triggerLp1.addRule(RelativeLayout.CENTER_HORIZONTAL)
    }

    /**
     * 更新全家桶购买页面
     */
    private fun updateAllNoAdState(bindings: LayoutRemoveAdsPurchaseAllBinding) {
        // Owning remove-ads collapses the purchase card, shows the owned view and badge, hides the
        // buy tag and resets the content's top padding to the scaleDp value of 10.
        bindings.run {
            // 已购买去广告
            if (GooglePlayPurchaseHelper.hasNoAd()) {
                logMessage("去广告已经购买")
                val scale = AutoLayoutUtil.scale()
                contentView.setPadding(
                    contentView.paddingLeft,
                    AutoLayoutHelper.scaleDp(10F),
                    contentView.paddingRight,
                    contentView.paddingBottom
                )
                purchaseAllCard.visibility = View.GONE
                ownedAllView.visibility = View.VISIBLE
                ownedAllBadge.visibility = View.VISIBLE
                allBuyTag.visibility = View.GONE
            }
        }
    }

    /**
     * 更新全家桶购买状态
     */
    private fun updateAllBindingState(bindings: LayoutRemoveAdsPurchaseAllBinding) {
        // Owning unlock-all hides its price and buy row and shows the owned view; the pulse
        // started when the price arrived is stopped because there is nothing left to buy.
        bindings.run {
            // 已购买全家桶
            if (GooglePlayPurchaseHelper.hasUnlockAll()) {
                logMessage("去广告已经购买")
                allPriceView.visibility =
                    View.GONE
                allBuyRow.visibility =
                    View.GONE
                allOwnedView.visibility = View.VISIBLE
                ButtonAnimator.stopPulse(unlockAllButton)
            }
            // 联合会员时隐藏单独去广告项
            val isUnionVip = BBPayHelper.isUnionVip()
            // Runs whether or not unlock-all is owned, and hides the separate remove-ads entry for
            // union VIP users.
            if (isUnionVip) {
                layoutRemoveAds.root.visibility =
                    View.GONE
            }
        }
    }

    /**
     * 在 `View.post` 中调整布局外边距
     */
    private fun adjustViewMargins() {
        // Both views are sized by their content, so their margins can only be corrected once they
        // have been measured.
        postLayoutAdjust(watchAdView)
        postLayoutAdjust(unavailableView)
    }

    /**
     * 见：applyViewMargin
     */
    private fun postLayoutAdjust(view: View?) {
        // A null view, e.g. one never cached by bindRemoveAdsView, is skipped.
        view ?: return
        view.post {
            applyViewMargin(view)
        }
    }

    /**
     * 控制观看视频广告是否隐藏
     */
    private fun shouldHideWatchAd(): Boolean {
        logMessage("isHideWatchAd")
        // A missing config, or a missing or false isShow flag, hides the entry.
        val removeAd = removeAdConfig?.rewardRemoveAd
        val show = removeAd?.isShow ?: false
        // The config is serialised to JSON for the log only in debug builds.
        if (AppContextHolder.isDebug()) {
            logMessage(
                "isHideWatchAd show ad is " + show + " configBean " + Gson().toJson(
                    removeAdConfig
                )
            )
        }
        if (!show) {
            return true
        }
        // With the entry enabled, it is still hidden when any of the three entitlements is
        // present; e.g. isShow true with no purchases and no subscription returns false, so the
        // entry is shown.
        val isAllowRemoveAds = GooglePlayPurchaseHelper.hasNoAd()
        val isAllowUnlockAll = GooglePlayPurchaseHelper.hasUnlockAll()
        val isSubScribeVip = GooglePlayPurchaseHelper.hasActiveSubscription()
        logMessage("isAllow $isAllowRemoveAds isUnlockAll $isAllowUnlockAll isSubscribeVip $isSubScribeVip")
        val isAllowed = isAllowRemoveAds || isAllowUnlockAll || isSubScribeVip
        return isAllowed
    }

    /**
     * 观看广告按钮点击
     */
    private fun onWatchAdClick() {
        // Once keys this guard on the activity's toString and gets a span of 800 milliseconds: a
        // second tap within 800 ms of markDone returns early. markDone runs after the analytics
        // event, so taps later refused by the checks below still count.
        if (Once.beenDone(800L, this.toString())) {
            return
        }
        AnalysisManager.recordEvent(
            "LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6",
            "谷歌_" + AppContextHolder.getContext()
                .getString(R.string.app_name),
            sourceLocation
        )
        Once.markDone(this.toString())
        // 已解锁或已购买去广告时拦截
        val isAllowRewardAds = RemoveAdsHelper.isRewardUnlocked() ||
                GooglePlayPurchaseHelper.hasNoAd()
        if (isAllowRewardAds) {
            Logger.log("RemoveInterstitialAdsHelper", "点击-不满足去广告条件被拦截")
            ToastUtil2.show(AppUtil.getString(R.string.removeads_unlocked))
            return
        }
        // With no ad ready, a load is requested and the user is told none is available; the loaded
        // RxBus event later sets rewardLoaded and redraws the buttons.
        if (!rewardLoaded) {
            RewardAdManager.instance.load()
            Logger.log("RemoveInterstitialAdsHelper", "点击-没广告被拦截")
            ToastUtil2.show(AppUtil.getString(R.string.removeads_no_reward_ads))
            return
        }

        AiolosAnalysisManager.getInstance()
            .recordEvent("E56977B17_0A20_4DF7_9A54_B634B8250CF8")
        // No state is changed here; the page redraws when subscribeRewards receives a reward or
        // loaded event.
        RewardAdManager.instance.show()
    }

    /**
     * 展示最新状态
     */
    private fun refreshRewardState() {
        // Example: reward minutes 30, used 2 and max 5 give the formatted reward string followed
        // by " (2/5)".
        val maxMinutes = RemoveAdsHelper.getMaxMinutes()
        val rewardMinutes = RemoveAdsHelper.getRewardMinutes()
        val remainderTime = RemoveAdsHelper.getUsedMinutes()
        rewardTimeView?.text = resources.getString(
            R.string.removeads_reward_ads_free_time,
            rewardMinutes
        ) + " (${remainderTime}/${maxMinutes})"
        // 是否无广告了
        val shouldHide = shouldHideWatchAd()
        // When the entry is shown it has three button states: reward already unlocked (disabled,
        // unavailable text); ad loaded and remove-ads not owned (enabled, watch text); anything
        // else (disabled).
        if (!shouldHide) {
            if (RemoveAdsHelper.isRewardUnlocked()) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdView?.visibility = View.GONE
                unavailableView?.visibility = View.VISIBLE
            } else if (rewardLoaded && !GooglePlayPurchaseHelper.hasNoAd()) {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad)
                watchAdView?.visibility = View.VISIBLE
                unavailableView?.visibility = View.GONE
            } else {
                watchAdButton?.setBackgroundResource(R.drawable.removeads_no_ads_watch_ad_unenable)
                watchAdView?.visibility = View.GONE
                unavailableView?.visibility = View.VISIBLE
            }

            // The locked badge is INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (RemoveAdsHelper.isRewardUnlocked()) {
                vipBadge?.visibility = View.VISIBLE
            } else {
                vipBadge?.visibility = View.INVISIBLE
            }
            // Recorded on each refresh that shows the entry, including refreshes triggered by
            // reward, loaded and countdown events.
            AnalysisManager.recordEvent(
                "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224",
                "谷歌_" + AppContextHolder.getContext()
                    .getString(R.string.app_name),
                sourceLocation
            )
            successView?.visibility = View.GONE
        } else {
            // 移除广告了
            rewardTimeView?.visibility = View.GONE
            vipBadge?.visibility = View.GONE
            ribbonView?.visibility = View.INVISIBLE
            successView?.visibility = View.VISIBLE
        }

    }

    private fun logMessage(message: String) {
        RemoveAdsManager.logRemoveAd(message)
    }

    private fun unsubscribeRewards() {
        // Fields are set to null after release, so a second call does nothing.
        rewardSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
            rewardSubscription = null
        }
        loadedSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
            loadedSubscription = null
        }
    }

    private fun subscribeRewards() {
        // The reward handler consumes a reward only when isReward is true, but for every non-null
        // event it resets rewardLoaded and redraws, since a shown ad is no longer loaded.
        rewardSubscription = RxBus.get().autoUnRegister(
            RewardRxBean.TAG, RewardRxBean::class.java
        ).subscribe(object : Observer<RewardRxBean?> {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(t: RewardRxBean?) {
                t?.let {
                    if (t.isReward) {
                        // consumeReward runs before isRewardUnlocked is read, so the toast appears
                        // when this reward completes the unlock.
                        RemoveAdsHelper.consumeReward()
                        if (RemoveAdsHelper.isRewardUnlocked()) {
                            ToastUtil2.show(AppUtil.getString(R.string.removeads_unlocked))
                        }
                    }
                    setRewardLoaded(false)
                    refreshState(this@PurchaseActivity)
                }
            }
        })
        // The loaded channel uses a string tag with the primitive boolean type; its payload is
        // ignored, and any event marks the ad as ready.
        loadedSubscription = RxBus.get().autoUnRegister(
            "TAG_KEY_REWARD_LOADED", Boolean::class.javaPrimitiveType
        ).subscribe(object : Observer<Boolean?> {
            override fun onCompleted() {}

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(t: Boolean?) {
                setRewardLoaded(true)
                refreshState(this@PurchaseActivity)
            }
        })
    }

    private fun createRemoveAdsView(inflater: LayoutInflater): View {
        // Builds the single layout: the close button finishes the page, the shared remove-ads
        // section is bound and the price query starts.
        val binding = LayoutRemoveAdsPurchaseBinding.inflate(inflater)
        // 绑定点击事件
        val clickListener = View.OnClickListener { view ->
            onRemoveAdsButtonClick(binding, this@PurchaseActivity, view)
        }
        binding.closeButton.setOnTouchListener(ScaleTouchListener())
        binding.closeButton.setOnClickListener(clickListener)

        bindRemoveAdsView(binding.layoutRemoveAds, clickListener)
        // 查询商品价格
        val skuList = arrayListOf("remove_ads")
        // Errors are swallowed, so the loading view stays in place; the price is applied only when
        // a "remove_ads" entry comes back.
        GooglePlayPurchaseHelper.querySkuDetailsByIds(skuList,
            object : Observer<List<SkuDetailBean>> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                }

                override fun onNext(t: List<SkuDetailBean>?) {
                    t?.run {
                        val observable = this
                        for (bean in observable) {
                            if (bean.getSku() == "remove_ads") {
                                // UI work and its analytics event are posted through HandlerUtil;
                                // the return below exits onNext after the first match, because run
                                // is inline.
                                HandlerUtil.post {
                                    AnalysisManager.recordEvent(
                                        "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                        "谷歌_" + AppContextHolder.getContext()
                                            .getString(R.string.app_name),
                                        sourceLocation
                                    )
                                    binding.layoutRemoveAds.root.visibility = View.VISIBLE
                                    binding.layoutRemoveAds.loadingView.visibility = View.GONE
                                    binding.layoutRemoveAds.priceView.visibility = View.VISIBLE
                                    binding.layoutRemoveAds.priceView.text = bean.getPrice()
                                    // The owned state is applied after the price is set, so an
                                    // owner sees the owned view instead of the price.
                                    refreshRemoveAdsView(this@PurchaseActivity, binding.layoutRemoveAds)
                                }
                                return
                            }
                        }
                    }

                }
            })
        return binding.root
    }

    private fun createAllView(inflater: LayoutInflater): View {
        // Builds the combined layout; payListener is shared by both purchase buttons and closes
        // the page on success.
        val binding = LayoutRemoveAdsPurchaseAllBinding.inflate(inflater)
        val payListener = object : Observer<String> {
            override fun onNext(purchaseType: String) {
                finish()
                ToastUtil2.show(
                    AppUtil.getString(
                        R.string.bb_common_purchase_success
                    )
                )
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable) {
                ToastUtil2.show(AppUtil.getString(R.string.bb_common_purchase_fail))
            }
        }

        val clickListener = View.OnClickListener { view ->
            onAllButtonClick(binding, this@PurchaseActivity, payListener, view)
        }
        binding.closeButtonAll.setOnTouchListener(ScaleTouchListener())
        binding.closeButtonAll.setOnClickListener(clickListener)
        binding.unlockAllButton.setOnTouchListener(ScaleTouchListener())
        binding.unlockAllButton.setOnClickListener(clickListener)
        vipBadgeTarget = binding.unlockAllButton
        bindRemoveAdsView(binding.layoutRemoveAds, clickListener)

        // 查询商品价格
        val skuList = arrayListOf(
            "remove_ads", "unlock_all", "unlock_all2", "unlock_all3"
        )
        // Four product ids are queried. The loop posts an update for each remove_ads bean and
        // stops at the first unlock-all variant, whose id becomes purchaseSku.
        GooglePlayPurchaseHelper.querySkuDetailsByIds(skuList,
            object : Observer<List<SkuDetailBean>> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                }

                override fun onNext(t: List<SkuDetailBean>?) {
                    t?.run {
                        val observable = this
                        for (bean in observable) {
                            if (bean.getSku() == "remove_ads") {
                                HandlerUtil.post {
                                    binding.layoutRemoveAds.root.visibility = View.VISIBLE
                                    binding.unlockAllRibbon.visibility = View.VISIBLE
                                    binding.layoutRemoveAds.loadingView.visibility = View.GONE
                                    binding.layoutRemoveAds.priceView.visibility = View.VISIBLE
                                    binding.layoutRemoveAds.priceView.text = bean.getPrice()

                                    // 竖向产品 全家桶和去广告同时存在 去广告优先级高 隐藏全家桶
                                    if (App.getInstance().isVerticalProduct && binding.unlockAllSection.visibility == View.VISIBLE) {
                                        // On a vertical product this block hides the unlock-all
                                        // section if it is already visible; the unlock block does
                                        // the reverse check, so when both run, remove-ads wins
                                        // whichever runs first.
                                        showMessage(
                                            this@PurchaseActivity,
                                            "如果是竖屏产品，优先展示removeAd,隐藏removeAll"
                                        )
                                        binding.unlockAllSection.visibility = View.GONE
                                        binding.unlockAllRibbon.visibility = View.GONE
                                        AnalysisManager.recordEvent(
                                            "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083",
                                            "谷歌_" + AppContextHolder.getContext()
                                                .getString(R.string.app_name),
                                            sourceLocation
                                        )
                                    }
                                    refreshRemoveAdsView(
                                        this@PurchaseActivity,
                                        binding.layoutRemoveAds
                                    )
                                }
                            }

                            if (bean.getSku() == "unlock_all" || bean.getSku() == "unlock_all2" || bean.getSku() == "unlock_all3") {
                                HandlerUtil.post {
                                    binding.unlockAllSection.visibility = View.VISIBLE
                                    binding.unlockAllRibbon.visibility = View.VISIBLE
                                    ButtonAnimator.stopPulse(binding.unlockAllButton)
                                    ButtonAnimator.startPulse(binding.unlockAllButton)
                                    binding.unlockAllBadge.visibility = View.GONE
                                    binding.allPriceView.visibility = View.VISIBLE
                                    binding.allPriceView.text = bean.getPrice()
                                    // 竖向的产品
                                    if (App.getInstance().isVerticalProduct) {
                                        // Vertical products set the section's padding to zero.
                                        AutoLayoutHelper.scalePadding(binding.unlockAllSection, 0F, 0F, 0F, 0F, 0F, 0F)
                                    }
                                    // 竖向产品 去广告和全家桶同时存在 优先展示去广告，全家桶标记为隐藏
                                    if (App.getInstance().isVerticalProduct && binding.layoutRemoveAds.root.visibility == View.VISIBLE) {
                                        // The else branch records the unlock-all shown event only
                                        // when the section stays visible.
                                        showMessage(
                                            this@PurchaseActivity,
                                            "如果是竖屏产品，优先展示removeAd,隐藏removeAll"
                                        )
                                        binding.unlockAllSection.visibility = View.GONE
                                        binding.unlockAllRibbon.visibility = View.GONE
                                    } else {
                                        AnalysisManager.recordEvent(
                                            "L7F59A767_F1CF_6148_00F2_8807A3BC3282",
                                            "谷歌_" + AppContextHolder.getContext()
                                                .getString(R.string.app_name),
                                            sourceLocation
                                        )
                                    }
                                    // Ownership updates run after the price display, so the owned
                                    // states override it.
                                    updateAllState(this@PurchaseActivity, binding)
                                    refreshAllView(this@PurchaseActivity, binding)
                                }
                                // Set on the callback thread at once, before the posted UI block
                                // runs; the return then skips any later beans in the list.
                                purchaseSku = bean.getSku() ?: "unlock_all"
                                return
                            }
                        }
                    }
                }
            })
        return binding.root
    }

    /**
     * Releases the RxBus subscriptions, stops the unlock-all pulse, calls
     * RemoveAdsHelper.clearReward and turns off the transition animation before the activity
     * closes.
     */
    override fun finish() {
        unsubscribeRewards()
        ButtonAnimator.stopPulse(vipBadgeTarget)
        RemoveAdsHelper.clearReward()
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun initData() {
        super.initData()
        // A missing extra becomes an empty string, so the analytics calls receive a non-null
        // location.
        sourceLocation = intent.getStringExtra(sourceExtraKey) ?: ""
    }

    override fun createContentView(): View {
        val inflater = LayoutInflater.from(this)
        // The config must exist before either builder runs, because bindRemoveAdsView calls
        // shouldHideWatchAd, which reads it.
        removeAdConfig = RemoveAdEntryConfigBean.create()
        val unlockAllDialog = removeAdConfig?.unlockAllDialog
        val showUnlockAll = unlockAllDialog?.isShow ?: false
        val user = AgreementManager2.getUserAgreement()
        // The combined layout needs both a non-null user agreement and an enabled unlockAllDialog
        // flag; e.g. a null config, or isShow false, falls back to the single layout.
        return if (user != null && showUnlockAll) {
            createAllView(inflater)
        } else {
            createRemoveAdsView(inflater)
        }

    }

    override fun afterCreate() {
        super.afterCreate()
        AiolosAnalysisManager.getInstance()
            .recordEvent("E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED", sourceLocation)
        // 设置奖励加载状态
        rewardLoaded = RewardAdManager.instance.isLoaded
        // 监听剩余时间
        RemoveAdsHelper.setTimeListener(object : RemoveAdsHelper.TimeListener {
            // Countdown callbacks update views, so both hop to the main thread; onFinish redraws
            // the whole reward state.
            override fun onFinish() {
                AppUtil.runOnMain {
                    // 刷新观看视频广告状态
                    refreshState(this@PurchaseActivity)
                }
            }

            // Each tick writes the remaining-time label, ": " and the given time string into the
            // cached view.
            override fun onTick(time: String) {
                AppUtil.runOnMain {
                    val view = getRemainingTimeView(this@PurchaseActivity)
                    if (view != null) {
                        view.text = AppUtil.getString(
                            R.string.removeads_remaining_time
                        ) + ": " + time
                    }
                }
            }
        })
        // Order matters: margins are posted for after layout, the state is drawn with the
        // rewardLoaded value read above, and only after that do RxBus events start redrawing it.
        adjustViewMargins()
        refreshRewardState()
        subscribeRewards()
    }

}
