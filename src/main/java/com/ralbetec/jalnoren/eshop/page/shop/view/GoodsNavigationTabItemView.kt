/*
 * Draws one navigation tab as two overlaid states, selected and unselected, each with its own copy
 * of the tab name. setData writes the name into both, so select and deselect only swap which state
 * is visible and never need to rebind.
 */
package com.ralbetec.jalnoren.eshop.page.shop.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab
import com.ralbetec.jalnoren.eshop.databinding.GoodsNavigationTabItemBinding
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * One tab of the strip, drawn selected or not.
 */
class GoodsNavigationTabItemView(context: Context) : AutoRelativeLayout(context) {

    private val binding = GoodsNavigationTabItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(tab: GoodsAreaTab) {
        binding.tabItemClickedText.text = tab.areaTabName
        binding.tabItemUnclickedText.text = tab.areaTabName
    }

    fun select() {
        binding.tabItemClicked.visibility = View.VISIBLE
        binding.tabItemUnclicked.visibility = View.GONE
    }

    fun deselect() {
        binding.tabItemClicked.visibility = View.GONE
        binding.tabItemUnclicked.visibility = View.VISIBLE
    }
}
