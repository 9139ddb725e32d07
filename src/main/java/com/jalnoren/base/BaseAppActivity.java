/*
 * Subclasses must supply createContentView, while initData and afterCreate are optional hooks.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 页面基类：onCreate 中依次读取数据、设置 createContentView() 返回的布局、再做创建后的处理
 */
public abstract class BaseAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a subclass can set window options such as orientation
        // here while no view exists yet.
        initData();
        setContentView(createContentView());
        afterCreate();
    }

    /**
     * 在布局创建前读取页面数据
     */
    protected void initData() {
    }

    /**
     * 页面的布局
     */
    protected abstract View createContentView();

    /**
     * 布局设置后调用
     */
    protected void afterCreate() {
    }
}
