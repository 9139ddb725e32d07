/*
 * A relative layout clipped to a capsule shape, with an elevation shadow that follows the same
 * outline.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.util.AutoLayoutHelper;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 带阴影的圆角容器：两端全圆，阴影由视图高度（elevation）投下
 */
public class AutoRoundShadowView extends AutoRelativeLayout {

    public AutoRoundShadowView(Context context) {
        this(context, null);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -1 makes RoundOutline use half the shorter side, so the radius follows the view's size;
        // for example, a 300 by 80 view gets a radius of 40.
        RoundOutline.apply(this, -1);
        // A design elevation of 8, scaled to pixels.
        setElevation(AutoLayoutHelper.scale(8f));
    }
}
