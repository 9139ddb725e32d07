/*
 * Only the user id, with a getter and no setter in this class.
 */
package com.ralbetec.android.account.base.bean;

/**
 * 登录用户，保存在 "login_user_data" 中
 */
public class UserBean {
    private String userID;

    public String getUserID() {
        return userID;
    }
}
