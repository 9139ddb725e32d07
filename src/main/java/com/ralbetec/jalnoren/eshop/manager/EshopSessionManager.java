/*
 * Decides how a purchase request for shop content proceeds and which pay code an item shows.
 * toPay2 is the entry point. It records a trace, then stops at the first early outcome (no
 * network, not logged in, VIP, already bought, limit free) and reports each one through the shared
 * ShopCallback. Otherwise it hands off to the callback's pay flow, optionally behind a parent
 * check. Login and verification run through pairs of success and failure functions, and the
 * success ones resume the flow. getPayCode and getPurchasedModules share extraModuleIds, which in
 * the international app is filled once from product lookups until reset clears it.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataSource;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jonathanfinerty.once.Once;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EshopSessionManager {
    /**
     * Volatile so that the unlocked read in getInstance never sees a partly built object.
     */
    public static volatile EshopSessionManager instance;
    public static final String TAG = "EshopPayManager";
    /**
     * Once tag marked after a parent check succeeds in verifyThenPay.
     */
    public static final String VERIFY_SUCCESS_KEY = TAG + "_VERIFY_SUCCESS";
    public final AccountDataSource accountDataSource;
    public final ShopCallback callback;
    /**
     * Module IDs taken from purchased products; copy-on-write, so getPurchasedModules can iterate
     * it while addPurchasedModule appends.
     */
    public final CopyOnWriteArrayList<String> extraModuleIds;
    /**
     * Set once loadExtraModules finishes; only reset clears it, which allows the product lookup to
     * run again.
     */
    public boolean productsLoaded;
    public PayDataSource payDataSource;

    /**
     * The callback reference is read once here, so a callback set on ShopManager later is not seen
     * by this instance.
     */
    public EshopSessionManager() {
        extraModuleIds = new CopyOnWriteArrayList<>();
        accountDataSource = AccountDataFactory.get().create();
        callback = ShopManager.INSTANCE.getCallback();
        extraModuleIds.clear();
        payDataSource = PayDataFactory.getInstance().create();
    }

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner check stops
     * two racing threads from both constructing.
     */
    public static EshopSessionManager getInstance() {
        if (instance == null) {
            synchronized (EshopSessionManager.class) {
                if (instance == null) {
                    instance = new EshopSessionManager();
                }
            }
        }
        return instance;
    }

    public void toPay2(Activity activity, EshopPayDataBean bean, final EshopAnalyse analyse, boolean needVerify) {
        if (activity == null) return;
        EshopLogUtil.d(TAG, "toPay() called with: activity = [" + activity + "], bean = [" + JsonUtil.toJson(bean)
                + "], analyse = [" + analyse + "], verify = [" + needVerify + "]");
        // The trace is created before any early return, so every outcome below, including the
        // network error, follows a created trace.
        EshopPurchaseTraceManager.get().getImp().createTraceData(analyse);
        if (!NetUtil.isNetActive()) {
            handleNetError(analyse);
            return;
        }
        // When not logged in, the whole decision is deferred: after a successful login toPay2 runs
        // again with pay data fetched afresh.
        if (!accountDataSource.isLogin()) {
            loginThenPay(activity, analyse, bean, needVerify);
            return;
        }
        if (accountDataSource.isVip()) {
            if (ShopManager.INSTANCE.isInternationalApp())
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            else
                ToastUtil.showToastShort("已为您解锁该内容");
            if (this.callback != null) {
                this.callback.onPayCallback(3, true, "VIP解锁");
            }
            return;
        }
        // A pay state of 3 is treated as already bought, with callback code 2; getPayCode also
        // returns 3 for this state.
        if (bean.getPayState() == 3) {
            if (ShopManager.INSTANCE.isInternationalApp())
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            else
                ToastUtil.showToastShort("您已购买过该内容");
            if (this.callback != null) {
                this.callback.onPayCallback(2, true, "已购买解锁");
            }
            return;
        }
        // The limit-free unlock applies only to origin goods type 0 with discount type -1, so a
        // discounted item flagged limit free still goes on to payment.
        if (bean.getOriginGoodsType() == 0 && bean.getDiscountType() == -1 && checkLimitFree(bean.isLimitFree(), bean.getUserType())) {
            if (ShopManager.INSTANCE.isInternationalApp())
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            else
                ToastUtil.showToastShort("已为您解锁该内容");
            if (this.callback != null) {
                this.callback.onPayCallback(4, true, "限免解锁");
            }
            return;
        }
        // With no callback set, the checks above still show toasts but no payment or verification
        // starts, and the call ends silently.
        if (this.callback != null) {
            if (needVerify) {
                EshopLogUtil.e(TAG, "支付-打开验证框");
                verifyThenPay(activity, bean, analyse);
            } else {
                this.callback.onPay(activity, bean, analyse);
            }
        }
    }

    // 校验限免
    public boolean checkLimitFree(boolean isLimitFree, int userType) {
        if (!isLimitFree) return false;

        // The international app ignores userType, so any limit-free item counts as free.
        if (ShopManager.INSTANCE.isInternationalApp()) return true;

        // For example, userType 1 with hasPay() false returns true, while userType 2 for the same
        // account returns false; any other value returns false.
        switch (userType) {
            case 0: // 全部用户
                return true;
            case 1: // 未付费用户
                return !accountDataSource.hasPay();
            case 2: // 已付费用户
                return accountDataSource.hasPay();
            default:
                return false;
        }
    }

    // 获取支付类型
    public int getPayCode(@Nullable EshopPayDataBean dataBean, @Nullable String sign) {
        // Checks run in a fixed order: a null bean gives 0, then VIP, an empty module list, pay
        // states 3 and 2, and only after that the per-module ownership check.
        if (dataBean == null) return 0;
        if (accountDataSource.isVip()) {
            EshopLogUtil.d(TAG, "是会员");
            return 2;
        }
        if (dataBean.getModuleIdList().isEmpty()) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }
        if (dataBean.getPayState() == 3) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }
        if (dataBean.getPayState() == 2) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 2;
        }
        List<String> purchasedModules = getPurchasedModules();
        // A null list is treated as empty, so every module of the item counts as not yet owned.
        if (purchasedModules == null) purchasedModules = new ArrayList<>();
        List<String> moduleIdList = dataBean.getModuleIdList();
        List<String> hasBuy = new ArrayList<>();
        // hasBuy collects the modules not yet owned. For example, modules [a,b] with owned [a]
        // give [b] and checking continues; owned [a,b] give an empty list and the result is 3.
        for (String s : moduleIdList) {
            if (!purchasedModules.contains(s)) hasBuy.add(s);
        }
        if (hasBuy.isEmpty()) return 3;
        // The sign markers are tested in the order discount, new, hot, each by its English or
        // Chinese keyword, and the first match wins. They take precedence over the limit-free,
        // free-config and discount checks below, so the sign "new hot" returns 7 even for a
        // limit-free item.
        if (!TextUtils.isEmpty(sign)) {
            if (sign.contains("discount") || sign.contains("限时打折")) {
                return 9;
            }
            if (sign.contains("new") || sign.contains("新")) {
                return 7;
            }
            if (sign.contains("hot") || sign.contains("热")) {
                return 8;
            }
        }

        if (dataBean.getOriginGoodsType() == 0) {
            if (checkLimitFree(dataBean.isLimitFree(), dataBean.getUserType())) {
                return 1;
            }
            if (hasFreeConfig(dataBean.getLocalFreeConfig())) {
                return 6;
            }
            // A pay state of 10 returns 10 even when the discount type is -1.
            if (dataBean.getDiscountType() != -1 || dataBean.getPayState() == 10) {
                EshopLogUtil.test("特惠购买");
                return 10;
            }
        }

        // Any other case returns the pay state unchanged, so the codes above and raw pay states
        // share one value space.
        return dataBean.getPayState();
    }

    public final boolean hasFreeConfig(@Nullable GameFreeConfigBean config) {
        // A null config or a free type of -1 both mean there is no free configuration.
        return config != null && config.getFreeType() != -1;
    }

    public final void handleNetError(EshopAnalyse analyse) {
        ToastUtil.showToastShort(R.string.eshop_net_error);
        SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("无网络"));
        EshopAioManager.recordPayFail("无网络");
        EshopPurchaseTraceManager.get().getImp().onNetError();
    }

    /**
     * The domestic app returns the account's list as it is. The international app appends the
     * module IDs of bought products: purchased [p1], where p1 lists modules [m1,m2], yields
     * [p1,m1,m2].
     */
    public List<String> getPurchasedModules() {
        if (!ShopManager.INSTANCE.isInternationalApp()) {
            return accountDataSource.getPurchasedModule();
        }
        List<String> purchasedModules = accountDataSource.getPurchasedModule();
        if (purchasedModules != null) {
            loadExtraModules(purchasedModules);
            // Appends to the list returned by the account source, including IDs added through
            // addPurchasedModule.
            purchasedModules.addAll(this.extraModuleIds);
        } else {
            purchasedModules = new ArrayList<>();
        }
        EshopLogUtil.e(TAG, "谷歌-已经购买商品数据是->", JsonUtil.toJson(purchasedModules));
        return purchasedModules;
    }

    /**
     * After this, the next international getPurchasedModules call runs the product lookup again
     * from an empty extra list.
     */
    public void reset() {
        try {
            productsLoaded = false;
            extraModuleIds.clear();
            productsLoaded = false;
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
    }

    public void addPurchasedModule(String id) {
        try {
            // Empty IDs and IDs already present are skipped, so the list holds each ID at most
            // once through this path.
            if (!TextUtils.isEmpty(id) && !extraModuleIds.contains(id)) {
                extraModuleIds.add(id);
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
    }

    /**
     * Public entry that resumes payment without a parent check after login.
     */
    public final void loginThenPay(Activity activity, final EshopAnalyse analyse, EshopPayDataBean dataBean) {
        loginThenPay(activity, analyse, dataBean, false);
    }

    private void loginThenPay(Activity activity, final EshopAnalyse analyse, EshopPayDataBean dataBean, boolean needVerify) {
        EshopLogUtil.e(TAG, "开始登录");
        if (this.callback != null) {
            this.callback.doLogin(
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Data is refreshed before the pay data is read again below, so the
                            // rerun of toPay2 sees the account state after login.
                            ShopManager.INSTANCE.refreshData();
                            if (analyse.isHomePage()) {
                                SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("登录成功"));
                                EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录成功");
                            } else {
                                SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录成功"));
                            }
                            // Re-reading by good ID means a purchase or VIP status gained with the
                            // login is caught by toPay2's early checks.
                            EshopPayDataBean payDataBean = payDataSource.getPayData(dataBean.getGoodId());
                            // needVerify is passed through, so the payment that resumes after
                            // login keeps the parent check the caller requested.
                            toPay2(activity, payDataBean, analyse, needVerify);
                            return null;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (analyse.isHomePage()) {
                                SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("登录失败"));
                                EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录失败");
                            } else {
                                SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录失败"));
                            }
                            // Any login failure is recorded as a pay failure with the
                            // cancelled-login message.
                            SharjahEventManager.get().recordPayFail(analyse.getFromPage(), analyse.getPayEventWithFailMsg("用户取消登录"));
                            EshopAioManager.recordPayFail("用户取消登录");
                            return null;
                        }
                    }
            );
        }
    }

    /**
     * Synchronized together with productsLoaded, so concurrent callers run the lookup at most once
     * per reset. If a lookup throws, productsLoaded stays false and the next call tries again.
     */
    public synchronized void loadExtraModules(@NonNull List<String> inAppIds) {
        try {
            if (this.productsLoaded) return;
            for (String inAppId : inAppIds) {
                // Each purchased ID is looked up as an in-app product, and its module IDs, when
                // present, join extraModuleIds.
                ProductDetailBean bean = ShopGoodsManager.instance.findProductByInAppId(inAppId);
                if (bean != null && bean.getModuleIDList() != null) {
                    extraModuleIds.addAll(bean.getModuleIDList());
                }
            }
            this.productsLoaded = true;
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }
    }

    public final void verifyThenPay(Activity activity, EshopPayDataBean bean, final EshopAnalyse analyse) {
        // Uses callback without a null check; toPay2 calls this only inside its callback null
        // check.
        this.callback.onVerify(
                new Function0<Unit>() {
                    public Unit invoke() {
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证成功"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"));
                        }

                        callback.onPay(activity, bean, analyse);
                        // save verify success
                        Once.markDone(VERIFY_SUCCESS_KEY);
                        return null;
                    }
                },
                new Function0<Unit>() {
                    public Unit invoke() {
                        if (analyse.isHomePage()) {
                            SharjahEventManager.get().recordHomeItemClickFeedback(analyse.getActionEvent("家长验证失败"));
                            EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败");
                        } else {
                            SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"));
                        }
                        // A failed parent check counts as a pay failure as well as click feedback,
                        // the same way a cancelled login does.
                        SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("家长验证失败"));
                        EshopAioManager.recordPayFail("家长验证失败");
                        return null;
                    }
                }
        );
    }
}
