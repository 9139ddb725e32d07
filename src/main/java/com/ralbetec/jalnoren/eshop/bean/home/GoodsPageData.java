/*
 * Holds the shop home's area list together with an area count that is stored separately, not
 * derived from the list.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.List;

/**
 * 商城首页数据：按区域排列的商品
 */
public class GoodsPageData {
    private int areaCount;
    private List<GoodsGroupData> areaData;

    public int getAreaCount() {
        return areaCount;
    }

    public List<GoodsGroupData> getAreaData() {
        return areaData;
    }
}
