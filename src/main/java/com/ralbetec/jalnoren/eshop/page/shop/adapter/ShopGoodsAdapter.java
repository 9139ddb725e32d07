/*
 * Builds the shop page's vertical list of goods groups, with one footer row added at the end. The
 * constructor changes the caller's list in place. It decides whether the banner is shown, drops
 * the first banner group when it is not, and inserts a placeholder group at the front unless the
 * list already opens with a tab or banner group. getItemViewType then maps each position to a view
 * code, onCreateViewHolder turns that code into a group view, and GroupViewHolder passes each
 * group its data.
 */
package com.ralbetec.jalnoren.eshop.page.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.page.shop.view.BaseGoodsGroupView;
import com.ralbetec.jalnoren.eshop.page.shop.view.CommonGoodsView;
import com.ralbetec.jalnoren.eshop.page.shop.view.FootView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsBannerView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNavigationView;
import com.ralbetec.jalnoren.eshop.page.shop.view.GoodsNoBannerView;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.List;

/**
 * 主要完成Banner和新增的tab的展示和隐藏逻辑
 */
public class ShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list object the caller passed in, and the constructor removes and inserts
     * entries on it, so the caller sees those changes too.
     */
    public final List<GoodsGroupData> goodsGroups;
    public final GoodsPayCallback listener;
    /**
     * One pool is handed to every CommonGoodsView this adapter creates, so those views share
     * recycled holders.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    // 有tab组的tab数达到3个时隐藏banner
    public boolean showBanner = true;
    /**
     * Only insertPlaceholderIfNeeded sets this; when true, row 0 is the placeholder and is drawn
     * as a type-4 view.
     */
    public boolean noBanner = false;


    public ShopGoodsAdapter(List<GoodsGroupData> goodsGroups, GoodsPayCallback listener) {
        this.goodsGroups = goodsGroups;
        this.listener = listener;
        // Order matters: the banner decision is made first, then the banner group is removed, and
        // only then is the first group checked, so a list that opened with a banner can still
        // receive a placeholder.
        showBanner = shouldShowBanner();
        if (!showBanner){
            removeBannerGroup();
        }
        EshopLogUtil.test("FixGoodsAdapter：" + "showBanner" + showBanner);
        insertPlaceholderIfNeeded();
        EshopLogUtil.test("FixGoodsAdapter：" + "isNoBanner" + noBanner);
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Returns false as soon as any group with type code 0 carries three or more tabs, and a null
     * tab list counts as none; for example, groups coded 2 and 0, the latter with 3 tabs, give
     * false.
     */
    public final boolean shouldShowBanner() {
        for (GoodsGroupData data : goodsGroups){
            if (data.getViewTypeCode() == 0){
                if (data.getAreaTab() != null && data.getAreaTab().size() >= 3){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        if (goodsGroups == null){
            return 0;
        }
        // The one row beyond the groups is the footer.
        return goodsGroups.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // This check comes first, so row 0 becomes type 4 whatever code the placeholder group
        // holds.
        if (position == 0 && noBanner){
            // 没有banner操作的时候
            return 4;
        }
        // The row just past the last group is the footer; with three groups, positions 0 to 2 are
        // groups and position 3 returns 3.
        if (position == goodsGroups.size()){
            return 3;
        }
        if (position < goodsGroups.size()){
            return goodsGroups.get(position).getViewTypeCode();
        }else {
            // Any other position reaches the default case in onCreateViewHolder and gets an empty
            // View.
            return -1;
        }
    }

    public boolean isNoBanner() {
        return noBanner;
    }

    /**
     * Removes only the first group with type code 1; breaking right after remove stops the
     * for-each loop before it touches the changed list again.
     */
    public final void removeBannerGroup() {
        for (GoodsGroupData data : goodsGroups){
            if (data.getViewTypeCode() == 1){
                goodsGroups.remove(data);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The footer row has no matching group, so the bound check keeps it from reading past
            // the list; an exception while binding is logged and the row keeps its old content.
            if (holder instanceof GroupViewHolder && position < goodsGroups.size()){
                ((GroupViewHolder) holder).bindData(goodsGroups.get(position));
            }
        }catch (Exception e){
            EshopLogUtil.logException(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EshopLogUtil.test("onCreateViewHolder" + viewType);
        Context context = parent.getContext();
        View view;
        switch (viewType){
            case 0:
                // With the banner shown, the tab group gets a bare View, which bindData then skips
                // because it is not a BaseGoodsGroupView.
                if (showBanner){
                    //正常显示外部
                    view = new View(context);
                    break;
                }else {
                    // 不显示外部的情况
                    view = new GoodsNavigationView(context, listener);
                    break;
                }
            case 1:
                // When the banner is hidden, only a banner group left behind after the first was
                // removed reaches here, and it gets a bare View.
                if (showBanner){
                    view = new GoodsBannerView(context, listener);
                }else {
                    view = new View(context);
                }
                break;
            case 2:
                view = new CommonGoodsView(context, listener);
                ((CommonGoodsView)view).setRecycledViewPool(recycledViewPool);
                break;
            case 3:
                view = new FootView(context, listener);
                break;
            case 4:
                view = new GoodsNoBannerView(context, listener);
                break;
            default:
                view = new View(context);
        }
        return new ShopGoodsAdapter.GroupViewHolder(view);
    }


    public static class GroupViewHolder extends RecyclerView.ViewHolder{

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(GoodsGroupData data) {
            if (itemView instanceof BaseGoodsGroupView){
                ((BaseGoodsGroupView)itemView).setData(data);
            }
        }
    }


    /**
     * Example: codes [2, 2] gain a placeholder at index 0, giving [placeholder, 2, 2], four rows,
     * and view types 4, 2, 2, 3. Codes [0, 2] are left as they are, and an empty list also gets a
     * placeholder.
     */
    public final void insertPlaceholderIfNeeded() {
        if (goodsGroups != null && !goodsGroups.isEmpty()) {
            GoodsGroupData first = goodsGroups.get(0);
            int typeCode = first.getViewTypeCode();

            // 首组已是 tab 或 banner 时无需插入占位组
            if (typeCode == 0 || typeCode == 1) {
                return;
            }
        }

        GoodsGroupData placeholder = new GoodsGroupData();

        if (goodsGroups != null) {
            goodsGroups.add(0, placeholder);
        }
        // Reached whenever no early return happened, including when the list is null and nothing
        // was inserted.
        noBanner = true;
    }

}
