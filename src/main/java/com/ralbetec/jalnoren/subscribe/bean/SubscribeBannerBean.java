/*
 * One banner slide holding either a network image URL or a local Drawable, with a web page or
 * video as its target. showType decides the kind: isVideoType is true only for the VIDEO and
 * YOUTUBE_VIDEO type numbers, and isImageType is its exact negation, so a null or any other
 * showType counts as an image. Every field starts null until a setter runs.
 */
package com.ralbetec.jalnoren.subscribe.bean;

import android.graphics.drawable.Drawable;

import com.ralbetec.jalnoren.subscribe.bean.enums.SubscribeBannerShowType;

/**
 * 订阅页的一张轮播图：网络图片或默认图片，点击打开视频或网页
 */
public class SubscribeBannerBean {
    private Integer showType;
    private String imageUrl;
    /** 图片宽高，按它的比例显示；null 时按 2:1 */
    private Integer width;
    private Integer height;
    private String webUrl;
    private String videoUrl;
    private Drawable defaultImage;

    /**
     * showType is an Integer compared with int, so it is unboxed and the null check must come
     * first; for example 3 matches YOUTUBE_VIDEO and gives true, while 1 gives false.
     */
    public boolean isVideoType() {
        return showType != null && (showType == SubscribeBannerShowType.VIDEO.getType()
                || showType == SubscribeBannerShowType.YOUTUBE_VIDEO.getType());
    }

    public boolean isImageType() {
        return !isVideoType();
    }

    public Integer getShowType() {
        return showType;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Drawable getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(Drawable defaultImage) {
        this.defaultImage = defaultImage;
    }
}
