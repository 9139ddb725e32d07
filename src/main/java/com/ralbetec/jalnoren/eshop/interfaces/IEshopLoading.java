/*
 * Contract for a loading view that can be shown, hidden and closed.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

/**
 * 商城的加载中布局
 */
public interface IEshopLoading {
    void showLoading();

    void hideLoading();

    void setOnCloseListener(View.OnClickListener listener);
}
