/*
 * Holds a list of integer ids from the server; getList returns the stored list itself, not a copy.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 用户已购买的专辑 id
 */
public class UserMediaPayServerListBean {
    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }
}
