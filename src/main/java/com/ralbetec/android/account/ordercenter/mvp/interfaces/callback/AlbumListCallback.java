/*
 * Used by the album, course and common payment presenters alike to deliver a loaded list of
 * PayChannelBean.PayChannel entries.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;

import java.util.List;

/**
 * 支付渠道列表回调
 */
public interface AlbumListCallback extends BaseCallback {
    void onPayChannelsLoaded(List<PayChannelBean.PayChannel> payChannels);
}
