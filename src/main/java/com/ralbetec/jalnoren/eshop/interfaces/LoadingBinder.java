/*
 * Static entry point for attaching a retry click listener to a loading view.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

public final class LoadingBinder {

    public static void setLoadingRetryListener(IEshopLoading loading, final View.OnClickListener listener) {
    }
}
