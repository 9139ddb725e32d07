package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 小米支付的支付数据（providerCode "MIpay"）
 */
public class MiPayDataBean implements IPayData {
}
