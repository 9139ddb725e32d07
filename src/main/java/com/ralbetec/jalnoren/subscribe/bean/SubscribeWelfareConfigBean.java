/*
 * Remote benefit config read through getters only: the background and icons are String addresses,
 * unlike SubscribeWelfareBean, which also allows resource ids; with no setters, fields stay null
 * unless filled reflectively.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import java.util.List;

/**
 * 远程配置 matrix_Oversea_Vip_Benefit_Introduction：会员权益
 */
public class SubscribeWelfareConfigBean {
    private String bgImage;
    private List<Item> items;

    public String getBgImage() {
        return bgImage;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        /** 图标地址 */
        private String icon;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
