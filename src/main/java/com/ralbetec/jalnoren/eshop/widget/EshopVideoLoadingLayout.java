/*
 * Loading overlay for video playback that inflates its indicator layout into itself when
 * constructed; callers toggle it with show and hide, which only change visibility.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.R;

public class EshopVideoLoadingLayout extends RelativeLayout {

    public static final String TAG = "VideoLoadingLayout_TAG";
    public static final String SVGA_ASSET = "plugin_video_ol_loading.svga";

    public boolean isShowing = false;

    public boolean isInitialized = false;

    public EshopVideoLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EshopVideoLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Called from each constructor, so the content exists whether the view is created in code or
     * from XML; passing this as root attaches the inflated views as children.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.eshop_layout_video_loading, this);
    }
}
