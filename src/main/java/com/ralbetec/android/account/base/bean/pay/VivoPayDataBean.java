package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * vivo的支付数据（providerCode "Vivopay"）
 */
public class VivoPayDataBean implements IPayData {
}
