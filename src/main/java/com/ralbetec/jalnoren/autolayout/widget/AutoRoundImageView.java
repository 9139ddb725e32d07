/*
 * An ImageView whose corners can be rounded by clipping it to an outline from RoundOutline.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class AutoRoundImageView extends ImageView {

    public AutoRoundImageView(Context context) {
        this(context, null);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 圆角半径（像素），0 为直角
     */
    public void setRound(float radius) {
        // Zero turns clipping off; a negative radius rounds the ends fully, because RoundOutline
        // then uses half the shorter side.
        RoundOutline.apply(this, radius);
    }
}
