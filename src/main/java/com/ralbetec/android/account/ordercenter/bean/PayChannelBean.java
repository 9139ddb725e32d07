/*
 * The outer list holds PayChannel entries. Each entry pairs the int channel id passed when an
 * order is placed with its name.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.List;

/**
 * 支付渠道列表
 */
public class PayChannelBean {
    private List<PayChannel> payChannelList;

    public List<PayChannel> getPayChannelList() {
        return payChannelList;
    }

    /**
     * 支付渠道：下单时传入的渠道 id 与名称
     */
    public static class PayChannel {
        /**
         * An int id, unlike the string providerCode carried on orders.
         */
        private int paymentChannel;
        private String name;

        public int getPaymentChannel() {
            return paymentChannel;
        }

        public String getName() {
            return name;
        }
    }
}
