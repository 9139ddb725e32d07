/*
 * Declares the Google receipt operations: syncing receipt codes against a placeholder order id,
 * checking whether receipts, skus and trade numbers belong to an account, and reading back synced
 * trades. Results arrive only through each callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.GoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.SyncTradeCallback;

import java.util.List;

/**
 * 谷歌凭证：同步订单、检查账号、查询同步到的订单
 */
public interface GooglePresenter {

    void syncOrder(List<String> codeList, String placeholderOrderID, GoogleOrderCallback callback);

    void checkAccount(List<String> receiptList, List<String> skus, List<String> tradeNO, GoogleAccountCallback callback);

    void loadSyncTrades(List<String> receiptList, String placeholderOrderID, SyncTradeCallback callback);
}
