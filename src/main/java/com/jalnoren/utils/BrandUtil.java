/*
 * Detects the brands whose systems send web downloads to their own app store. It also builds
 * intents that are opened through the system chooser, so the user picks the app. Callers chain
 * setters on a fresh IntentBuilder and end with start.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Locale;

/**
 * 品牌相关。部分品牌的系统把网页下载交给自己的应用市场，这些品牌上由用户选择打开的应用
 */
public final class BrandUtil {
    private static final String[] SPECIAL_BRANDS = {"huawei", "honor"};

    private BrandUtil() {
    }

    public static boolean isSpecialBrand() {
        // A null brand becomes empty and matches nothing. Lowercasing with Locale.ROOT lets
        // "HUAWEI" or "Honor" match whatever the device locale is.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String special : SPECIAL_BRANDS) {
            if (special.equals(brand)) {
                return true;
            }
        }
        return false;
    }

    public static IntentBuilder intentBuilder() {
        return new IntentBuilder();
    }

    /**
     * 构建 Intent，start() 通过系统的应用选择框打开
     */
    public static final class IntentBuilder {
        private final Intent intent = new Intent();

        public IntentBuilder setAction(String action) {
            intent.setAction(action);
            return this;
        }

        public IntentBuilder addFlags(int flags) {
            intent.addFlags(flags);
            return this;
        }

        public IntentBuilder setUrl(String url) {
            intent.setData(Uri.parse(url));
            return this;
        }

        public void start() {
            Intent chooser = Intent.createChooser(intent, null);
            // The chooser is started from the application context, which has no task of its own,
            // so it needs FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(chooser);
        }
    }
}
