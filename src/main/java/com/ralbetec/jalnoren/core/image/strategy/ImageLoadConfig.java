/*
 * Holds the options for loading one image: placeholder and error drawable ids, an optional pixel
 * size and a crop mode. Values are collected by chained Builder setters, and build() copies them
 * into a new instance, so later setter calls never change a config that is already built.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载参数：占位图、失败图、指定尺寸、裁剪方式
 */
public class ImageLoadConfig {

    /**
     * 裁剪方式：居中裁剪铺满；不设时由 ImageView 的 scaleType 决定
     */
    public static final int CROP_CENTER = 0;

    private final int placeHolderResId;
    private final int errorResId;
    private final OverrideSize size;
    private final int cropType;

    /**
     * Reads each builder field once; the config has no setters, so it cannot change after build().
     */
    private ImageLoadConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
        size = builder.size;
        cropType = builder.cropType;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * Null unless setSize was called on the builder.
     */
    public OverrideSize getSize() {
        return size;
    }

    public int getCropType() {
        return cropType;
    }

    /**
     * 图片按这个尺寸（像素）加载
     */
    public static class OverrideSize {
        /**
         * Both fields are final, so an OverrideSize shared by several configs cannot change under
         * them.
         */
        public final int width;
        public final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Builder {
        /**
         * Resource ids stay 0 when their setter is never called.
         */
        private int placeHolderResId;
        private int errorResId;
        private OverrideSize size;
        /**
         * -1 means no crop type was chosen; CROP_CENTER is 0, so a default of 0 would make every
         * config center-crop.
         */
        private int cropType = -1;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public Builder setCropType(int cropType) {
            this.cropType = cropType;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
