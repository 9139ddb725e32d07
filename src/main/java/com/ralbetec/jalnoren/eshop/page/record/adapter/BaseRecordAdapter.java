/*
 * Provides a RecyclerView adapter base that inflates one layout for every row and passes each
 * row's item to the subclass's bindItem. Rows are backed by the mutable items list, which the
 * helper methods change before notifying the RecyclerView. Click listeners must be set before rows
 * are created, because they are attached only inside onCreateViewHolder.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecordAdapter<T> extends RecyclerView.Adapter<RecordViewHolder> {
    /**
     * Taken from the parent on each onCreateViewHolder call, so this and resources stay null until
     * the first row is created.
     */
    public Context context;

    public int layoutId;
    public PositionClickListener positionClickListener;
    public ItemClickListener itemClickListener;
    public List<T> items;

    public Resources resources;


    public BaseRecordAdapter(int layoutId, List<T> items) {
        // A null list becomes a new empty list, so the add, clear, remove and insert helpers can
        // work without a null check.
        this.items = items == null ? new ArrayList<>() : items;
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    public BaseRecordAdapter(int layoutId) {
        this(layoutId, new ArrayList<>());
    }

    /**
     * Called from onBindViewHolder with the item at the bound position; subclasses fill the row's
     * views here.
     */
    public abstract void bindItem(RecordViewHolder holder, T item);

    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    public interface ItemClickListener<S> {
        void onItemClick(S item, int position);
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        resources = context.getResources();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final RecordViewHolder holder = new RecordViewHolder(view);
        // When both listeners are set, the item listener replaces this one, since a view keeps
        // only its last click listener.
        if (positionClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positionClickListener.onPositionClick(holder.getLayoutPosition());
                }
            });

        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at creation, so it follows
                    // later inserts and removals; if the holder has no position (-1), getItem
                    // returns null.
                    itemClickListener.onItemClick(getItem(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // An out-of-range index or any other lookup failure yields null instead of throwing.
        try {
            return items.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<T> result) {
        items.addAll(result);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Removal and insert use the narrower notifications so only the affected row changes, while
     * the other helpers redraw every row.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void insertItem(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void setPositionClickListener(PositionClickListener positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
