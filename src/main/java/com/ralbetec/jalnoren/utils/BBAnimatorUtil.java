/*
 * Attaches a touch listener that scales a view down to 0.9 over 100 ms on press and plays the
 * shared click sound through BBSoundUtil. Release or cancel scales it back to 1 over the same
 * time.
 */
package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按钮按下时缩小并播放点击音效，松开后恢复
 */
public class BBAnimatorUtil {

    private static final float PRESSED_SCALE = 0.9f;
    private static final long DURATION = 100;

    @SuppressLint("ClickableViewAccessibility")
    public static void setClickScaleAndSound(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new OnScaleAndSoundTouchListener());
    }

    /**
     * 只做动画和音效，不消费触摸事件，点击照常触发
     */
    public static class OnScaleAndSoundTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                    BBSoundUtil.get().playClickSound();
                    break;
                // CANCEL is handled together with UP, so a press that a parent intercepts still
                // returns the view to scale 1.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}
