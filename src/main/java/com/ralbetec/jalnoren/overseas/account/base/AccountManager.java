package com.ralbetec.jalnoren.overseas.account.base;

import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback;

/**
 * 海外账号：当前用户的资料与登录状态。
 * 这个版本没有账号登录（没有账号服务），用户一直是游客：没有邮箱，不是会员。
 */
public final class AccountManager {
    private static final AccountData GUEST = new AccountData();
    private static final AccountBusiness business = new AccountBusiness();

    private AccountManager() {
    }

    public static AccountBusiness getAccountBusiness() {
        return business;
    }

    /** 当前用户的资料 */
    public static AccountData getData() {
        return GUEST;
    }

    /** 游客的账号不会变化，没有要通知的：回调不必保存 */
    public static void addAccountCallback(AccountCallback callback) {
    }

    public static void removeAccountCallback(AccountCallback callback) {
    }

    /**
     * 账号的业务操作
     */
    public static final class AccountBusiness {
        /**
         * 刷新登录状态；状态变化时通知回调。游客没有要刷新的登录，状态不变，不通知。
         *
         * @param tag 发起刷新的一方
         */
        public void loginRefresh(Object tag) {
        }
    }

    /**
     * 用户资料
     */
    public static final class AccountData {
        private final String email = "";
        private final boolean members = false;
        private final boolean membersOverdue = false;

        public String getEmail() {
            return email;
        }

        /** 是否会员（会员期内） */
        public boolean isMembers() {
            return members;
        }

        /** 是否会员已过期 */
        public boolean isMembersOverdue() {
            return membersOverdue;
        }
    }
}
