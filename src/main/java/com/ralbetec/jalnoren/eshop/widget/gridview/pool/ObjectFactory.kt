package com.ralbetec.jalnoren.eshop.widget.gridview.pool

/**
 * Makes the objects of an ObjectPool when it has none to give.
 */
interface ObjectFactory<T> {
    fun create(): T
}
