/*
 * An AutoRelativeLayout that adds nothing of its own. It sets no outline or clipping, unlike the
 * other round views in this package, so any rounding comes from the background given in the
 * layout.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 圆角 RelativeLayout 的容器，圆角由布局给的背景决定
 */
public class AutoRoundRelativeLayout extends AutoRelativeLayout {

    public AutoRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
