/*
 * One implementer supplies both the logged-in user and the baby list; the interface says nothing
 * about null.
 */
package com.ralbetec.android.account.base.interfaces;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.UserBean;

import java.util.List;

/**
 * 账号信息：登录用户与宝宝信息
 */
public interface IAccountInfo {
    UserBean getUserBean();

    List<BabyInfo> getBabyInfoList();
}
