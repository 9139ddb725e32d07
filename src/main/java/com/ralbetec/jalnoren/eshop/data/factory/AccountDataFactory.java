/*
 * Holds one process-wide account data source. It starts as a guest that is logged out and owns
 * nothing, and register(...) swaps in the host's implementation. create() returns whatever is
 * registered at that moment, so callers reading it before registration see the guest.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户数据源：宿主注册的实现；注册前是未登录、什么都没买的游客
 */
public class AccountDataFactory {
    private static final AccountDataFactory instance = new AccountDataFactory();

    private AccountDataSource source = new GuestAccount();

    public static AccountDataFactory get() {
        return instance;
    }

    public void register(AccountDataSource source) {
        this.source = source;
    }

    public AccountDataSource create() {
        return source;
    }

    private static class GuestAccount implements AccountDataSource {
        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public boolean isVip() {
            return false;
        }

        @Override
        public boolean hasPay() {
            return false;
        }

        @Override
        public List<String> getPurchasedModule() {
            // A new empty list on each call, so changes made to it are dropped.
            return new ArrayList<>();
        }

        @Override
        public List<String> getPurchasedList() {
            return new ArrayList<>();
        }

        @Override
        public void addModule(List<String> modules) {
        }

        @Override
        public void removeModule() {
        }
    }
}
