package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 微信支付的支付数据（providerCode "Weixinpay"）
 */
public class WXPayDataBean implements IPayData {
}
