/*
 * Stand-in for the AutoLayout library (com.superdo.magina.autolayout), which no registry here serves:
 * sizes are given in pixels of a design screen and scaled by the ratio of the real screen to it.
 */
package com.superdo.magina.autolayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayoutUtil {

    public enum Orientation { LANDSCAPE, PORTRAIT }

    private static int designWidth = 1920;
    private static int designHeight = 1080;
    private static Orientation orientation = Orientation.LANDSCAPE;

    /**
     * Sets the design screen the sizes are given in; the orientation says which side of the real
     * screen counts as its width.
     */
    public static void setDesignSize(int designHeight, int designWidth, Orientation orientation) {
        AutoLayoutUtil.designHeight = designHeight;
        AutoLayoutUtil.designWidth = designWidth;
        AutoLayoutUtil.orientation = orientation;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }

    private static int side(Context context, boolean width) {
        DisplayMetrics dm = metrics(context);
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return width == (orientation == Orientation.LANDSCAPE) ? longSide : shortSide;
    }

    public static int getScreenWidth() {
        return side(null, true);
    }

    public static int getScreenHeight() {
        return side(null, false);
    }

    public static float getWidthScale() {
        return getScreenWidth() / (float) designWidth;
    }

    /**
     * Pixels per design pixel: the smaller of the width and height ratios, so that a design fits
     * the screen. A null context reads the whole display.
     */
    public static float getScale(Context context) {
        return Math.min(side(context, true) / (float) designWidth, side(context, false) / (float) designHeight);
    }

    public static float getScale() {
        return getScale(null);
    }

    public static float getRatio() {
        return getScale();
    }

    public static float getScaleRatio() {
        return getScale();
    }

    public static float scale() {
        return getScale();
    }
}
