/*
 * The adapter is its own item click listener. A click moves the selected index, rebinds every row
 * and then tells the select listener. The price column falls back to the package description while
 * the Google price is null. The selected index goes back to 0 on each setNewData.
 */
package com.ralbetec.jalnoren.subscribe.ui.adapter

import android.view.View
import android.widget.TextView
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.subscribe.R
import com.ralbetec.jalnoren.subscribe.bean.SubscribeProductBean

/**
 * 订阅商品列表：名称、价格（还没有价格时为套餐说明）、是否已订阅，可单选，默认选中第一个
 */
class SubscribeProductAdapter :
    BaseQuickAdapter<SubscribeProductBean, BaseViewHolder>(R.layout.subs_layout_item_product, null),
    BaseQuickAdapter.OnItemClickListener {

    interface OnItemSelectListener {
        fun onItemSelect(position: Int, data: SubscribeProductBean)
    }

    /**
     * An index into the current data, so getSelected returns whatever item sits at that position.
     */
    private var selected = 0
    private var selectListener: OnItemSelectListener? = null

    init {
        onItemClickListener = this
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        selectListener = listener
    }

    /**
     * Nullable, because with an empty list there is no item at index 0.
     */
    fun getSelected(): SubscribeProductBean? = getItem(selected)

    override fun setNewData(data: List<SubscribeProductBean>?) {
        selected = 0
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: SubscribeProductBean) {
        helper.getView<TextView>(R.id.tvName).text = item.vipPackage?.name
        helper.getView<TextView>(R.id.tvPrice).text = item.google?.price ?: item.vipPackage?.description
        helper.getView<View>(R.id.tvSubscribed).visibility = if (item.isSubscribed) View.VISIBLE else View.GONE
        // Selection is shown through the item view's selected state, so the row layout's selector
        // decides how it looks.
        helper.itemView.isSelected = helper.adapterPosition == selected
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val item = getItem(position) ?: return
        selected = position
        // Rebinds every row, so the old row loses its selected state and the new row gains it.
        notifyDataSetChanged()
        selectListener?.onItemSelect(position, item)
    }
}
