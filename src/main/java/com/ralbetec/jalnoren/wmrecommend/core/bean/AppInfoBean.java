/*
 * Gson data holder for one entry of the app map in a response; only the package name has an
 * accessor.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

/**
 * 推荐的应用
 */
public class AppInfoBean {
    private String appName;
    private String packageName;
    private String iconUrl;

    public String getPackageName() {
        return packageName;
    }
}
