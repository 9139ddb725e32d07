/*
 * Unlocks a goods item after the player watches a reward video. hasFreeTry starts the video and
 * subscribes to the reward result on RxBus, while requestFreeTry either unlocks at once for an
 * unlocked config or parks the goods id, channel and callback in fields. When the result arrives
 * on the main thread, the listener sends the unlock through ShopCallback, reports the result to
 * the parked callback and unsubscribes.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AdFreeTryImp extends BaseFreeTryImp {
    private static final String TAG = "AdFreeTryImp";


    private EshopStateUiBean uiState;
    private String pendingGoodsId;
    /**
     * Set by requestFreeTry only while the config is locked; onNext invokes it once with the
     * reward result and clears it, so it must be set before that result arrives or no unlock is
     * sent.
     */
    private Function1<Boolean, Void> pendingCallback;
    /**
     * Non-null while a reward listener is waiting; reset to null after the first result so a later
     * hasFreeTry can register again.
     */
    private Subscription rewardSubscription;
    private String pendingChannel;

    public AdFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public boolean canPlayFree() {

        return true;
    }

    @Override
    public int getStatus() {
        // Matches unlock type 2, which FreeTryManager maps to this class.
        return 2;
    }

    @Override
    public void requestFreeTry(String goodsId, String channel, Function1<Boolean, Void> callback) {
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        if (shopCallback == null) {
            callback.invoke(false);
            return;
        }
        // An unlocked config skips the ad and unlocks straight away; a locked one only stores its
        // arguments and leaves the callback to the reward listener.
        if (!config.isLocked()) {
            EshopUnlockBean eshopUnlockBean = EshopUnlockBean.create(config, channel);
            shopCallback.gameCallback(eshopUnlockBean);
            callback.invoke(true);
        } else {
            pendingGoodsId = goodsId;
            pendingCallback = callback;
            pendingChannel = channel;
        }
    }

    @Override
    public boolean hasFreeTry(String goodsId) {
        if (!config.isLocked()) {
            return true;
        } else if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        } else {

            ShopCallback callback = ShopManager.INSTANCE.getCallback();
            if (callback != null) {
                // Returning true here means the video was started, not that it was watched; the
                // unlock waits for the reward result.
                if (callback.isRewardLoad()) {
                    callback.showRewordVideo(false, false);
                    EshopLogUtil.e(TAG, "播放激励广告");
                    registerRewardListener();
                    return true;
                }
                return false;
            } else {
                return false;
            }
        }
    }

    // Waits for one reward video result, unlocks the pending goods on success and then unsubscribes.
    private void registerRewardListener() {
        // Keeps a second subscription from being made while one result is still pending.
        if (rewardSubscription != null) {
            return;
        }
        rewardSubscription = RxBus.get().register("TAG_KEY_REWARD_RESULT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean result) {
                if (pendingCallback != null) {
                    ShopCallback callback = ShopManager.INSTANCE.getCallback();
                    // The config is fetched again from FreeTryManager by the parked goods id, and
                    // another reward video is preloaded before the unlock is sent; a false result
                    // skips the unlock but still reaches the callback.
                    if (callback != null && result) {
                        GameFreeConfigBean config = FreeTryManager.getInstance().findConfig(pendingGoodsId);
                        callback.preloadRewardVideo();
                        EshopUnlockBean eshopUnlockBean = EshopUnlockBean.create(config, pendingChannel);
                        callback.gameCallback(eshopUnlockBean);
                        pendingGoodsId = "";
                        pendingChannel = "";
                    }
                    pendingCallback.invoke(result);
                    pendingCallback = null;
                }
                try {
                    rewardSubscription.unsubscribe();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    rewardSubscription = null;
                }
            }
        });
    }
}
