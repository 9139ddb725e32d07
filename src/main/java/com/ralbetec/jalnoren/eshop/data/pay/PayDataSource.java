package com.ralbetec.jalnoren.eshop.data.pay;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;

/**
 * 商品的支付数据
 */
public interface PayDataSource {
    /**
     * 找不到商品时为 null
     */
    @Nullable
    EshopPayDataBean getPayData(String goodsId);

    /**
     * 由商品详情 json（ProductDetailBean）生成支付数据
     */
    EshopPayDataBean convert(String detailJson);
}
