/*
 * Delivers the gold balance as a long, the same type payGold takes for amount.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 金币余额回调
 */
public interface GoldInfoCallback extends BaseCallback {
    void onGoldBalance(long gold);
}
