/*
 * Read-only button style for a home goods item: optional text, a stroke color that defaults to a
 * fixed hex value, remote short and long button images, and drawable ids for the built-in short
 * and long buttons.
 */
package com.ralbetec.jalnoren.eshop.bean;

import com.ralbetec.jalnoren.eshop.R;

/**
 * 首页商品按钮的样式：文字、描边色、远程按钮图与默认按钮图
 */
public class EshopStateUiBean {
    /** 按钮文字，为空时按钮显示价格 */
    private String btnText;
    private String homeTextStroke = "#B3541E";
    private String homeBtnImg;
    private String homeLongImg;
    /**
     * The built-in drawables give a usable id even when no remote image is set.
     */
    private int defaultHomeBtn = R.drawable.eshop_goods_item_button_short;
    private int defaultHomeLongBtn = R.drawable.eshop_goods_item_button_long;

    public String getBtnText() {
        return btnText;
    }

    public String getHomeTextStroke() {
        return homeTextStroke;
    }

    public String getHomeBtnImg() {
        return homeBtnImg;
    }

    public String getHomeLongImg() {
        return homeLongImg;
    }

    public int getDefaultHomeBtn() {
        return defaultHomeBtn;
    }

    public int getDefaultHomeLongBtn() {
        return defaultHomeLongBtn;
    }
}
