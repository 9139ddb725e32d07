/*
 * The constructor is private, so Builder.create is the only way to get one. The dialog has no
 * title, a bare ProgressBar as its content and a cleared window background. setCancelable(false)
 * also stops touches outside from closing it, so the caller must dismiss it.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹窗：透明背景上一个转圈，返回键不能关闭
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    public static class Builder {

        public LoadingDialog create(Context context) {
            return new LoadingDialog(context);
        }
    }
}
