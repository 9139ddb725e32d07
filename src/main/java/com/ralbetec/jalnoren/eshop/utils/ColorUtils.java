package com.ralbetec.jalnoren.eshop.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours of the detail page from the remote config: a missing or malformed value falls back to
 * the page's own colour.
 */
public class ColorUtils {

    /**
     * The value when it parses as a colour, otherwise the fallback.
     */
    public static String getColor(String value, String fallbackHex) {
        if (TextUtils.isEmpty(value)) {
            return fallbackHex;
        }
        try {
            Color.parseColor(value);
            return value;
        } catch (IllegalArgumentException e) {
            return fallbackHex;
        }
    }

    public static int getDetailGoodsNameColor(String value) {
        return Color.parseColor(getColor(value, "#5D4037"));
    }

    public static int getDetailPriceColor(String value) {
        return Color.parseColor(getColor(value, "#FF7043"));
    }

    public static int getOriginPriceColor(String value) {
        return Color.parseColor(getColor(value, "#A1887F"));
    }

    public static int getDetailDesColor(String value) {
        return Color.parseColor(getColor(value, "#8D6E63"));
    }

    public static int getPayBtnColor(String value) {
        return Color.parseColor(getColor(value, "#FFFFFF"));
    }

    public static int getDetailFreeColor(String value) {
        return Color.parseColor(getColor(value, "#FFFFFF"));
    }

    public static int getDetailGroupDes(String value) {
        return Color.parseColor(getColor(value, "#FF7043"));
    }

    public static int getDetailTrailColor(String value) {
        return Color.parseColor(getColor(value, "#FFFFFF"));
    }
}
