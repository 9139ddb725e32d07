package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 聚合扫码支付的支付数据（providerCode "AggregatePay"）
 */
public class MergeQrCodePayDataBean implements IPayData {
}
