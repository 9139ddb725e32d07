/*
 * Declares the callback contract through which the shop module asks its host app for login checks,
 * payments, reward ads, legal pages, prices and locally stored layout JSON. Methods with default
 * bodies forward to the static methods of ShopCallbackDefaults, which do nothing or return an
 * empty string, null or false, so an implementer must supply only the abstract methods. Integer
 * constants name entry points, pay states, refresh phases, protocol placements and close reasons
 * shared with callers.
 */
package com.ralbetec.jalnoren.eshop;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * @Description: 通知
 */
public interface ShopCallback {
    /**
     * Entry-point codes 0 and 1, the same values as CloseReason.HOME and CloseReason.DETAIL.
     */
    int FROM_HOME = 0;
    int FROM_DETAIL = 1;
    /**
     * Pay-state codes 2, 3 and 4 equal CloseReason PURCHASED, VIP and LIMIT_FREE; 5 is
     * CloseReason.OTHER and not a pay state, and the ad state jumps to 6.
     */
    int PAY_STATE_PURCHASED = 2;
    int PAY_STATE_VIP = 3;
    int PAY_STATE_LIMIT_FREE = 4;
    int PAY_STATE_AD = 6;
    /**
     * Two refresh phase codes, 0 and 1.
     */
    int REFRESH_TYPE_IN = 0;
    int REFRESH_TYPE_FINISH = 1;

    /**
     * Annotation holding constants only; it declares no retention or value check, so any int
     * compiles where it is used, and NONE takes -1 so it cannot clash with the other codes.
     */
    @interface CloseReason{
        int NONE = -1;
        int HOME = 0;
        int DETAIL = 1;
        int PURCHASED = 2;
        int VIP = 3;
        int LIMIT_FREE = 4;
        int OTHER = 5;
    }

    /**
     * 关闭删除商城
     *
     * @param reason 关闭原因
     * @param isDetail  是否从详情页来的
     */
    default void onCloseShop(@CloseReason int reason, boolean isDetail) {
        // Forwards to ShopCallbackDefaults, whose body is empty, so closing does nothing unless an
        // implementer overrides this.
        ShopCallbackDefaults.onCloseShop(this, reason, isDetail);
    }

    /**
     * 关闭删除商城
     *
     * @param reason 业务端设置的关闭原因
     * @param isDetail  是否从详情页来的
     */
    @Deprecated
    default void onCloseShop(@Nullable String reason, boolean isDetail) {
        // The string variant is also a no-op by default and separate from the int overload, so
        // overriding one does not route calls made through the other.
        ShopCallbackDefaults.onCloseShop(this, reason, isDetail);
    }

    /**
     * The remaining abstract methods have no default and must be implemented by every host
     * callback.
     */
    boolean isShowContactUs();

    void onExposure(int moduleType, String productId);

    /**
     * 检查是否有登录状态
     *
     * @param success 已登录（非游客）
     * @param fail    未登录（游客）
     */
    void onVerify(@NotNull Function0<Unit> success, @NotNull Function0<Unit> fail);

    /**
     * 执行登录
     *
     * @param success 登录成功
     * @param fail    登录失败
     */
    void doLogin(@NotNull Function0<Unit> success, @NotNull Function0<Unit> fail);

    /**
     * 商城内容布局json字符串
     * 入口一定要调setShopDetailJsonFromLocal方法加在配置并且存到本地
     */
    default String getShopDetailJsonFromLocal() {
        // Defaults to an empty string, not null, so a reader gets empty JSON until an implementer
        // stores and returns the config.
        return ShopCallbackDefaults.getShopDetailJsonFromLocal(this);
    }

    /**
     * The default stores nothing, so getShopDetailJsonFromLocal keeps returning an empty string
     * unless both methods are overridden together.
     */
    default void setShopDetailJsonFromLocal(@NotNull String json) {
        ShopCallbackDefaults.setShopDetailJsonFromLocal(this, json);
    }

    default String getShopPageJsonFromLocal() {
        return ShopCallbackDefaults.getShopPageJsonFromLocal(this);
    }

    /**
     * Same pairing as the detail JSON: by default the page JSON is neither saved nor read back.
     */
    default void setShopPageJsonToLocal(String json) {
        ShopCallbackDefaults.setShopPageJsonToLocal(this, json);
    }

    /**
     * Defaults to null, meaning no network error configuration is supplied.
     */
    @Nullable
    default IErrorRes getNetErrorConfig() {
        return ShopCallbackDefaults.getNetErrorConfig(this);
    }

    void openProductPreview(String theme, String dataId, boolean isAutoPlay);

    /**
     * Values for the dataId argument of openProtocol: 0 for the bottom tab, 1 for the top banner.
     */
    public static final int PROTOCOL_TYPE_BOTTOM = 0; //底部标签
    public static final int PROTOCOL_TYPE_TOP_BANNER = 1; // 顶部banner

    /**
     * type:
     * 0 mine
     * 1 preference
     * 2 privacy
     * 3 userAgreement
     * <p>
     * dataId:
     * 0 公共 type+isVip+channelId
     * 其他/isDetail type +contentId+channelId
     *
     * @param dataId 0:底部标签 1:顶部banner
     */
    void openProtocol(String url, int type, int dataId);

    /**
     * Results come back asynchronously through the RxJava Consumer as a string-to-string map
     * rather than as a return value.
     */
    void getComProductInfo(List<String> hashSet, Consumer<Map<String, String>> callback);

    /**
     * Defaults to null, meaning no custom error layout is bound into the given parent.
     */
    @Nullable
    default IEshopErrorLayout bindErrorLayout(@NotNull ViewGroup parentForLayout) {
        return ShopCallbackDefaults.bindErrorLayout(this, parentForLayout);
    }

    /**
     * Defaults to null, meaning no custom loading layout is bound into the given parent.
     */
    @Nullable
    default IEshopLoading bindLoadingLayout(@NotNull ViewGroup parentForLayout) {
        return ShopCallbackDefaults.bindLoadingLayout(this, parentForLayout);
    }

    /**
     * 原站版购买检查当激活角色或者隐私规范有弹窗时需要重新请求支付信息
     *
     * @return true 需要重新请求支付信息
     */
    default boolean reloadPayInfo() {
        // Defaults to false, so pay information is not requested again unless overridden.
        return ShopCallbackDefaults.reloadPayInfo(this);
    }

    /**
     * 是否需要限制内存使用
     */
    boolean needLimitMemoryUsage();

    void onTransactionRecord(Activity activity, boolean isPad);

    void onUserFeedback(Activity activity);

    void onTermsOfService(Activity activity);

    void onPrivacyPolicy(Activity activity);

    void openVipCenter();

    void onRestorePurchases(Activity activity);

    /**
     * 多主页状态下是否展示恢复购买按钮
     *
     * @return true 显示按钮 false 不显示
     */
    boolean isShowRestore();

    /**
     * 是否是买断制app
     *
     * @return true 买断制；
     */
    boolean haveSubscribe();

    /**
     * The reason must be non-null per its annotation, even on success.
     */
    void onPayCallback(int action, boolean isSuccess, @NotNull String reason);

    void gameCallback(@NotNull EshopUnlockBean bean);

    /**
     * 购买
     *
     * @param payData  订单数据
     */
    void onPay(Activity activity, @Nullable EshopPayDataBean payData, EshopAnalyse model);

    boolean hasCache();

    /**
     * 同步用户信息
     */
    default void synUserInfo(int eventType, @Nullable String userInfo) {
        // The default ignores both the event type and the user info.
        ShopCallbackDefaults.synUserInfo(this, eventType, userInfo);
    }

    /**
     * 获取后端下发的价格
     *
     * @param goodsId 商品id
     * @return 商品价格
     */
    String getPrice(String goodsId);

    /**
     * 申请游戏中赠送的房子与皮肤、
     *
     */
    void giftDelivery();

    /**
     * 注册未读数量监听
     *
     * @param block 未读数量回调
     */
    default void registerUnreadNumber(@NotNull Function1<? super Integer, Unit> block) {
        // The default never keeps the block, so it is never invoked unless an implementer
        // overrides this together with unregisterUnreadNumber.
        ShopCallbackDefaults.registerUnreadNumber(this, block);
    }

    /**
     * 取消未读数量监听
     *
     */
    default void unregisterUnreadNumber() {
        // The default has nothing to remove, matching the no-op registration.
        ShopCallbackDefaults.unregisterUnreadNumber(this);
    }


    /**
     * 预加载激励视频
     */
    void preloadRewardVideo();

    /**
     * 在试玩页面点击展示激励视频，单独加载避免卡顿、
     *
     * @param isNeedLoading        是否需要展示loading框
     * @param onRewardedLoadSucess true 广告加载完成后继续展示广告;false 加载完成不展示广告
     */
    boolean showRewordVideo(boolean isNeedLoading, boolean onRewardedLoadSucess);

    /**
     * 激励视频广告状态
     *
     * @param isSuccess true 成功
     */
    void onRewardResult(boolean isSuccess) throws JSONException;

    /**
     * 当前激励视频是否已经预加载完成
     *
     * @return true 已经预加载完成
     */
    boolean isRewardLoad();

}
