package com.ralbetec.jalnoren.subscribe.bean;

/**
 * 远程配置 matrix_Oversea_Vip_Product_Extra_Info 的一项：按 sku 给订阅商品的附加信息
 */
public class SubscribeProductConfigBean {
    private String sku;

    public String getSku() {
        return sku;
    }
}
