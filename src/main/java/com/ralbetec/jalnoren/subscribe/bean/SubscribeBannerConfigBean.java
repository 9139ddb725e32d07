/*
 * Read-only shape of the remote banner config: a list of images, each with a show type, image
 * address, web page, video URL and YouTube ids. There are no setters or constructors, so every
 * field stays null unless filled by reflection, and the getters pass values through unchecked,
 * including a null images list.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import java.util.List;

/**
 * 远程配置 matrix_Oversea_Vip_Promotional_Image：订阅页轮播图
 */
public class SubscribeBannerConfigBean {
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public static class Image {
        /** 见 SubscribeBannerShowType */
        private Integer showType;
        /** 图片地址，可带 ?w=&h= 给出尺寸 */
        private String image;
        /** 点击打开的网页 */
        private String web;
        private String videoUrl;
        /** YouTube 视频 id，多个用逗号隔开 */
        private String videoIds;

        public Integer getShowType() {
            return showType;
        }

        public String getImage() {
            return image;
        }

        public String getWeb() {
            return web;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoIds() {
            return videoIds;
        }
    }
}
