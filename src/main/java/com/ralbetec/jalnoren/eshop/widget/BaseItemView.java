/*
 * Abstract base for detail item views. The constructor inflates the subclass's layout into this
 * view, and setData stores a bean and calls bindData only when it is non-null. getLayoutId runs
 * from the superclass constructor, before subclass fields are initialised, so it must not depend
 * on them.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;

public abstract class BaseItemView extends RelativeLayout {

    public EshopDetailItemBean data;

    public BaseItemView(Context context) {
        this(context,null);
    }

    public BaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public void inflateLayout() {
        View.inflate(getContext(), getLayoutId(), this);
    }

    /**
     * 布局的id
     */
    public abstract int getLayoutId();

    /**
     * 绑定数据
     */
    public void setData(EshopDetailItemBean data) {
        // Stored even when null, so passing null clears the field without calling bindData.
        this.data = data;
        if (null == data) {
            return;
        }
        bindData();
    }

    /**
     * 绑定数据
     */
    public abstract void bindData();

}
