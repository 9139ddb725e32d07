package com.jalnoren.plugins.purchase;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.ToastUtil2;

/**
 * The licence check of builds sold on Huawei AppGallery (manifest meta-data IS_HUAWEI_DRM): the game
 * runs only for an install with a purchase; otherwise the user is told and the app closes.
 */
public final class HuaweiDrmPao {

    private HuaweiDrmPao() {
    }

    public static void check() {
        if (!PurchaseChecker.check()) {
            ToastUtil2.showLongToast(AppUtil.getString(R.string.drm_check_failed));
            App.get().killApp();
        }
    }
}
