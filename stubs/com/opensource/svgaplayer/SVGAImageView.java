/*
 * Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that no registry here
 * serves: an ImageView that shows a plain placeholder while its animation "plays".
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        setImageDrawable(new ColorDrawable(Color.parseColor("#FFB300")));
    }

    /** Stops and drops the animation and its placeholder. */
    public void clear() {
        videoItem = null;
        setImageDrawable(null);
    }
}
