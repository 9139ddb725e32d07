package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 扫码支付的支付数据（providerCode "Nativepay"）
 */
public class QrCodePayDataBean implements IPayData {
}
