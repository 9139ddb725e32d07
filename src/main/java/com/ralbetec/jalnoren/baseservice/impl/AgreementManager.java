/*
 * Opens agreement pages in BaseUnifyWebViewActivity through a builder made by showAgreementByUrl.
 * The builder only records the title, the local fallback path, the cache flag and the orientation.
 * show() picks the page and starts the activity. Several setters return the builder without
 * storing their argument, and the page always shows in the same way.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.utils.NetworkUtil;

/**
 * 协议页：在网页页面（BaseUnifyWebViewActivity）中打开协议地址；离线时打开本地的备用页
 */
public final class AgreementManager {
    private static final AgreementManager instance = new AgreementManager();

    private AgreementManager() {
    }

    public static AgreementManager get() {
        return instance;
    }

    public Builder showAgreementByUrl(String url) {
        return new Builder(url);
    }

    public static final class Builder {
        private final String url;
        private String title;
        private String path;
        /**
         * Off by default, so the fallback path is used only after setCache(true).
         */
        private boolean cache;
        /**
         * Unspecified leaves the rotation to the system; setScreenLandscape switches to sensor
         * landscape.
         */
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        private Builder(String url) {
            this.url = url;
        }

        /** 显示标题栏和标题；不调用时没有标题栏 */
        public Builder asTitleView(String title) {
            this.title = title;
            return this;
        }

        /**
         * 网页页面的标题栏用自己的颜色，背景色和标题颜色不改变它
         */
        public Builder asTitleView(String title, int backgroundColor, int titleColor) {
            return asTitleView(title);
        }

        /** 网页页面按网页自己的视口显示 */
        public Builder setUseWideViewPort(boolean useWideViewPort) {
            return this;
        }

        public Builder setScreenLandscape() {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            return this;
        }

        public Builder setScreenAuto() {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return this;
        }

        /** 本地的备用页，如 file:///android_asset/web/... */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /** true：离线时打开本地的备用页 */
        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        /** 协议里的链接都在网页页面中打开 */
        public Builder setJumpLinkBySystemBrowser(boolean bySystemBrowser) {
            return this;
        }

        /** 协议页只有网页页面一种样式 */
        public Builder setViewType(int viewType) {
            return this;
        }

        /**
         * @return 是否打开了协议页；没有页面时不打开
         */
        public boolean show(Activity activity) {
            // Without an activity nothing can be started, so this reports false and opens nothing.
            if (activity == null) {
                return false;
            }
            String page = cache && path != null && !NetworkUtil.isNetworkAvailable() ? path : url;
            // A title bar is requested exactly when asTitleView set a non-null title.
            BaseUnifyWebViewActivity.start(activity, true, page, title, false, title != null, orientation);
            return true;
        }
    }
}
