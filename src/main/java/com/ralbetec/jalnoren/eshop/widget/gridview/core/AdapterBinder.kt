/*
 * Lets a component receive an adapter of a given BaseAdapter subtype.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.core

/**
 * Description:抽象出Adapter依赖和被依赖的关系
 */
interface AdapterBinder<T:BaseAdapter>{
    fun setAdapter(adapter:T)
}
