package com.ralbetec.jalnoren.eshop.utils;

/**
 * Screen sizes in design units.
 */
public class ScreenUtil {

    /**
     * The full width of the screen in design units (AutoLayout scales 1920 to the real width).
     */
    public static final float SCREEN_WIDTH_AUTO = 1920f;
}
