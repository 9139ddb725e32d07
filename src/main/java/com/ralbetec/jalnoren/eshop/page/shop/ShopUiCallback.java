/*
 * Handles the shop page's user actions: clicks on goods and on their pay buttons, plus menu
 * actions such as transaction records, restore, terms, privacy and feedback. Most handlers play a
 * click sound, and goods clicks are recorded in both SharjahEventManager and EshopAioManager. An
 * integer goods state then routes the click to payment through EshopSessionManager, to free try,
 * to an unlock passed to the host ShopCallback, or to a toast. The host activity must be supplied
 * through setActivity first, and each unlock sets the unlocked flag and finishes that activity.
 */
package com.ralbetec.jalnoren.eshop.page.shop;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;
import com.ralbetec.jalnoren.eshop.manager.SoundEffectPlayer;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback;
import com.ralbetec.jalnoren.eshop.utils.CommonUtil;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

public class ShopUiCallback implements GoodsPayCallback {

    public static final String logTag = "UiCallbackImp";

    public static volatile ShopUiCallback instance;
    /**
     * Weak, so a finished activity can be collected; get() then returns null, which safeFinish
     * tolerates.
     */
    public WeakReference<Activity> activityRef;
    public final ShopCallback callback;

    public ShopUiCallback() {
        // Read once here, so a host callback registered with ShopManager after construction is not
        // seen by this object; every use checks it for null.
        callback = ShopManager.INSTANCE.getCallback();
    }

    @Override
    public void showRestoreDialog() {
        // Records a "关闭页面" (close page) feedback event in both trackers, then finishes whichever
        // activity is on top rather than the one in activityRef.
        SharjahEventManager.get().recordHomeItemClickFeedback(new SharjahEvent(null, null, null, null, "关闭页面", null, null, null, null, null, null, null, null));
        EshopAioManager.recordHomeItemClickFeedback(null, "关闭页面");
        AppContextHolder.getTopActivity().finish();
    }

    @Override
    public void dismissDialog() {
        // Fast repeated taps are dropped before any sound or callback, here and in the other menu
        // handlers.
        if (CommonUtil.isFastDoubleClick()) return;
        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        EshopLogUtil.d(logTag, "onTransactionRecord");
        if (callback != null) {
            // Forwards to the host's transaction record handler with the activity held in
            // activityRef.
            callback.onTransactionRecord(activityRef.get(), false);
        }
    }

    @Override
    public void onPayFailed() {
        if (CommonUtil.isFastDoubleClick()) return;

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        EshopLogUtil.d(logTag, "onRestorePurchases");

        if (callback != null) {
            // Forwards to the host's restore purchases handler.
            callback.onRestorePurchases(activityRef.get());
        }
    }

    @Override
    public void onRestoreSuccess() {
        if (CommonUtil.isFastDoubleClick()) return;

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        EshopLogUtil.d(logTag, "onPrivacyPolicy");

        if (callback != null)
            callback.onTermsOfService(activityRef.get());
    }

    @Override
    public void showLoading() {
        if (CommonUtil.isFastDoubleClick()) return;

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        EshopLogUtil.d(logTag, "onPrivacyPolicy");

        if (callback != null)
            callback.onPrivacyPolicy(activityRef.get());
    }

    @Override
    public void hideLoading() {
        if (CommonUtil.isFastDoubleClick()) return;

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        EshopLogUtil.d(logTag, "onUserFeedback");

        if (callback != null)
            callback.onUserFeedback(activityRef.get());
    }

    @Override
    public void onGoodsStateChanged(int payState, @NonNull String animationStyle,
                                    @NonNull final GoodsData data,
                                    @Nullable final View view) {

        // There is no fast-double-click guard here; every call plays the sound and records an
        // image ("图片") click before the state chooses the feedback label.
        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());

        SharjahEventManager.get().recordHomeItemClick(data.getClickEvent("图片"));
        EshopAioManager.recordHomeItemClick(data.getAioInfo(), "图片");

        // State 1 (limited-time free) and any unlisted state both open the goods detail and differ
        // only in the recorded feedback label; state 5, which computeGoodsLabel returns when the
        // app is too old, shows a version toast instead.
        switch (payState) {
            // 限免
            case 1: {
                EshopAioManager.recordHomeItemClickFeedback(data.getAioInfo(), "限免");
                SharjahEventManager.get().recordHomeItemClickFeedback(data.getClickFeedbackAction("限免"));
                if (view != null) {
                    openGoodsDetail(data.getGoodsId(), data.getModuleId(), view);
                }
                break;
            }
            // 商品版本不匹配
            case 5: {
                EshopAioManager.recordHomeItemClickFeedback(data.getAioInfo(), "商品版本不匹配");
                SharjahEventManager.get().recordHomeItemClickFeedback(data.getClickFeedbackAction("商品版本不匹配"));
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            }
            default: {
                EshopAioManager.recordHomeItemClickFeedback(data.getAioInfo(), "进入详情");
                SharjahEventManager.get().recordHomeItemClickFeedback(data.getClickFeedbackAction("进入详情"));
                if (view != null) {
                    openGoodsDetail(data.getGoodsId(), data.getModuleId(), view);
                }
                break;
            }
        }
    }

    @Override
    public void onGoodsSelected(@NonNull GoodsData data) {
        if (CommonUtil.isFastDoubleClick()) return;
        SharjahEventManager.get().recordHomeItemClick(data.getClickEvent("图片"));
        EshopAioManager.recordHomeItemClick(data.getAioInfo(), "图片");

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());
        if (callback != null) {
            // The goods id is used as a protocol address; ids containing "openGoodsPage" are
            // ignored, after the click has already been recorded and the sound played.
            String url = data.getId();
            if (url.contains("openGoodsPage")) return;

            callback.openProtocol(url, 1, 0);
        }
    }

    /**
     * 打开商品详情，默认不做处理
     */
    public void openGoodsDetail(@NonNull String goodsId, @NonNull String moduleId, @NonNull View view) {
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    /**
     * Set true on every unlock path in bindPayButton before safeFinish runs, so isUnlocked()
     * already reports true when the page closes.
     */
    public boolean unlocked = false;

    public void setUnlocked(boolean unlockState) {
        unlocked = unlockState;
    }

    public void setActivity(Activity activity) {
        // Must be called before the menu and pay handlers, which dereference activityRef directly.
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean isPayEnabled() {
        return false;
    }

    @Override
    public void bindPayButton(@NonNull View btn,
                              int state,
                              @Nullable EshopPayDataBean msg,
                              @Nullable String sign,
                              @Nullable GoodsData goods,
                              @NonNull String animationStyle,
                              @NonNull String buttonText) {

        EshopLogUtil.test(logTag, "onGoodsPayButtonClick() called with: state = [" + state + "], payDataBean = [" + msg + "], moduleId = [" + sign + "], goods = [" + goods + "], btnState = [" + animationStyle + "], goodsState = [" + buttonText + "]");
        // Without goods nothing is recorded or played, since the tracking event is built from its
        // fields.
        if (goods == null)
            return;

        final SharjahEvent buttonEvent = SharjahEvent.CREATE.clickV2(goods.getGoodsId(), goods.getGoodsName(), goods.getStyle(), "按钮", buttonText, animationStyle, goods.getLocalProductPlace());

        SoundEffectPlayer.INSTANCE.playClickSound(AppContextHolder.getContext());

        SharjahEventManager.get().recordHomeItemClick(buttonEvent);

        EshopAioManager.recordHomeItemClick(goods.getAioInfo(), "按钮");

        // States 4 and 7 to 10 start a payment through toPay2 with activityRef's activity. States
        // 1, 2 and 3 unlock through the host callback with unlock types 2, 0 and 1 and close the
        // page. State 5 shows the version toast, 6 tries free play, and any other state is logged
        // as unknown.
        switch (state) {
            case 4:
            case 7:
            case 8:
            case 9:
            case 10: {
                EshopAnalyse eshopAnalyse = new EshopAnalyse(true, goods.getPayEvent("商城首页"), goods.getClickFeedbackAction(""), goods.getAioInfo());
                EshopSessionManager.getInstance().toPay2(activityRef.get(), msg, eshopAnalyse, true);
                break;
            }

            // 限免
            case 1: {
                // A null pay bean ends state 1 silently, after the button click was recorded but
                // before any feedback event.
                if (msg == null)
                    break;

                // Both checks show the same "limit free ended" toast and return before any unlock
                // or feedback is recorded.
                if (!msg.isLimitFree()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
                if (!msg.isRightUser()) {
                    ToastUtil.showToastShort(R.string.eshop_end_limit_free);
                    return;
                }
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "限免");
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));

                EshopUnlockBean eshopUnlockBean = EshopUnlockBean.createByGoodsId(2, msg.getRxGoodsId());
                // Here the flag is set before the host callback, and in states 2 and 3 after it;
                // in all three it is set before safeFinish.
                unlocked = true;
                if (callback != null)
                    callback.gameCallback(eshopUnlockBean);
                safeFinish();
                break;
            }

            // 商品版本不匹配
            case 5: {
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "商品版本不匹配");
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("商品版本不匹配"));
                ToastUtil.showToastShort(R.string.eshop_version_error);
                break;
            }

            case 2: {
                if (msg == null)
                    break;
                EshopUnlockBean eshopUnlockBean = EshopUnlockBean.createByGoodsId(0, msg.getRxGoodsId());
                if (callback != null) {
                    callback.gameCallback(eshopUnlockBean);
                }
                unlocked = true;
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                safeFinish();
                break;
            }

            case 3: {
                if (msg == null)
                    break;
                EshopUnlockBean eshopUnlockBean = EshopUnlockBean.createByGoodsId(1, msg.getRxGoodsId());
                if (callback != null) {
                    callback.gameCallback(eshopUnlockBean);
                }
                unlocked = true;
                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));
                safeFinish();
                break;
            }

            // 试玩
            case 6: {
                EshopAioManager.recordHomeItemClickFeedback(goods.getAioInfo(), "试玩");
                final FreeTryApi freeTry = FreeTryManager.getInstance().createTry(goods.getGoodsId());
                // A status of -1 from the free-try object sends the user to payment, using the top
                // activity instead of activityRef's.
                if (freeTry.getStatus() == -1) {
                    EshopAnalyse eshopAnalyse = new EshopAnalyse(true, goods.getPayEvent("商城首页"), goods.getClickFeedbackAction(""), goods.getAioInfo());
                    EshopSessionManager.getInstance().toPay2(AppContextHolder.getTopActivity(), msg, eshopAnalyse, true);
                    break;
                }
                // Otherwise the request is made only when free tries remain for this goods id and
                // a pay bean exists; if either is missing, the click ends with only the "试玩"
                // feedback recorded.
                if (freeTry.hasFreeTry(goods.getGoodsId()) && msg != null) {
                    freeTry.requestFreeTry(goods.getGoodsId(), msg.getModuleId(), new Function1<Boolean, Void>() {
                        @Override
                        public Void invoke(Boolean bool) {
                            // Only a true result unlocks and closes the page; false leaves the
                            // page open and shows nothing.
                            if (bool) {
                                setUnlockedState(ShopUiCallback.this, true);
                                SharjahEventManager.get().recordHomeItemClickFeedback(goods.getClickFeedbackAction("跳转成功"));

                                safeFinish();
                            }

                            return null;
                        }
                    });
                }
                break;
            }

            default: {
                EshopLogUtil.logException(new Exception("未知的商品状态"));
                break;
            }
        }
    }

    /**
     * Static setter used from the anonymous Function1 to write the flag on the outer instance; it
     * returns the value it set.
     */
    public static boolean setUnlockedState(ShopUiCallback bindData, boolean b) {
        bindData.unlocked = b;
        return b;
    }

    @Override
    public boolean isShowContactUs() {
        // Both visibility checks default to false when there is no host callback.
        return callback != null ? callback.isShowContactUs() : false;
    }

    @Override
    public boolean isShowRestore() {
        return callback != null ? callback.isShowRestore() : false;
    }

    @Override
    public int computeGoodsLabel(@NonNull String minVer, @Nullable String link, boolean isInstall, @Nullable EshopPayDataBean msg) {

        try {

            // Example: minVer "120" with version code 115 returns 5, the version-mismatch state.
            // With a version code of 120 or higher, or when minVer is not a number (the exception
            // is only logged), the label comes from getPayCode for the pay bean and link.
            int shopAppVersion = Integer.parseInt(minVer);
            int currentAppVersion = BBAppHelper.getVersionCode();

            if (shopAppVersion > currentAppVersion) {
                return 5;
            }

        } catch (Exception e) {
            EshopLogUtil.test("checkPayState", e.getMessage());
        }

        return EshopSessionManager.getInstance().getPayCode(msg, link);
    }

    public void safeFinish() {
        try {
            if (activityRef != null) {
                // A cleared reference makes get() return null; the resulting exception is caught
                // and logged, so the call does not throw in that case.
                activityRef.get().finish();
            }
        } catch (Exception exception) {
            EshopLogUtil.test("UiCallbackImp:safeFinish_" + exception.getMessage());
        }
    }

}
