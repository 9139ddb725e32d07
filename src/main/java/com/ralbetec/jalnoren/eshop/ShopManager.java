/*
 * Singleton, INSTANCE, that opens the shop, detail and transaction-record screens, holds the host
 * app's ShopCallback and broadcasts refresh requests. Opening the shop or detail screen first
 * resets the session and, when a config is given, hands its Sharjah config and the config itself
 * to shared managers before the activity starts. getCallback falls back to a built-in callback
 * whose methods do nothing or return an empty string, null or false, so callers never receive
 * null. Refreshes travel as Action objects posted on the HOME_REFRESH_ACTION RxBus channel.
 */
package com.ralbetec.jalnoren.eshop;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.detail.ui.EshopDetailActivity;
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.page.record.TransactionRecordsActivity;
import com.ralbetec.jalnoren.eshop.page.shop.EshopActivity;
import com.ralbetec.jalnoren.eshop.page.shop.bean.Action;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * @Description: 管理
 */
public class ShopManager {
    /**
     * Eagerly created shared instance; the callback, fallback and shop-center flag below are
     * per-instance state.
     */
    public static final ShopManager INSTANCE = new ShopManager();

    /**
     * Changed only through setShopCenterState; opening a screen here does not set it.
     */
    private boolean isInShopCenter = false;

    /**
     * Does nothing while no host callback is set, even though getCallback would return the
     * fallback. With a host callback whose hasCache is true the goods manager is fully reset;
     * otherwise only its page data is dropped.
     */
    public void clearData() {
        if (callback != null) {
            if (callback.hasCache()) {
                ShopGoodsManager.instance.reset();
            } else {
                ShopGoodsManager.instance.pageData = null;
            }
        }
    }

    public boolean isInternationalApp() {
        return BBAppHelper.isInternationalApp();
    }

    /**
     * 打开商城,入口page带参数调用
     */
    public void openShopActivity(Activity activity, @Nullable EshopConfigBean configBean) {
        // The config is serialized for the log line even when it is null.
        EshopLogUtil.test("ShopManager:进入首页的参数：" + JsonUtil.toJson(configBean));
        // Order matters: the session is reset, then the config is stored, then the activity is
        // started.
        EshopSessionManager.getInstance().reset();
        // A null config skips both stores, leaving any earlier Sharjah bean and remote config in
        // place, while the null is still passed on to the activity.
        if (configBean != null) {
            SharjahEventManager.get().setSharjahBean(configBean.getSharjahConfig());
            RemoteConfigCache.getInstance().setConfig(configBean);
        }

        EshopActivity.Companion.start(activity, configBean);

        // Called right after starting the activity, as Android requires, so the fade animations
        // replace the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void openShopDetailActivity(Activity activity, EshopConfigBean configBean) {
        EshopLogUtil.test("ShopManager:进入详情页的参数：" + JsonUtil.toJson(configBean));
        EshopSessionManager.getInstance().reset();
        if (configBean != null) {
            SharjahEventManager.get().setSharjahBean(configBean.getSharjahConfig());
            RemoteConfigCache.getInstance().setConfig(configBean);
        }
        EshopDetailActivity.start(activity, configBean, -1);

        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The map is serialized to JSON and passed under the "json" extra; this overload sends no
     * isFromPc extra.
     */
    public void openShopRecordsActivity(Activity activity, Map<String, List<String>> list) {
        Intent intent = new Intent(activity, TransactionRecordsActivity.class);
        intent.putExtra("json", JsonUtil.toJson(list));
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Same as the two-argument overload plus the isFromPc boolean extra.
     */
    public void openShopRecordsActivity(Activity activity, Map<String, List<String>> list, boolean isFromPc) {
        Intent intent = new Intent(activity, TransactionRecordsActivity.class);
        intent.putExtra("json", JsonUtil.toJson(list));
        intent.putExtra("isFromPc", isFromPc);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Host-supplied callback; null until setCallback is called and can be set back to null.
     */
    private ShopCallback callback = null;
    /**
     * Built-in fallback: the methods with interface defaults forward to ShopCallbackDefaults as
     * the interface would, except the string onCloseShop, whose body is empty; the rest return
     * false or null or do nothing.
     */
    private ShopCallback defaultCallback = new ShopCallback() {
        @Override
        public void onCloseShop(int reason, boolean isDetail) {
            ShopCallbackDefaults.onCloseShop(this, reason, isDetail);
        }

        @Override
        public void onCloseShop(@Nullable String reason, boolean isDetail) {

        }

        @Override
        public boolean isShowContactUs() {
            return false;
        }

        @Override
        public void onExposure(int moduleType, String productId) {

        }

        @Override
        public void onVerify(@NonNull Function0<Unit> success, @NonNull Function0<Unit> fail) {

        }

        @Override
        public void doLogin(@NonNull Function0<Unit> success, @NonNull Function0<Unit> fail) {

        }

        @Override
        public String getShopDetailJsonFromLocal() {
            return ShopCallbackDefaults.getShopDetailJsonFromLocal(this);
        }

        @Override
        public void setShopDetailJsonFromLocal(String json) {
            ShopCallbackDefaults.setShopDetailJsonFromLocal(this, json);
        }

        @Override
        public String getShopPageJsonFromLocal() {
            return ShopCallbackDefaults.getShopPageJsonFromLocal(this);
        }

        @Override
        public void setShopPageJsonToLocal(String json) {
            ShopCallbackDefaults.setShopPageJsonToLocal(this, json);
        }

        @Override
        public IErrorRes getNetErrorConfig() {
            return ShopCallbackDefaults.getNetErrorConfig(this);
        }

        @Override
        public void openProductPreview(String theme, String dataId, boolean isAutoPlay) {
        }

        @Override
        public void openProtocol(String url, int type, int dataId) {
        }

        @Override
        public void getComProductInfo(List<String> hashSet, Consumer<Map<String, String>> callback) {

        }

        @Override
        public IEshopErrorLayout bindErrorLayout(ViewGroup parentForLayout) {
            return ShopCallbackDefaults.bindErrorLayout(this, parentForLayout);
        }

        @Override
        public IEshopLoading bindLoadingLayout(ViewGroup parentForLayout) {
            return ShopCallbackDefaults.bindLoadingLayout(this, parentForLayout);
        }

        @Override
        public boolean reloadPayInfo() {
            return ShopCallbackDefaults.reloadPayInfo(this);
        }

        @Override
        public boolean needLimitMemoryUsage() {
            return false;
        }

        @Override
        public void onTransactionRecord(Activity activity, boolean isPad) {

        }

        @Override
        public void onUserFeedback(Activity activity) {

        }

        @Override
        public void onTermsOfService(Activity activity) {

        }

        @Override
        public void onPrivacyPolicy(Activity activity) {

        }

        @Override
        public void openVipCenter() {

        }

        @Override
        public void onRestorePurchases(Activity activity) {

        }

        @Override
        public boolean isShowRestore() {
            return false;
        }

        @Override
        public boolean haveSubscribe() {
            return false;
        }

        @Override
        public void onPayCallback(int action, boolean isSuccess, @NonNull String reason) {

        }

        @Override
        public void gameCallback(@NonNull EshopUnlockBean unlockBean) {

        }

        @Override
        public void onPay(Activity activity, @Nullable EshopPayDataBean payData, EshopAnalyse model) {

        }

        @Override
        public boolean hasCache() {
            return false;
        }

        @Override
        public void synUserInfo(int eventType, String userInfo) {
            ShopCallbackDefaults.synUserInfo(this, eventType, userInfo);
        }

        @Override
        public String getPrice(String goodsId) {
            // Returns null, unlike the JSON getters, which return empty strings.
            return null;
        }

        @Override
        public void giftDelivery() {

        }

        @Override
        public void registerUnreadNumber(Function1 block) {
            ShopCallbackDefaults.registerUnreadNumber(this, block);
        }

        @Override
        public void unregisterUnreadNumber() {
            ShopCallbackDefaults.unregisterUnreadNumber(this);
        }

        @Override
        public void preloadRewardVideo() {

        }

        @Override
        public boolean showRewordVideo(boolean isNeedLoading, boolean onRewardedLoadSucess) {
            return false;
        }

        // This override omits the JSONException throws clause that the interface method declares.
        @Override
        public void onRewardResult(boolean isSuccess) {

        }

        @Override
        public boolean isRewardLoad() {
            return false;
        }
    };

    /**
     * Passing null makes getCallback return the built-in fallback again.
     */
    public void setCallback(ShopCallback callback) {
        this.callback = callback;
    }

    @NonNull
    public ShopCallback getCallback() {
        // Falls back instead of returning null, so getCallback honours its NonNull annotation.
        if (callback == null) {
            return defaultCallback;
        }
        return callback;
    }

    public void setShopCenterState(boolean isInShopCenter) {
        this.isInShopCenter = isInShopCenter;
    }

    public boolean isInShopCenter() {
        return isInShopCenter;
    }

    /**
     * Posts key KEY_REFRESH_ITEM with tag TAG_REFRESH_ALL_ITEM; refreshData(tag) sends the same
     * key with the caller's tag instead.
     */
    public void refreshData() {
        RxBus.get().post("HOME_REFRESH_ACTION", new Action("KEY_REFRESH_ITEM", "TAG_REFRESH_ALL_ITEM"));
    }

    public void refreshData(String tag) {
        RxBus.get().post("HOME_REFRESH_ACTION", new Action("KEY_REFRESH_ITEM", tag));
    }

    /**
     * Same all-items tag but a distinct key, so subscribers can tell a network-change refresh from
     * an ordinary one.
     */
    public void refreshDataWhenNetChange() {
        RxBus.get().post("HOME_REFRESH_ACTION", new Action("KEY_REFRESH_ITEM_WHEN_NET_CHANGE", "TAG_REFRESH_ALL_ITEM"));
    }

    /**
     * The goods id travels as the tag, giving exactly the Action that refreshData(goodsId) would
     * post.
     */
    public void refreshDataWithGoodsId(String goodsId) {
        RxBus.get().post("HOME_REFRESH_ACTION", new Action("KEY_REFRESH_ITEM", goodsId));
    }

    /**
     * Posts the same Action as refreshDataWithGoodsId, so subscribers cannot tell the two calls
     * apart.
     */
    public void refreshSingleModule(String goodsId) {
        RxBus.get().post("HOME_REFRESH_ACTION", new Action("KEY_REFRESH_ITEM", goodsId));
    }

}
