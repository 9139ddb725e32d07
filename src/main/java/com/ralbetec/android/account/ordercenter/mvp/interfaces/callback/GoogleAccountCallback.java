/*
 * Splits the account check into two outcomes without data: receipts not bound, or bound to an
 * account.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.BaseCallback;

/**
 * 谷歌凭证账号检查回调
 */
public interface GoogleAccountCallback extends BaseCallback {
    /** 凭证未绑定账号 */
    void onNoAccount();

    void onAccountLinked();
}
