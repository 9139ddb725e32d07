/*
 * Steps through resource ids on one ImageView by reposting a single Runnable through HandlerUtil
 * every frameMillis. showNextFrame draws frames[index], advances index and schedules itself again
 * while running is true. setLoopStart(true) starts the chain from frame 0, pause() stops it, and
 * cancel() also reports the end if the chain was running. At the end of the array the chain either
 * stops with onAnimationEnd or, after setLoopEnable(), wraps to frame 0 with onAnimationRepeat.
 */
package com.jalnoren.utils.frameanimation;

import android.widget.ImageView;

import com.ralbetec.jalnoren.utils.HandlerUtil;

/**
 * 序列帧动画：按固定帧率在 ImageView 上依次显示帧图片
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final long frameMillis;
    /**
     * One Runnable instance for the object's life, so HandlerUtil.cancel can remove the pending
     * post.
     */
    private final Runnable nextFrameRunnable = this::showNextFrame;

    private int index;
    private boolean loop;
    private boolean running;
    private AnimationListener listener;

    FrameAnimation(ImageView imageView, int[] frames, int fps) {
        this.imageView = imageView;
        this.frames = frames;
        // Integer division: 7 fps gives 142 ms a frame.
        this.frameMillis = 1000L / fps;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * true 从第一帧开始播放，false 停在当前帧
     */
    public void setLoopStart(boolean start) {
        if (!start) {
            pause();
            return;
        }
        // Drops any pending post first, so a restart never leaves two chains advancing the same
        // index.
        HandlerUtil.cancel(nextFrameRunnable);
        index = 0;
        running = true;
        if (null != listener) {
            listener.onAnimationStart();
        }
        showNextFrame();
    }

    /**
     * 播放完最后一帧后从第一帧重新开始
     */
    public void setLoopEnable() {
        loop = true;
    }

    /**
     * 停在当前帧
     */
    public void pause() {
        running = false;
        HandlerUtil.cancel(nextFrameRunnable);
    }

    /**
     * 停止，通知动画结束
     */
    public void cancel() {
        boolean wasRunning = running;
        pause();
        if (wasRunning && null != listener) {
            listener.onAnimationEnd();
        }
    }

    private void showNextFrame() {
        if (!running) {
            return;
        }
        // Checked before drawing. With 3 frames, the end is found on the fourth tick, one period
        // after the last frame appeared.
        if (index >= frames.length) {
            if (!loop) {
                running = false;
                if (null != listener) {
                    listener.onAnimationEnd();
                }
                return;
            }
            index = 0;
            if (null != listener) {
                listener.onAnimationRepeat();
            }
        }
        imageView.setImageResource(frames[index++]);
        HandlerUtil.postTaskDelay(nextFrameRunnable, frameMillis);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }
}
