/*
 * Shows a dialog and, when a subclass turns the pop-in on and returns a main view, animates that
 * view in after the window appears.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 对话框基类：isEnablePendingTransition() 为 true 时，显示时主视图从小到大弹出
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 弹出动画作用的主视图，null 时不做动画
     */
    public View getDialogMainView() {
        return null;
    }

    /**
     * 是否播放弹出动画
     */
    public boolean isEnablePendingTransition() {
        return false;
    }

    @Override
    public void show() {
        // The window is shown first so the view is attached before it is reset and animated.
        super.show();
        View mainView = getDialogMainView();
        if (isEnablePendingTransition() && mainView != null) {
            // The view starts at 80% size and fully transparent, then reaches full size and
            // opacity in 200 ms.
            mainView.setScaleX(0.8f);
            mainView.setScaleY(0.8f);
            mainView.setAlpha(0f);
            mainView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
        }
    }
}
