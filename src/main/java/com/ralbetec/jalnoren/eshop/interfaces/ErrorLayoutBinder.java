/*
 * Static entry points for attaching retry and back click listeners to an error layout.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import android.view.View;

public final class ErrorLayoutBinder {

    public static void setRetryListener(IEshopErrorLayout layout, final View.OnClickListener listener) {
    }

    public static void setBackListener(IEshopErrorLayout layout, final View.OnClickListener listener) {
    }
}
