/*
 * Holds one page: its size in cells and the GridItems placed on it. It can be built directly or
 * from a Parcel through the CREATOR companion. The no-argument constructor leaves items
 * uninitialized, so items must be assigned before it is read.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description:抽象出来的模型
 */
class GridItemGroup() {
    var width: Int=0
    var height: Int=0
    lateinit var items: MutableList<GridItem>

    constructor(width: Int, height: Int, items: MutableList<GridItem>) : this() {
        this.width = width
        this.height = height
        this.items = items
    }

    constructor(parcel: Parcel) : this() {
        // Reads height, width and count, then an index and a GridItemSize for each item; whatever
        // writes the parcel must use this same order.
        height = parcel.readInt()
        width = parcel.readInt()
        val count = parcel.readInt()
        items = ArrayList()
        val loader = GridItemSize::class.java.classLoader
        for (i in 0 until count) {
            val index = parcel.readInt()
            val item = parcel.readParcelable<Parcelable>(loader) as GridItemSize
            items.add(GridItem(index, item))
        }
    }

    companion object CREATOR : Parcelable.Creator<GridItemGroup> {
        override fun createFromParcel(parcel: Parcel) = GridItemGroup(parcel)
        override fun newArray(size: Int): Array<GridItemGroup?> {
            return arrayOfNulls(size)
        }
    }
}
