/*
 * Read-only wrapper returning the stored product list itself, null until filled.
 */
package com.ralbetec.jalnoren.eshop.bean;

import java.util.List;

/**
 * 内购商品列表
 */
public class InAppProductBean {
    private List<ProductDetailBean> inAppGoodsInfoList;

    public List<ProductDetailBean> getInAppGoodsInfoList() {
        return inAppGoodsInfoList;
    }
}
