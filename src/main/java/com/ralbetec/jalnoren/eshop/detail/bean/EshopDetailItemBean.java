/*
 * Describes one entry of a goods detail gallery, either an image or a video. It carries the image
 * address, an optional video path and the goods id, and is filled through the setters or the
 * four-argument constructor.
 */
package com.ralbetec.jalnoren.eshop.detail.bean;

import android.text.TextUtils;

public class EshopDetailItemBean {

    public @interface ItemType {
        int IMAGE = 0;
        int VIDEO = 1;
    }

    private String image;
    private String videoPath;
    private int itemType;
    private String goodsId;

    public EshopDetailItemBean() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getImage() {
        return image;
    }

    /**
     * The result comes from videoPath alone: a null or empty path gives IMAGE (0), and anything
     * else gives VIDEO (1), whatever was passed to setItemType or the constructor.
     */
    public int getItemType() {
        return TextUtils.isEmpty(videoPath) ? ItemType.IMAGE : ItemType.VIDEO;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public EshopDetailItemBean( String image, String videoPath, int itemType, String goodsId) {

        this.image = image;
        this.videoPath = videoPath;
        this.itemType = itemType;
        this.goodsId = goodsId;
    }
}
