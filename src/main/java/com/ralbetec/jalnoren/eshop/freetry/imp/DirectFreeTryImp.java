/*
 * Unlocks goods with no ad or prop cost: hasFreeTry checks only the lock and the remaining plays,
 * and requestFreeTry sends the unlock through ShopCallback.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.bean.EshopStateUiBean;
import com.ralbetec.jalnoren.eshop.bean.EshopUnlockBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class DirectFreeTryImp extends BaseFreeTryImp {
    private static final String TAG = "DirectFreeTryImp";
    private EshopStateUiBean uiState;

    public DirectFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public boolean canPlayFree() {
        return true;
    }

    @Override
    public int getStatus() {
        // Matches unlock type 1, which FreeTryManager maps to this class.
        return 1;
    }

    @Override
    public boolean hasFreeTry(String goodsId) {
        if (config == null) {
            return false;
        }
        if (!config.isLocked()) {
            return true;
        } else if (config.getMaxFreePlay() <= config.getUsedTimes()) {
            EshopLogUtil.e(TAG, "已经没有试玩次数了");
            ToastUtil.showToastShort(R.string.eshop_txt_free_try_end);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void requestFreeTry(String goodsId, String channel, Function1<Boolean, Void> callback) {
        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        // Without a shop callback the request fails at once; with one, it unlocks without checking
        // lock state or plays left, which are checked only in hasFreeTry.
        if (shopCallback == null) {
            callback.invoke(false);
            return;
        }
        EshopUnlockBean eshopUnlockBean = EshopUnlockBean.create(config, channel);
        shopCallback.gameCallback(eshopUnlockBean);
        callback.invoke(true);
    }
}
