/*
 * Shows the goods of one group as cards, choosing an emphasised or a standard card for each item
 * from its image type. Before each bind it copies the owning group's area ID, area name and style
 * module onto the item, so the card receives those values along with the item's own data.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.adapter.GoodsPayCallback;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsItemView;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

public class GoodsItemAdapter extends RecyclerView.Adapter<GoodsItemViewHolder> {

    public static final int VIEW_TYPE_STANDARD = 1;// 标准卡 正常模式
    public static final int VIEW_TYPE_EMPHASIS = 2;// 特质卡 突出显示


    public final List<GoodsData> goodsList;
    public final GoodsPayCallback listener;
    /**
     * Source of the group fields copied onto each item in onBindViewHolder.
     */
    public GoodsGroupData groupData;

    public GoodsItemAdapter(GoodsGroupData goodsGroupData, GoodsPayCallback listener) {
        this.groupData = goodsGroupData;
        // Items are read from this list as it stands, and getItemCount treats a null list as
        // empty.
        this.goodsList = goodsGroupData.getGoodsData();
        this.listener = listener;
    }

    @NonNull
    @Override
    public GoodsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 特质卡
        if (viewType == VIEW_TYPE_EMPHASIS){
            // Only type 2 gets the emphasised card; every other value, including unknown ones,
            // falls through to the standard card.
            return new GoodsItemViewHolder(new GoodsItemView(parent.getContext(), true, listener));
        }
        return new GoodsItemViewHolder(new GoodsItemView(parent.getContext(), false, listener));

    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A missing item or a null list throws here; the exception is logged and standard type
            // 1 is used instead.
            return goodsList.get(position).getGoodImageType();
        }catch (Exception e){
            EshopLogUtil.test("获取视图类型异常");
        }

        return VIEW_TYPE_STANDARD;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemViewHolder holder, int position) {
        try{
            GoodsData goodsData = goodsList.get(position);
            // These fields are overwritten on the item object each time it is bound; any exception
            // here is logged by its message only, and the holder keeps its earlier content.
            goodsData.setGroupId(groupData.getAreaID());
            goodsData.setGroupName(groupData.getAreaName());
            // 其他业务参数
            goodsData.setStyleModule(groupData.getStyleModule());
            holder.bindData(goodsData);

        }catch (Exception e){
            EshopLogUtil.test("onBindViewHolder:" + e.getMessage());
        }
    }


}
