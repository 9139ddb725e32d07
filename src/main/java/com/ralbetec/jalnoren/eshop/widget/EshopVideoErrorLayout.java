/*
 * Error overlay for video playback that inflates its own layout with two tip lines and a retry
 * button. showNetworkError or showLoadError shows one of two fixed messages, and hide removes the
 * overlay. Click listeners set on the overlay are routed to the button.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.R;

//视频错误提示
public class EshopVideoErrorLayout extends RelativeLayout {
    public TextView tvTip1;
    public TextView tvTip2;
    public View btnError;

    public EshopVideoErrorLayout(Context context) {
        super(context);
        initViews();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EshopVideoErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.eshop_layout_video_error, this);
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);
        btnError = findViewById(R.id.btn_error);

        //先给错误按钮设置空的点击监听
        setOnClickListener(v -> {
        });
    }

    /**
     * Redirects every listener to btnError instead of the layout itself, so taps outside the
     * button do nothing. initViews must look up btnError before its own call here, or this would
     * throw.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        btnError.setOnClickListener(l);
    }

    public void showNetworkError() {
        tvTip1.setText("网络不给力");
        tvTip2.setText("请检查网络设置");
        setVisibility(VISIBLE);
    }

    public void showLoadError() {
        tvTip1.setText("加载失败");
        tvTip2.setText("请稍后再试");
        setVisibility(VISIBLE);
    }
}
