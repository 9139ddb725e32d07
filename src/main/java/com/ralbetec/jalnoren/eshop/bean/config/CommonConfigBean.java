/*
 * Read-only shop styling from remote config: the home background, a close button image, the
 * navigator span color and the detail-page styles. goodsDetailConfig starts as a default
 * DetailConfigBean, so a bean whose field is never assigned returns an object rather than null.
 * indexConfig has no such default. All colors and images are plain strings, and nothing here
 * parses or checks them.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

/**
 * 商城通用配置（远程配置 matrix_InAppShop_CommonV3）：首页背景、关闭按钮、导航分割线与详情页样式
 */
public class CommonConfigBean {
    /**
     * No default, so getIndexConfig returns null when unset; check it before reading bgImg or
     * bgColor.
     */
    private IndexConfigBean indexConfig;
    /** 没有配置时用默认样式 */
    private DetailConfigBean goodsDetailConfig = new DetailConfigBean();
    private String closeBtnImg;
    private String navigatorSpanColor;

    public IndexConfigBean getIndexConfig() {
        return indexConfig;
    }

    public DetailConfigBean getGoodsDetailConfig() {
        return goodsDetailConfig;
    }

    public String getCloseBtnImg() {
        return closeBtnImg;
    }

    public String getNavigatorSpanColor() {
        return navigatorSpanColor;
    }

    /**
     * 首页背景：图片优先，没有图片时用颜色
     */
    public static class IndexConfigBean {
        private String bgImg;
        private String bgColor;

        public String getBgImg() {
            return bgImg;
        }

        public String getBgColor() {
            return bgColor;
        }
    }

    /**
     * 详情页样式：背景、文字颜色与各按钮的图标、颜色；颜色为 #AARRGGBB 或 #RRGGBB
     */
    public static class DetailConfigBean {
        /** 预览按钮里是否展示订阅入口 */
        private Boolean previewShowSubscribe = false;
        /**
         * The preview button has an image and a text color; both are null when unset.
         */
        private String previewBtnImg;
        private String previewBtnTxtColor;
        /**
         * The left panel takes both an image and a color.
         */
        private String leftBgImg;
        private String leftBbgColor;
        /**
         * The right panel takes only a color, with no image field.
         */
        private String rightBgColor;
        /**
         * Shadow and span colors are separate from navigatorSpanColor on the outer bean.
         */
        private String shadowColor;
        private String spanColor;
        private String goodsTitleColor;
        /**
         * Price text and line-price text take separate colors.
         */
        private String priceTxtColor;
        private String linePriceTxtColor;
        private String descriptionTxtColor;
        /**
         * Button colors for buy, discount and limit-free; the icons for these same buttons are
         * declared further down.
         */
        private String buyBtnColor;
        private String discountBtnColor;
        private String limitFreeBtnColor;
        private String groupBuyDescColor;
        /**
         * Enter, ad and trial buttons each get an icon and color pair declared together, while
         * buy, discount and limit-free take only their icons here.
         */
        private String enterBtnIcon;
        private String enterBtnColor;
        private String buyBtnIcon;
        private String discountBtnIcon;
        private String limitFreeBtnIcon;
        private String adBtnIcon;
        private String adBtnColor;
        private String trialBtnIcon;
        private String trialBtnColor;

        /**
         * A boxed Boolean that starts at false rather than null, so a default-built bean can be
         * unboxed without error.
         */
        public Boolean getPreviewShowSubscribe() {
            return previewShowSubscribe;
        }

        public String getPreviewBtnImg() {
            return previewBtnImg;
        }

        public String getPreviewBtnTxtColor() {
            return previewBtnTxtColor;
        }

        public String getLeftBgImg() {
            return leftBgImg;
        }

        public String getLeftBbgColor() {
            return leftBbgColor;
        }

        public String getRightBgColor() {
            return rightBgColor;
        }

        public String getShadowColor() {
            return shadowColor;
        }

        public String getSpanColor() {
            return spanColor;
        }

        public String getGoodsTitleColor() {
            return goodsTitleColor;
        }

        public String getPriceTxtColor() {
            return priceTxtColor;
        }

        public String getLinePriceTxtColor() {
            return linePriceTxtColor;
        }

        public String getDescriptionTxtColor() {
            return descriptionTxtColor;
        }

        public String getBuyBtnColor() {
            return buyBtnColor;
        }

        public String getDiscountBtnColor() {
            return discountBtnColor;
        }

        public String getLimitFreeBtnColor() {
            return limitFreeBtnColor;
        }

        public String getGroupBuyDescColor() {
            return groupBuyDescColor;
        }

        public String getEnterBtnIcon() {
            return enterBtnIcon;
        }

        public String getEnterBtnColor() {
            return enterBtnColor;
        }

        public String getBuyBtnIcon() {
            return buyBtnIcon;
        }

        public String getDiscountBtnIcon() {
            return discountBtnIcon;
        }

        public String getLimitFreeBtnIcon() {
            return limitFreeBtnIcon;
        }

        public String getAdBtnIcon() {
            return adBtnIcon;
        }

        public String getAdBtnColor() {
            return adBtnColor;
        }

        public String getTrialBtnIcon() {
            return trialBtnIcon;
        }

        public String getTrialBtnColor() {
            return trialBtnColor;
        }
    }
}
