/*
 * Singleton helper that opens an ad or business H5 page. openWebPage first drops repeated clicks,
 * then stops with a toast when the device is offline. For type "1" it hands the URL to the
 * external browser and falls back to the in-app web view only if that call throws; any other type
 * starts the in-app web view directly.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.R;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.DeviceUtil;
import com.jalnoren.utils.NetworkUtil;
import com.jalnoren.utils.ToastUtil2;

/**
 * Desc 谷歌广告相关逻辑类
 */
public class GoogleAdLogic {

    private GoogleAdLogic() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the single
     * instance lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final GoogleAdLogic instance = new GoogleAdLogic();
    }

    public static synchronized GoogleAdLogic getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 启动H5展示页面
     */
    public void openWebPage(String title, String url, String businessAdType, String businessId, String type, boolean isUseInnerBrowser,
                            boolean isHasActionBar, boolean isTransparency, int orientation) {
        long curTime = System.currentTimeMillis();
        if (DeviceUtil.isRepeatClick(curTime)) {
            return;
        }
        // The click time is stored after the check, so the next call's isRepeatClick compares
        // against this click.
        App.get().lastClickTime = curTime;
        // 点击后先判断一次网络，如果网络未连接立即给出提示，防止延迟响应
        if (!NetworkUtil.isConnected()) {
            ToastUtil2.showToast(AppUtil.getString(R.string.bb_network_error));
            return;
        }
        // 类型为"1"时先尝试外部打开，失败再使用内置页面
        if ("1".equals(type)) {
            try {
                DeviceUtil.openBrowser(url, 0);
            } catch (Exception e) {
                // isUseInnerBrowser is passed negated as the web view's first flag, the same way
                // as in the else branch.
                BaseUnifyWebViewActivity.start(App.get().mainActivity, !isUseInnerBrowser, url, title, isTransparency, isHasActionBar, orientation);
            }
        } else {
            // Without an action bar there is nowhere to show a title, so it is blanked. This
            // happens only on this path, not on the browser fallback.
            if (!isHasActionBar) {
                title = "";
            }
            BaseUnifyWebViewActivity.start(App.get().mainActivity, !isUseInnerBrowser, url, title, isTransparency, isHasActionBar, orientation);
        }
    }

    public String resolveUrl(String version) {
        return "";
    }
}
