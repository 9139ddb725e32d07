package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.utils.frameanimation.FrameAnimationBuilder;

/**
 * Creates frame sequence animations from a drawable array.
 */
public class AnimationsContainer {

    /**
     * @param arrayRes the array of frame drawables
     * @param fps      frames per second
     */
    public static FramesSequenceAnimation createAnim(ImageView imageView, int arrayRes, int fps) {
        return new FramesSequenceAnimation(FrameAnimationBuilder.builder(imageView, arrayRes, fps));
    }

    public interface OnAnimationListener {
        void onUpdate(int imageId, Bitmap bitmap);

        /**
         * A one-shot sequence played its last frame, or the sequence was stopped.
         */
        void AnimationStopped();

        void onAnimationRepeat();
    }
}
