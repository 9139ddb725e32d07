package com.ralbetec.jalnoren.eshop.utils;

import com.jalnoren.app.App;
import com.jalnoren.utils.DeviceUtil;

public class CommonUtil {

    /**
     * 与上次点击间隔太短时为 true；被拦下的点击不刷新点击时间
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (DeviceUtil.isRepeatClick(now)) {
            return true;
        }
        App.get().lastClickTime = now;
        return false;
    }
}
