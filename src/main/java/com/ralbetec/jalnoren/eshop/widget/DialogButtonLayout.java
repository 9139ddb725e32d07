package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * 弹窗的按钮：按下缩小并有点击音效
 */
public class DialogButtonLayout extends AutoLinearLayout {

    public DialogButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        BBAnimatorUtil.setClickScaleAndSound(this);
    }
}
