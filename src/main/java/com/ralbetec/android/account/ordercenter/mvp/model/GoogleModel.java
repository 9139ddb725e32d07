/*
 * Passes Google receipt requests straight to OrderCenterApi. Sync and account check return
 * ApiResponse of Object, so no payload type is given to callers, while getSyncTrades returns a
 * typed list of trades.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.jalnoren.network.ApiResponse;

import java.util.List;

import io.reactivex.Observable;

/**
 * 谷歌凭证：同步订单、检查账号、查询同步到的订单
 */
public class GoogleModel {

    private final OrderCenterApi api = OrderCenterApi.create();

    public Observable<ApiResponse<Object>> syncOrder(List<String> codeList, String placeholderOrderID) {
        return api.syncOrder(codeList, placeholderOrderID);
    }

    public Observable<ApiResponse<Object>> checkAccount(List<String> receiptList, List<String> skus, List<String> tradeNO) {
        // The three lists go out as repeated form fields named receipts, skus and tradeNos.
        return api.checkAccount(receiptList, skus, tradeNO);
    }

    public Observable<ApiResponse<List<SyncTradeResultBean>>> getSyncTrades(List<String> receiptList, String placeholderOrderID) {
        return api.getSyncTrades(receiptList, placeholderOrderID);
    }
}
