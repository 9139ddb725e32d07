/*
 * Wraps one list row and caches its child views by id in a SparseArray, so the chained set...2
 * helpers call findViewById only once per id and holder before updating text, colour, visibility,
 * background or image.
 */
package com.ralbetec.jalnoren.eshop.page.record.adapter;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class RecordViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views;
    public View rootView;

    public RecordViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 查找并缓存子 View
     */
    public <T extends View> T findView(int resourceId) {
        // A cached null counts as a miss, so an id absent from the row is searched again on every
        // call.
        View view = views.get(resourceId);
        if (view == null) {
            view = rootView.findViewById(resourceId);
            views.put(resourceId, view);
        }
        // Unchecked cast to the caller's target type; a mismatch fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    /**
     * Each setter returns this so calls can be chained, e.g. holder.setText2(a,
     * s).setVisibility2(b, View.GONE).
     */
    public RecordViewHolder setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public RecordViewHolder setTextColor2(int viewId, @ColorInt int textColor) {
        TextView view = findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public RecordViewHolder setVisibility2(int viewId, int visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public RecordViewHolder setBackgroundResource2(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    public RecordViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public RecordViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = findView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets the background colour of the view, not its image content.
     */
    public RecordViewHolder setImageBackgroundColor(int viewId, @ColorInt int color) {
        ImageView v = findView(viewId);
        v.setBackgroundColor(color);
        return this;
    }
}
