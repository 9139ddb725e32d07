/*
 * Base layout for a view that shows a goods group: subclasses report whether they can be used and
 * accept their GoodsGroupData, while the constructors chain down to the three-argument
 * RelativeLayout one.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData

abstract class BaseGoodsGroupView : RelativeLayout{
    constructor(context: Context) : this(context,null)
    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int) : super(context, attrs, defStyleAttr)
    abstract fun isAvailable(): Boolean
    abstract fun setData(data: GoodsGroupData)
}
