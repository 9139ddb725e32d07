/*
 * Holds shop home-page styling as plain strings. These are a background picture and the local path
 * of its downloaded copy, plus a normal picture, a big picture and a stroke color for each of the
 * free, pay and purchase buttons. A nested DetailBean holds the detail-page button styles. Colors
 * and pictures are stored as given; nothing here parses or checks them.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * 商城首页配置：背景图与各按钮的图片、描边色，以及详情页按钮配置
 */
public class EshopHomeConfigBean {
    /**
     * Remote background reference; localBgPath is set separately once a local copy exists, so both
     * can be held at once.
     */
    private String pageBgPic;
    /** 背景图下载到本地后的路径 */
    private String localBgPath;
    /**
     * Each home button has a normal picture, a big picture and a stroke color; this pattern
     * repeats for free, pay and purchase.
     */
    private String freeBtnPic;
    private String freeBtnBigPic;
    private String freeBtnStrokeColor;
    private String payBtnPic;
    private String payBtnBigPic;
    private String payStrokeColor;
    private String purchaseBtnPic;
    private String purchaseBtnBigPic;
    private String purchaseBtnStrokeColor;
    /**
     * Has a getter but no setter, so it cannot be assigned through this class and is null unless
     * filled some other way.
     */
    private DetailBean detailData;

    public String getPageBgPic() {
        return pageBgPic;
    }

    public void setPageBgPic(String pageBgPic) {
        this.pageBgPic = pageBgPic;
    }

    public String getLocalBgPath() {
        return localBgPath;
    }

    /**
     * Set after the background is saved locally, leaving the remote reference in pageBgPic
     * unchanged.
     */
    public void setLocalBgPath(String localBgPath) {
        this.localBgPath = localBgPath;
    }

    public void setFreeBtnPic(String freeBtnPic) {
        this.freeBtnPic = freeBtnPic;
    }

    public void setFreeBtnBigPic(String freeBtnBigPic) {
        this.freeBtnBigPic = freeBtnBigPic;
    }

    public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
        this.freeBtnStrokeColor = freeBtnStrokeColor;
    }

    public void setPayBtnPic(String payBtnPic) {
        this.payBtnPic = payBtnPic;
    }

    public void setPayBtnBigPic(String payBtnBigPic) {
        this.payBtnBigPic = payBtnBigPic;
    }

    public void setPayStrokeColor(String payStrokeColor) {
        this.payStrokeColor = payStrokeColor;
    }

    public void setPurchaseBtnPic(String purchaseBtnPic) {
        this.purchaseBtnPic = purchaseBtnPic;
    }

    public void setPurchaseBtnBigPic(String purchaseBtnBigPic) {
        this.purchaseBtnBigPic = purchaseBtnBigPic;
    }

    public void setPurchaseBtnStrokeColor(String purchaseBtnStrokeColor) {
        this.purchaseBtnStrokeColor = purchaseBtnStrokeColor;
    }

    public DetailBean getDetailData() {
        return detailData;
    }

    /**
     * 详情页按钮配置
     */
    public static class DetailBean {
        /**
         * Detail buttons use a picture and stroke color pair for enter, free and prop; the ad
         * button pairs its picture with rewardStrokeColor, and the pay button has a font color
         * instead of a stroke.
         */
        private String enterBtnPic;
        private String enterBtnStrokeColor;
        private String freeBtnPic;
        private String freeBtnStrokeColor;
        private String propBtnPic;
        private String propBtnStrokeColor;
        private String adBtnPic;
        private String rewardStrokeColor;
        private String payBtnPic;
        private String payFontColor;

        public void setEnterBtnPic(String enterBtnPic) {
            this.enterBtnPic = enterBtnPic;
        }

        public void setEnterBtnStrokeColor(String enterBtnStrokeColor) {
            this.enterBtnStrokeColor = enterBtnStrokeColor;
        }

        public void setFreeBtnPic(String freeBtnPic) {
            this.freeBtnPic = freeBtnPic;
        }

        public void setFreeBtnStrokeColor(String freeBtnStrokeColor) {
            this.freeBtnStrokeColor = freeBtnStrokeColor;
        }

        public void setPropBtnPic(String propBtnPic) {
            this.propBtnPic = propBtnPic;
        }

        public void setPropBtnStrokeColor(String propBtnStrokeColor) {
            this.propBtnStrokeColor = propBtnStrokeColor;
        }

        public void setAdBtnPic(String adBtnPic) {
            this.adBtnPic = adBtnPic;
        }

        public void setRewardStrokeColor(String rewardStrokeColor) {
            this.rewardStrokeColor = rewardStrokeColor;
        }

        public void setPayBtnPic(String payBtnPic) {
            this.payBtnPic = payBtnPic;
        }

        public void setPayFontColor(String payFontColor) {
            this.payFontColor = payFontColor;
        }
    }
}
