/*
 * Receivers must null-check albumIDs before iterating, since null covers both no albums and a
 * failed request.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

import java.util.List;

/**
 * 已购专辑回调；没有已购专辑或请求失败时为 null
 */
public interface AlbumPayCallback extends BaseCallback {
    void onPurchasedAlbums(List<Integer> albumIDs);
}
