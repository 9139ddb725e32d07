/*
 * Opens a video web page, such as a YouTube page, in BaseUnifyWebViewActivity with an empty title,
 * white background, title bar shown and sensor landscape.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 播放视频的网页（如订阅页轮播图的 YouTube 页面），横屏打开网页页面
 */
public final class CommonVideoWebViewActivity {

    private CommonVideoWebViewActivity() {
    }

    /**
     * @param isOuterPage 外部网页，不给页面 Js 接口
     */
    public static void start(Activity from, boolean isOuterPage, String url) {
        BaseUnifyWebViewActivity.start(from, isOuterPage, url, "", false, true,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
