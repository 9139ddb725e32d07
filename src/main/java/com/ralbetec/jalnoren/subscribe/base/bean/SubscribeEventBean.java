/*
 * Mutable payload handed to ISubscribeEvent.onEvent with each subscribe-page event, describing the
 * goods involved, the clicked action and any error text. Every field starts null and stays null
 * unless a setter runs, so receivers must handle missing goods, action or error values.
 */
package com.ralbetec.jalnoren.subscribe.base.bean;

/**
 * 订阅页事件的内容：商品与用户的操作
 */
public class SubscribeEventBean {
    private String goodsID;
    private String goodsName;
    private String clickAction;
    private String errMsg;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
