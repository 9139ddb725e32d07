package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 联想支付的支付数据（providerCode "LenovoPay"）
 */
public class LenovoPayDataBean implements IPayData {
}
