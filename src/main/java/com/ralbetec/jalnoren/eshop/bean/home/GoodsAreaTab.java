/*
 * Holds one tab of a navigation area: its id, name, a header style and the goods shown under it.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import java.util.List;

/**
 * 导航区域里的一个分栏
 */
public class GoodsAreaTab {
    private String areaTabID;
    private String areaTabName;
    /**
     * Starts as a TabStyle with an empty title, so getStyle() returns an object unless the field
     * is overwritten.
     */
    private TabStyle style = new TabStyle();
    private List<GoodsData> data;
    private String localProductPlace;

    public String getAreaTabID() {
        return areaTabID;
    }

    public String getAreaTabName() {
        return areaTabName;
    }

    public TabStyle getStyle() {
        return style;
    }

    /**
     * May be null, since the field has no default list.
     */
    public List<GoodsData> getData() {
        return data;
    }

    /**
     * The place can only be written here; the class has no getter for it.
     */
    public void setLocalProductPlace(String localProductPlace) {
        this.localProductPlace = localProductPlace;
    }

    public static class TabStyle {
        /** 分栏标题 */
        private String headerTitle = "";

        public String getHeaderTitle() {
            return headerTitle;
        }
    }
}
