/*
 * An AutoLinearLayout that clips itself, its background and its children to a rounded outline set
 * through setRound.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 圆角 LinearLayout，背景和子视图都裁在圆角内
 */
public class AutoRoundLinearLayout extends AutoLinearLayout {

    public AutoRoundLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so every instance starts with RoundOutline installed and clipping off.
        init(context, attrs);
    }

    /**
     * 恢复为直角，之后由 setRound 设圆角
     */
    public void init(Context context, AttributeSet attrs) {
        // Zero installs a RoundOutline with clipping off; context and attrs are not read.
        setRound(0);
    }

    /**
     * 圆角半径（像素），0 为直角
     */
    public void setRound(float radius) {
        RoundOutline.apply(this, radius);
    }
}
