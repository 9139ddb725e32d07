package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 支付宝的支付数据（providerCode "Alipay"）
 */
public class AliPayDataBean implements IPayData {
}
