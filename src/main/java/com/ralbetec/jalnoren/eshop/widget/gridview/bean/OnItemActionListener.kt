package com.ralbetec.jalnoren.eshop.widget.gridview.bean

/**
 * Taps on the items of a grid, by their index in the adapter's data.
 */
interface OnItemActionListener {
    fun onItemClick(position: Int, view: android.view.View)

    /**
     * Returns true when the long press is consumed.
     */
    fun onItemLongClick(position: Int, view: android.view.View): Boolean
}
