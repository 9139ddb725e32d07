/*
 * Read-only VIP entry settings for the home bottom bar, the detail bottom bar and the home top
 * entry. The two bottom bars share VipConfigBean, where isShow is an int flag rather than a
 * boolean. alwaysShow is the only field with a setter, so callers can override it after loading
 * while every other field keeps its loaded value.
 */
package com.ralbetec.jalnoren.eshop.bean.config;

/**
 * 会员入口配置（远程配置 matrix_InAppShop_VipLinkV3）：首页底栏、详情页底栏与首页顶部入口
 */
public class EshopVipConfigBean {
    private VipConfigBean indexVip;
    private VipConfigBean detailVip;
    private TopVipConfigBean indexTopVip;

    public VipConfigBean getIndexVip() {
        return indexVip;
    }

    public VipConfigBean getDetailVip() {
        return detailVip;
    }

    public TopVipConfigBean getIndexTopVip() {
        return indexTopVip;
    }

    /**
     * 底部会员栏
     */
    public static class VipConfigBean {
        /** 1 展示，0 不展示 */
        private int isShow;
        /** 是否一直展示（列表回到顶部也不隐藏） */
        private boolean alwaysShow;
        private String bgPic;
        private String btnPic;
        /**
         * showBtnTxt, showDefaultText and text are separate fields; nothing here decides which
         * text is shown.
         */
        private boolean showBtnTxt;
        private String fontColor;
        private boolean showDefaultText;
        private String text;
        /**
         * The link is returned exactly as stored, with no checking.
         */
        private String link;

        public int getIsShow() {
            return isShow;
        }

        public boolean isAlwaysShow() {
            return alwaysShow;
        }

        /**
         * The only setter in this bean; it lets the always-show choice be forced after loading.
         */
        public void setAlwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getBtnPic() {
            return btnPic;
        }

        public boolean isShowBtnTxt() {
            return showBtnTxt;
        }

        public String getFontColor() {
            return fontColor;
        }

        public boolean isShowDefaultText() {
            return showDefaultText;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * 首页顶部会员入口
     */
    public static class TopVipConfigBean {
    }
}
