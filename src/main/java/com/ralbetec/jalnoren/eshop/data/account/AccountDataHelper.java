/*
 * Static helper, never instantiated, that empties a data source's purchased-module list in place.
 */
package com.ralbetec.jalnoren.eshop.data.account;

/**
 * 账户数据源的共用操作
 */
public final class AccountDataHelper {

    private AccountDataHelper() {
    }

    /**
     * 移除数据源中已购买的模块：清空它的已购模块列表（见 AccountDataSource.getPurchasedModule）
     */
    public static void removeModuleFrom(AccountDataSource source) {
        // Has an effect only when the source returns its own mutable list; the guest account
        // returns a fresh list, so clearing it changes nothing.
        source.getPurchasedModule().clear();
    }
}
