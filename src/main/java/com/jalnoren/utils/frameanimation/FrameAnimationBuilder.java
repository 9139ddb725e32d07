/*
 * Reads each entry of the array resource as a resource id, recycles the TypedArray, and passes the
 * ids to FrameAnimation's package-private constructor; callers outside the package go through
 * builder().
 */
package com.jalnoren.utils.frameanimation;

import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * 创建序列帧动画
 */
public final class FrameAnimationBuilder {

    private FrameAnimationBuilder() {
    }

    /**
     * @param frameArrayRes 帧图片的数组资源
     * @param fps           每秒帧数
     */
    public static FrameAnimation builder(ImageView imageView, int frameArrayRes, int fps) {
        TypedArray array = imageView.getResources().obtainTypedArray(frameArrayRes);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource reference becomes 0.
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return new FrameAnimation(imageView, frames, fps);
    }
}
