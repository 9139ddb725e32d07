/*
 * Wraps one goods card view and passes it an item's data when bound.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsItemView;

public class GoodsItemViewHolder extends RecyclerView.ViewHolder {


    public GoodsItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Only views that extend BaseGoodsItemView receive data; any other view is left untouched.
     */
    public void bindData(GoodsData goodsData) {
        if (itemView instanceof BaseGoodsItemView){
            ((BaseGoodsItemView)itemView).setData(goodsData);
        }
    }
}
