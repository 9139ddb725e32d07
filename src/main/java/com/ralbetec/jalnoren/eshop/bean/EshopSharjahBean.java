/*
 * Resolves a source label: a non-empty newSource wins, then a non-empty source, and otherwise a
 * fixed fallback label; TextUtils.isEmpty treats null and "" alike.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

/**
 * 埋点来源：进入商城时的来源，以及之后更新的来源
 */
public class EshopSharjahBean {
    public String source;
    public String newSource;

    /**
     * 来源描述：更新过的来源优先，都没有时为“其它”
     */
    public String getSourceDes() {
        if (!TextUtils.isEmpty(newSource)) {
            return newSource;
        }
        return TextUtils.isEmpty(source) ? "其它" : source;
    }
}
