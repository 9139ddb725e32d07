package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 银联的支付数据（providerCode "UnionPay"）
 */
public class BankUnionPayDataBean implements IPayData {
}
