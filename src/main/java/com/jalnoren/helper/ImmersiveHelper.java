package com.jalnoren.helper;

import android.view.View;

/**
 * Keeps a window immersive: the system bars are hidden, and hidden again whenever they come back.
 */
public class ImmersiveHelper {
    /** Hides the status and navigation bars; a swipe from the edge shows them for a while. */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    private View decorView;

    public void attach(View decorView) {
        this.decorView = decorView;
        decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
            }
        });
    }

    public void detach() {
        if (decorView != null) {
            decorView.setOnSystemUiVisibilityChangeListener(null);
            decorView = null;
        }
    }
}
