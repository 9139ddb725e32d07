package com.ralbetec.jalnoren.eshop.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

/**
 * Two dots that pulse in turn while a price loads; they pulse only while the view is shown.
 */
public class ButtonLoadingView extends AutoLinearLayout {

    public ObjectAnimator leftAnimator;
    public ObjectAnimator rightAnimator;

    public ButtonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_button_loading, this);
        leftAnimator = pulse(findViewById(R.id.dot_left), 0);
        rightAnimator = pulse(findViewById(R.id.dot_right), 300);
    }

    private static ObjectAnimator pulse(View dot, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0.2f);
        animator.setDuration(600);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        return animator;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) {
            leftAnimator.start();
            rightAnimator.start();
        } else {
            leftAnimator.cancel();
            rightAnimator.cancel();
        }
    }
}
