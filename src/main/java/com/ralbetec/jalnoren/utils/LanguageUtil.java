package com.ralbetec.jalnoren.utils;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.util.Locale;

/**
 * The app's language code.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * The language of the app's locale, e.g. "en", "ja", "ko", "zh"; traditional Chinese (the
     * Hant script, or Taiwan, Hong Kong and Macau) gives "zht".
     */
    public static String getLanguage() {
        Locale locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if ("zh".equals(language) && ("Hant".equals(locale.getScript())
                || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry())
                || "MO".equals(locale.getCountry()))) {
            return "zht";
        }
        return language;
    }
}
