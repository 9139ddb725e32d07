/*
 * Holds OrderStatusBean entries. The getter returns the list as stored, null when unset.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 用户订单列表
 */
public class OrderInfoList {
    private List<OrderStatusBean> orderList;

    public List<OrderStatusBean> getOrderList() {
        return orderList;
    }
}
