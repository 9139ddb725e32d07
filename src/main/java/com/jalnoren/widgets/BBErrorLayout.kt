/*
 * Inflating with this as the root adds the error layout's views as children of this
 * RelativeLayout.
 */
package com.jalnoren.widgets

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.R

/**
 * 网页加载失败的布局：提示点击重试
 */
class BBErrorLayout(context: Context) : RelativeLayout(context) {
    init {
        View.inflate(context, R.layout.layout_default_webview_error, this)
    }
}
