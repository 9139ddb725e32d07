package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 天猫精灵支付的支付数据（providerCode "AliGeniepay"）
 */
public class AliGeniePayDataBean implements IPayData {
}
