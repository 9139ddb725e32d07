/*
 * An outline provider giving a rounded rectangle the view's size, with either a fixed radius or
 * one taken from the view's size.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 把视图裁成圆角矩形，radius 为像素；小于 0 时取短边的一半（两端全圆）
 */
class RoundOutline extends ViewOutlineProvider {

    private final float radius;

    private RoundOutline(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Computed on each outline query, so a negative radius follows size changes; for example,
        // 200 by 60 gives 30.
        float r = radius < 0 ? Math.min(view.getWidth(), view.getHeight()) / 2f : radius;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
    }

    static void apply(View view, float radius) {
        view.setOutlineProvider(new RoundOutline(radius));
        // Zero turns clipping off, though the outline provider stays installed.
        view.setClipToOutline(radius != 0);
    }
}
