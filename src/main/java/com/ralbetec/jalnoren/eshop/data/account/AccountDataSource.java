/*
 * Contract for the account state the shop reads: login, membership and payment flags, purchased
 * modules and goods, plus calls to add or remove modules.
 */
package com.ralbetec.jalnoren.eshop.data.account;

import java.util.List;

/**
 * 账户数据：登录、会员、付费状态与已购买的内容，由宿主实现并注册到 AccountDataFactory
 */
public interface AccountDataSource {
    boolean isLogin();

    boolean isVip();

    /**
     * 是否付费过（含已过期的会员）
     */
    boolean hasPay();

    /**
     * 已购买的模块 id，可修改的列表
     */
    List<String> getPurchasedModule();

    /**
     * 已购买的商品（模块 id 与商店商品标识）
     */
    List<String> getPurchasedList();

    void addModule(List<String> modules);

    void removeModule();
}
