/*
 * Member benefit display data in which the background and each item icon have two fields, an
 * Integer resource id and a String URL. All fields start null. setItems keeps the caller's list
 * reference rather than a copy, so later changes to that list show through getItems.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import java.util.List;

/**
 * 订阅页的会员权益：背景图和权益项。图片是本地资源 id 或网络地址
 */
public class SubscribeWelfareBean {
    private Integer bgImage;
    private String bgImageUrl;
    private List<Item> items;

    public Integer getBgImage() {
        return bgImage;
    }

    public void setBgImage(Integer bgImage) {
        this.bgImage = bgImage;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One benefit row: an icon given as resource id or URL, plus its description text.
     */
    public static class Item {
        private Integer icon;
        private String iconUrl;
        private String desc;

        public Integer getIcon() {
            return icon;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
