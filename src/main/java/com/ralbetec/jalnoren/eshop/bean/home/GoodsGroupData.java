/*
 * Describes one area of the shop home, with its tab and goods lists, and maps its module code to
 * the list view type that draws it.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import android.text.TextUtils;

import java.util.List;

/**
 * 首页的一个区域：导航（多个分栏）、顶部 banner 或普通商品列表
 */
public class GoodsGroupData {
    private String areaID;
    private String areaName;
    /** Matrix_InApp_Navigation 导航，Matrix_InApp_Banner 顶部 banner，其他为普通商品 */
    private String moduleCode;
    private String styleModule;
    private List<GoodsAreaTab> areaTab;
    private List<GoodsData> goodsData;

    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getStyleModule() {
        return styleModule;
    }

    public List<GoodsAreaTab> getAreaTab() {
        return areaTab;
    }

    public List<GoodsData> getGoodsData() {
        return goodsData;
    }

    /**
     * 列表视图类型：0 导航，1 banner，2 普通商品
     */
    public int getViewTypeCode() {
        // The match is exact and case-sensitive; a null or unknown code falls through to 2, e.g.
        // "Matrix_InApp_Banner" gives 1 and any other code a plain goods row.
        if (TextUtils.equals(moduleCode, "Matrix_InApp_Navigation")) {
            return 0;
        }
        if (TextUtils.equals(moduleCode, "Matrix_InApp_Banner")) {
            return 1;
        }
        return 2;
    }
}
