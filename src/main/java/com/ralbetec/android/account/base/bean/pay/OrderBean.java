/*
 * Only orderPayData has a setter. payData stays in the form it arrived in, while the parsed
 * channel bean is set from outside. Because orderPayData is transient, Java serialization and any
 * serializer that honours the modifier skip it.
 */
package com.ralbetec.android.account.base.bean.pay;

import com.ralbetec.android.account.base.interfaces.IPayData;

/**
 * 下单结果：交易号、商户号、支付渠道（providerCode）与该渠道的支付数据
 */
public class OrderBean {
    private String tradeNo;
    private String merchantNo;
    private String providerCode;
    /** 服务端原样返回的支付数据 */
    private Object payData;
    /** payData 按渠道解析后的数据 */
    private transient IPayData orderPayData;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public Object getPayData() {
        return payData;
    }

    public IPayData getOrderPayData() {
        return orderPayData;
    }

    public void setOrderPayData(IPayData orderPayData) {
        this.orderPayData = orderPayData;
    }
}
