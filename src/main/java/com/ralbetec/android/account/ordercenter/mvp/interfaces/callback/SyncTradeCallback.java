/*
 * Delivers the trades found for the given receipts as SyncTradeResultBean entries, the list type
 * GoogleModel.getSyncTrades wraps in ApiResponse.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;

import java.util.List;

/**
 * 谷歌凭证同步订单回调
 */
public interface SyncTradeCallback extends BaseCallback {
    void onSyncTrades(List<SyncTradeResultBean> trades);
}
