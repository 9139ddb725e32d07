package com.ralbetec.android.account.ordercenter;

import com.ralbetec.android.account.base.AccountConfig;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

/**
 * 订单中心的账号配置：debug 包用测试服务器。The pay host counts as one of the app's domains
 * (BBDomain), so the app's server setting points the order centre at a replacement server too.
 */
public class OrderCenterConfig extends AccountConfig {
    private static final OrderCenterConfig instance = new OrderCenterConfig();

    private OrderCenterConfig() {
        setDebugMode(AppContextHolder.isDebug());
    }

    public static OrderCenterConfig getInstance() {
        return instance;
    }

    /**
     * 订单中心请求的服务器地址，以 "/" 结尾
     */
    public String getOrderCenterHost() {
        return new BBDomain.Builder().setReleaseDomain(getPayHost()).build().getUrl();
    }
}
