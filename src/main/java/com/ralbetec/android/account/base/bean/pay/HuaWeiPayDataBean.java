package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 华为支付的支付数据（providerCode "Hmspay"）
 */
public class HuaWeiPayDataBean implements IPayData {
}
