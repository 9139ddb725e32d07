/*
 * Provides a RecyclerView adapter that inflates one layout for every item, wraps it in a
 * BaseViewHolder and lets subclasses fill it in convert. Data lives in mData, which is never null
 * because the constructor and setNewData turn null into an empty list; setNewData then redraws the
 * whole list. Each created view gets one click handler that looks up its position when clicked.
 */
package com.ralbetec.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每项用同一个布局，由子类在 convert 中填充；可设置点击监听
 *
 * @param <T> 数据类型
 * @param <K> ViewHolder 类型
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** 列表项被点击 */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    protected List<T> mData;
    /**
     * Read when a click happens, so setting or clearing it later also affects views already
     * created.
     */
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // Keeps the caller's list itself, not a copy, so changes made to it show up only after a
        // notify call.
        this.mData = data == null ? new ArrayList<>() : data;
    }

    /** 填充一项 */
    protected abstract void convert(K helper, T item);

    /** 这个适配器没有"加载更多"，关闭它不需要做什么 */
    public void setEnableLoadMore(boolean enable) {
    }

    /** 同上，没有"加载更多"的底部视图 */
    public void setLoadMoreView(View loadMoreView) {
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** 换成新的数据并刷新，null 为空列表 */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        // Redraws every row, since no diff between the old and new data is made.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** 位置超出数据时为 null */
    public T getItem(int position) {
        // Returns null for negative or out of range positions instead of throwing; position 3 on a
        // three item list gives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Only works when K is BaseViewHolder itself, because a plain BaseViewHolder is always
        // created and the cast is unchecked.
        K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            // Taken when clicked, not when bound, so a moved row reports its current place;
            // NO_POSITION, as during a pending layout change, is ignored.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // Passes this adapter, the clicked row view and its current position.
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Calls mData.get directly, so the position must be in range, which RecyclerView keeps
        // through getItemCount.
        convert(holder, mData.get(position));
    }
}
