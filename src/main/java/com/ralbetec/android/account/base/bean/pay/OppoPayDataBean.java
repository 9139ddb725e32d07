package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * OPPO的支付数据（providerCode "OPPOpay"）
 */
public class OppoPayDataBean implements IPayData {
}
