/*
 * Wraps an item view for a RecyclerView adapter and looks up its child views by id.
 */
package com.ralbetec.android.adapter;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * BaseQuickAdapter 的 ViewHolder：按 id 取子视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        // Null when the item has no view with that id; the cast is unchecked, so a wrong view type
        // fails where the caller assigns the result.
        return (T) itemView.findViewById(viewId);
    }
}
