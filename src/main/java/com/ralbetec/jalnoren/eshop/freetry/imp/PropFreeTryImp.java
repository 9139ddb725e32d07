/*
 * Unlocks goods when the player holds enough props, comparing config.getNeedPropsNum against the
 * shared count kept in FreeTryManager. isFreeTryEnabled, hasFreeTry and requestFreeTry each read
 * that count at call time, so a change through setPropsCount takes effect on the next call.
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
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

public class PropFreeTryImp extends BaseFreeTryImp {
    private static final String TAG = "PropFreeTryImp";
    private EshopStateUiBean uiState;

    public PropFreeTryImp(GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public boolean canPlayFree() {
        return true;
    }

    @Override
    public int getStatus() {
        // Matches unlock type 3, which FreeTryManager maps to this class.
        return 3;
    }

    @Override
    public boolean isFreeTryEnabled() {
        // True only for a locked config with enough props, e.g. need 2 and count 3; an unlocked
        // config reports false here even though requestFreeTry would unlock it.
        return FreeTryManager.getInstance().getPropsCount() >= config.getNeedPropsNum() && config.isLocked();
    }

    @Override
    public void requestFreeTry(String goodsId, String channel, Function1<Boolean, Void> callback) {
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        if (shopCallback == null) {
            callback.invoke(false);
            return;
        }
        if (!config.isLocked()) {

            EshopUnlockBean eshopUnlockBean = EshopUnlockBean.create(config, channel);
            shopCallback.gameCallback(eshopUnlockBean);
            callback.invoke(true);
            return;
        }
        // A locked config with need 3 and count 2 fails here; the prop count is read but not
        // lowered by the unlock below.
        if (config.getNeedPropsNum() > FreeTryManager.getInstance().getPropsCount()) {
            callback.invoke(false);
            return;
        }
        EshopUnlockBean eshopUnlockBean = EshopUnlockBean.create(config, channel);
        shopCallback.gameCallback(eshopUnlockBean);
        callback.invoke(true);


    }

    @Override
    public boolean hasFreeTry(String goodsId) {
        if (config == null) {
            return false;
        }
        // Computed before the branches, but only the last two use it: an unlocked config returns
        // true regardless, and a locked one with plays left returns canUnlock, after a toast when
        // props are short.
        boolean canUnlock = FreeTryManager.getInstance().getPropsCount() >= config.getNeedPropsNum();
        if (!config.isLocked()) {
            return true;
        } else if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        } else if (!canUnlock) {
            ToastUtil.showToastShort(R.string.eshop_insufficient_prop);
        }
        return canUnlock;
    }



}
