/*
 * Contract for a view that shows the network-error or empty state, hides itself, and reports retry
 * and close taps.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

/**
 * 商城的出错、空数据布局
 */
public interface IEshopErrorLayout {
    void setOnRetryListener(View.OnClickListener listener);

    void setOnCloseListener(View.OnClickListener listener);

    void showNetError();

    void showEmpty();

    void hideLayout();
}
