package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 华为应用内支付的支付数据（providerCode "HmsIAPpay"）
 */
public class HuaWeiPay5DataBean implements IPayData {
}
