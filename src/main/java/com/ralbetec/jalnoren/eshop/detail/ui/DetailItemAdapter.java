/*
 * Shows a product's detail media as a vertical list, building an image view for type 0 items and a
 * video view for every other type. setItems replaces the data and redraws; getItemViewType picks
 * the view class that onCreateViewHolder builds; onBindViewHolder fills it. Position 0 can also
 * carry a preview button, switched by showPreview, which must be set before binding to take
 * effect. Clicks on items and on the preview button both go to the single OnItemClickListener with
 * the position, the view and the bean.
 */
package com.ralbetec.jalnoren.eshop.detail.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.bean.config.CommonConfigBean;
import com.ralbetec.jalnoren.eshop.detail.bean.EshopDetailItemBean;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.eshop.manager.RemoteConfigCache;
import com.ralbetec.jalnoren.eshop.widget.BaseItemView;
import com.ralbetec.jalnoren.eshop.widget.ImageItemView;
import com.ralbetec.jalnoren.eshop.widget.VideoItemView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：商品详情列表的item adapter
 */
public class DetailItemAdapter extends RecyclerView.Adapter<DetailItemAdapter.ItemViewHolder> {

    /**
     * Backing list, null until the first setItems; getItem and getItemCount treat null as empty.
     */
    public List<EshopDetailItemBean> items;
    public OnItemClickListener listener;
    /**
     * Read only when position 0 is bound, so a change needs a rebind of item 0 to show.
     */
    public Boolean showPreview = false;

    private void onItemClick(int position, BaseItemView v, View view) {
        if (listener != null) {
            listener.onItemClick(position, v, getItem(position));
        }

    }

    /**
     * The preview button reports through the same listener as a normal item click, always with
     * position 0, so the listener tells the two apart by position.
     */
    private void onPreviewClick(int position, BaseItemView v, View view) {
        if (listener != null) {
            listener.onItemClick(position, v, getItem(position));
        }
    }

    /**
     * 描述：设置items，并进行刷新
     */
    public void setItems(List<EshopDetailItemBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        // A fresh copy is kept, so later changes to the caller's list do not reach the adapter
        // until setItems is called again.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * 描述：设置预览按键
     */

    public final void setupPreviewButton(View previewButtonView) {
        // Styles the button from the remote detail config: the image is only loaded when a URL is
        // configured, and a missing or malformed text colour is caught so the layout step below
        // still runs.
        CommonConfigBean.DetailConfigBean detailConfigBean = RemoteConfigCache.getInstance().getCommonConfig().getGoodsDetailConfig();
        ImageView closeBtn = previewButtonView.findViewById(R.id.iv_preview);
        TextView btn_text = previewButtonView.findViewById(R.id.tv_preview);
        if (!TextUtils.isEmpty(detailConfigBean.getPreviewBtnImg())) {
            ImageLoadHelper.loadImage(closeBtn, detailConfigBean.getPreviewBtnImg());
        }
        try {
            btn_text.setTextColor(Color.parseColor(detailConfigBean.getPreviewBtnTxtColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pins the button to the bottom-left corner of its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        previewButtonView.setLayoutParams(params);
    }

    /**
     * 描述：绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull @NotNull ItemViewHolder holder, int position) {

        // Each holder's root is the BaseItemView made in onCreateViewHolder, so this cast matches
        // that method.
        BaseItemView itemView = (BaseItemView) holder.itemView;
        try {
            itemView.setData(getItem(position));
            // Only the first item can carry the preview button; every other position hides any
            // button a recycled view still holds.
            if (position == 0) {
                View previewButtonView = View.inflate(itemView.getContext(), R.layout.eshop_preview_button, null);
                if (showPreview) {
                    // With the preview shown, the item itself takes no clicks and only the button
                    // reacts, so the early returns below also skip the item click listener.
                    itemView.setOnClickListener(null);
                    AutoRelativeLayout rl_btn_preview = itemView.findViewById(R.id.rl_btn_preview);
                    // A view with this id already inside the item is just made visible instead of
                    // adding a second button.
                    if (rl_btn_preview != null) {
                        rl_btn_preview.setVisibility(View.VISIBLE);
                        return;
                    }
                    setupPreviewButton(previewButtonView);
                    itemView.addView(previewButtonView);
                    previewButtonView.setOnClickListener(view -> {
                        onPreviewClick(position, itemView, view);
                    });

                    previewButtonView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Preview off: the button is hidden rather than removed, so turning it on
                    // again reuses it.
                    AutoRelativeLayout rl_btn_preview = itemView.findViewById(R.id.rl_btn_preview);
                    if (rl_btn_preview != null) {
                        rl_btn_preview.setVisibility(View.GONE);
                    }
                }
            } else {
                AutoRelativeLayout rl_btn_preview = itemView.findViewById(R.id.rl_btn_preview);
                if (rl_btn_preview != null) {
                    rl_btn_preview.setVisibility(View.GONE);
                }

            }
            itemView.setOnClickListener(view -> onItemClick(position, itemView, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 描述：根据位置获取item
     */
    public final EshopDetailItemBean getItem(int position) {
        if (items == null) {
            return null;
        }
        // Positions past the end give null instead of throwing, so a stale position after setItems
        // is tolerated.
        if (position >= items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    /**
     * 描述：获取item count
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 描述：根据position获取view type
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Any failure, such as a null list or bad position, falls back to 0, which
            // onCreateViewHolder treats as an image item.
            return items.get(position).getItemType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 描述：设置item点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 描述：创建viewholder
     */
    @NonNull
    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        BaseItemView itemView = null;
        // Only 0 gives an image view; any other type, for example 1 for an introduction video,
        // gives a video view.
        if (viewType == 0) {
            itemView = new ImageItemView(parent.getContext());
        } else {
            itemView = new VideoItemView(parent.getContext());
        }
        return new ItemViewHolder(itemView);
    }

    /**
     * 描述：设置是否显示预览按钮
     */
    public void setShowPreview(Boolean showPreview) {
        this.showPreview = showPreview;
    }

    /**
     * 描述：viewholder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull @NotNull BaseItemView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BaseItemView v, EshopDetailItemBean itemBean);
    }
}
