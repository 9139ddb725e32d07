package com.ralbetec.jalnoren.baseservice.business;

public final class R {

    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_recommend_ad = 0x7f0d008a;

        public static final int dialog_qrcode = 0x7f0d0089;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int iv_qrcode_close = 0x7f0f0051;

        public static final int iv_recommend_ad_close = 0x7f0f0052;

        public static final int iv_recommend_ad_default = 0x7f0f0053;

    }

    public static final class id {
        private id() {
        }

        public static final int dialog_bg = 0x7f0a011d;

        public static final int dialog_close = 0x7f0a011f;

        public static final int dialog_content = 0x7f0a0120;

        public static final int dialog_rl_close = 0x7f0a0121;

        public static final int iv_close = 0x7f0a0226;
        public static final int iv_img = 0x7f0a0234;
        public static final int iv_img2 = 0x7f0a0235;
        public static final int root = 0x7f0a03f5;

    }

    public static final class color {
        private color() {
        }

        public static final int white = 0x7f060216;

    }
}
