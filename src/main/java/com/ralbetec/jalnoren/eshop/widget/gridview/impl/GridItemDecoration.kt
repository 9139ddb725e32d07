package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The gap between grid pages: after each page but the last, along the scroll direction.
 */
class GridItemDecoration(private val spacing: Int, private val horizontal: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position >= last) return
        if (horizontal) outRect.right = spacing else outRect.bottom = spacing
    }
}
