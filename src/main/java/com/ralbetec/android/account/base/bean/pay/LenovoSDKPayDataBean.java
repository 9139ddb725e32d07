package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 联想的支付数据（providerCode "LenovoSDKPay"）
 */
public class LenovoSDKPayDataBean implements IPayData {
}
