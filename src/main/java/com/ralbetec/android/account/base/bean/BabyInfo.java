/*
 * Only a name, with a getter and no setter in this class.
 */
package com.ralbetec.android.account.base.bean;

/**
 * 宝宝信息，列表保存在 "baby_info_data" 中
 */
public class BabyInfo {
    private String name;

    public String getName() {
        return name;
    }
}
