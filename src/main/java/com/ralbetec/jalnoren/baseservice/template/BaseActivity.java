/*
 * A base activity that reports the display cutout's safe insets to subclasses through
 * onNotchUpdate.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.WindowInsets;

import androidx.activity.ComponentActivity;

/**
 * 页面基类：在 super.onCreate 中调用 initBase() 创建布局；窗口挂上后和屏幕转向后，
 * 把刘海的安全边距交给 onNotchUpdate()。有生命周期（LifecycleOwner），页面可在 lifecycleScope 里加载
 */
public class BaseActivity extends ComponentActivity {

    private OrientationEventListener orientationListener;
    /**
     * Rotation values start at 0, so -1 makes the first updateNotch call always report.
     */
    private int lastRotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBase();
        // 横屏翻转 180 度时没有配置变化，刘海换了一边，只能靠方向监听发现
        if (registerOrientationEventListener()) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The listener fires on every small tilt; updateNotch itself skips the work
                    // unless the display rotation has changed.
                    getWindow().getDecorView().post(BaseActivity.this::updateNotch);
                }
            };
            // On devices without an orientation sensor the listener stays off, and 180-degree
            // flips then go unreported.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
    }

    /**
     * 创建布局，在 onCreate 中调用
     */
    public void initBase() {
    }

    /**
     * 页面是否可用，结束中的页面不再加载
     */
    public boolean enable() {
        return !isFinishing();
    }

    /**
     * 是否监听屏幕转向，以便刘海换边时重新调用 onNotchUpdate()
     */
    public boolean registerOrientationEventListener() {
        return false;
    }

    /**
     * 刘海的安全边距（像素），没有刘海时都是 0
     */
    public void onNotchUpdate(int left, int top, int right, int bottom) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first report, made once a window exists and its insets can become available.
        updateNotch();
    }

    private void updateNotch() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == lastRotation || isFinishing()) {
            return;
        }
        // 刘海的接口从 Android P 开始才有，更早的系统当作没有刘海
        boolean hasCutoutApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        WindowInsets insets = hasCutoutApi ? getWindow().getDecorView().getRootWindowInsets() : null;
        // The insets are not ready yet, so the check is posted again. lastRotation is left
        // unchanged so that the retry is not skipped.
        if (hasCutoutApi && insets == null) {
            getWindow().getDecorView().post(this::updateNotch);
            return;
        }
        // Set only once the insets are known. Before Android P they are null and the code below
        // reports all zeros.
        lastRotation = rotation;
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            onNotchUpdate(0, 0, 0, 0);
        } else {
            onNotchUpdate(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            // Stops the sensor callbacks so they do not post to a destroyed page.
            orientationListener.disable();
        }
    }
}
