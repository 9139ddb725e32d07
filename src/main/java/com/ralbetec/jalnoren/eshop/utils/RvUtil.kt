package com.ralbetec.jalnoren.eshop.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Helpers for a list with a LinearLayoutManager: an action each time a scroll comes to rest, and
 * the second visible item.
 */
class RvUtil(private val recyclerView: RecyclerView) {

    fun setActionOnScrollEnd(action: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    action()
                }
            }
        })
    }

    /**
     * The item after the first visible one, or null when there is none.
     */
    fun getSecondVisibleItemView(): View? {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        return manager.findViewByPosition(first + 1)
    }
}
