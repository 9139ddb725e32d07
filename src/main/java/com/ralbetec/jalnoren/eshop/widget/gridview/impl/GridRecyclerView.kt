/*
 * Shows a grid adapter in a RecyclerView. setAdapter keeps a reference, installs a
 * LinearLayoutManager and a spacing decoration oriented by the adapter's config, then asks the
 * adapter to reload its data. The first global layout triggers one more reload.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.core.AdapterBinder
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseAdapter

class GridRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), AdapterBinder<BaseAdapter> {
    private var adapter: BaseAdapter? = null
    private var isLayout = false

    init {
        clipToPadding = false
        clipChildren = false
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so this reload runs after the first layout
                // pass only.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                adapter?.reloadData()
            }
        })

        setHasFixedSize(true)
        isNestedScrollingEnabled = false
        setItemViewCacheSize(20)
    }

    override fun setAdapter(adapter: BaseAdapter) {
        this.adapter = adapter
        super<RecyclerView>.setAdapter(adapter)

        // isLayout stops the layout manager and decoration from being added again when a later
        // adapter is set. Orientation and spacing therefore come from the first adapter's config.
        if (!isLayout) {
            isLayout = true
            val isHorizontal = adapter.getConfig().isHorizontal
            layoutManager = LinearLayoutManager(context, if (isHorizontal) HORIZONTAL else VERTICAL, false).apply {
                initialPrefetchItemCount = 4
            }
            addItemDecoration(GridItemDecoration(adapter.getConfig().spaceWidth, isHorizontal))
        }
        this.adapter?.reloadData()
    }
}
