package com.ralbetec.jalnoren.eshop.bean.config;

/**
 * 礼包配置（远程配置 matrix_InAppShop_Gift）
 */
public class EshopGiftConfigBean {
    /** 商品 id 中带有该路由的是礼包入口 */
    public static final String route = "openGiftPage";
}
