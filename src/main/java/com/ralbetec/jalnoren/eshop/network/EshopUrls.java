/*
 * Holds the shop module's network endpoints: two BBDomain objects each carry a host for every
 * build environment, and the static getters join a domain's getUrl() result with a path from
 * ApiPaths to form a full request address.
 */
package com.ralbetec.jalnoren.eshop.network;

import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 商城模块URL配置集合
 */
public class EshopUrls {

    public static final String eshopTag = "eshopApi";

    /**
     * Tagged with eshopTag, while userConfigDomain below sets no tag.
     */
    public static final BBDomain eshopDomain = new BBDomain.Builder()
            .setTitle("商城域名")
            .setTag(eshopTag)
            .setDevDomain("http://shop-api.dev.example")
            .setDebugDomain("http://shop-api.dev.example")
            .setPreDomain("http://shop-api.staging.example")
            .setReleaseDomain("https://shop-api.example")
            .build();

    public static final BBDomain userConfigDomain = new BBDomain.Builder()
            .setTitle("国内用户配置管理域名")
            .setDevDomain("https://user-config.dev.example")
            .setDebugDomain("https://user-config.dev.example")
            .setPreDomain("https://user-config.dev.example")
            .setReleaseDomain("https://user-config.example")
            .build();


    /**
     * 商城数据接口路径常量
     */
    public interface ApiPaths {
        /**
         * Paths are appended directly to the host string, so each one must begin with a slash.
         */
        String pageDataPath = "/PageCenter/PageData";
        
        String inAppGoodsPath = "/InAppApi/GetInAppGoods";
    }

    /**
     * 获取商城页面数据接口地址
     */
    public static String getPageDataUrl() {
        return eshopDomain.getUrl() + ApiPaths.pageDataPath;
    }

    /**
     * Builds on the user-config host rather than the shop host.
     */
    public static String getInAppGoodsUrl() {
        return userConfigDomain.getUrl() + ApiPaths.inAppGoodsPath;
    }
    
}
