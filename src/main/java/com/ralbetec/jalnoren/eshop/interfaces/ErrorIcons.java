/*
 * Maps an error resource holder to drawable ids; both methods ignore their argument and return
 * fixed icons.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import com.ralbetec.jalnoren.eshop.R;

public final class ErrorIcons {

    public static int getErrorIcon(IErrorRes res) {
        return R.drawable.eshop_icon_error;
    }

    public static int getNetworkErrorIcon(IErrorRes res) {
        return R.drawable.eshop_icon_network_error;
    }
}
