/*
 * Models one goods cell of the shop home and derives what the views need from it: tracking events,
 * the exposure tag and display prices. Server fields sit beside fields the app writes later, such
 * as place, group, banner flag and price tag. Prices pass through withTag, so priceTag(...) must
 * be called before setPrice or setOriginPrice for the tag to be prefixed. setFormatOriginPrice
 * looks the goods up in ShopGoodsManager and, when it is found, writes the original price the same
 * way.
 */
package com.ralbetec.jalnoren.eshop.bean.home;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.SharjahEvent;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

/**
 * 首页的一个商品格子
 */
public class GoodsData {
    /** 点击的跳转链接，banner 等用它打开协议页 */
    private String id;
    private String goodsId;
    private String goodsName;
    private String moduleId;
    private String sku;
    /** 商品要求的最低 app 版本号 */
    private String version;
    private String style;
    /** 1 标准卡，2 特质卡 */
    private int goodImageType = 1;
    /**
     * Starts non-null, so the price accessors read goodsDetail without a check unless the field is
     * replaced.
     */
    private GoodsDetail goodsDetail = new GoodsDetail();

    // 以下由本地写入
    private String localProductPlace;
    private String groupId;
    private String groupName;
    private String styleModule;
    private boolean banner;
    /** 价格前的标识，如货币符号 */
    private String priceTag;
    /**
     * Holds the raw micros passed to setFormatOriginPrice, not a computed original price.
     */
    private long formatOriginPrice;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getSku() {
        return sku;
    }

    public String getVersion() {
        return version;
    }

    public String getStyle() {
        return style;
    }

    public int getGoodImageType() {
        return goodImageType;
    }

    public GoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    public String getLocalProductPlace() {
        return localProductPlace;
    }

    public void setLocalProductPlace(String localProductPlace) {
        this.localProductPlace = localProductPlace;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStyleModule(String styleModule) {
        this.styleModule = styleModule;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    /**
     * aio 埋点标识：位置_名称/id
     */
    public String getAioInfo() {
        // Null fields are joined as the text "null", e.g. place "home", no name and goods id "12"
        // give "home_null/12".
        return localProductPlace + "_" + goodsName + "/" + goodsId;
    }

    public SharjahEvent getClickEvent(String clickType) {
        // Reads localProductPlace at call time, so the event carries whatever place was set before
        // the click.
        return SharjahEvent.CREATE.clickV2(goodsId, goodsName, style, clickType, null, null, localProductPlace);
    }

    public SharjahEvent getClickFeedbackAction(String action) {
        return SharjahEvent.CREATE.clickFeedback(goodsId, goodsName, action);
    }

    public SharjahEvent getPayEvent(String fromPage) {
        return SharjahEvent.CREATE.pay(goodsId, goodsName, fromPage, localProductPlace);
    }

    public String getPrice() {
        return goodsDetail.price;
    }

    /**
     * 写入展示价格，带上价格标识
     */
    public void setPrice(String price) {
        // The tag is read when this runs; a later priceTag(...) does not change prices already
        // stored.
        goodsDetail.price = withTag(price);
    }

    public String getOriginPrice() {
        return goodsDetail.originPrice;
    }

    public void setOriginPrice(String originPrice) {
        goodsDetail.originPrice = withTag(originPrice);
    }

    /**
     * Only affects prices written after this call through setPrice, setOriginPrice or
     * setFormatOriginPrice.
     */
    public void priceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    /**
     * 从商店价格里取出价格标识，如 "HK$38.00" 取 "HK$"
     */
    public String parsePriceTag(String price) {
        // Removes digits, dots, commas and whitespace and keeps the rest, so "38,00 €" gives "€",
        // while a price with no symbol or a null price gives an empty string. It only returns the
        // tag and does not store it.
        return price == null ? "" : price.replaceAll("[\\d.,\\s]", "");
    }

    public long getFormatOriginPrice() {
        return formatOriginPrice;
    }

    /**
     * 按商店现价（百万分之一）和商品的折扣算出原价
     */
    public void setFormatOriginPrice(long priceAmountMicros) {
        // The micros are kept even when the goods is not found; the original price text then stays
        // as it was.
        formatOriginPrice = priceAmountMicros;
        ProductDetailBean product = ShopGoodsManager.instance.findProductByGoodsId(goodsId);
        if (product != null) {
            // The product turns the current micros into the original price text, and
            // setOriginPrice then prefixes the tag.
            setOriginPrice(product.getFormatOriginPrice(priceAmountMicros));
        }
    }

    public boolean isShowOriginPrice() {
        // Compares the texts as stored, e.g. "HK$48.00" against "HK$38.00" shows the original
        // price, while equal texts or an empty original price hide it.
        return !TextUtils.isEmpty(goodsDetail.originPrice) && !TextUtils.equals(goodsDetail.price, goodsDetail.originPrice);
    }

    private String withTag(String price) {
        // A null or empty tag returns the price untouched, including a null price.
        return TextUtils.isEmpty(priceTag) ? price : priceTag + price;
    }

    /**
     * 商品展示信息
     */
    public static class GoodsDetail {
        /** banner 图 */
        private String img = "";
        /** 商品格子图 */
        private String goodsImg = "";
        private String price;
        private String originPrice;
        /** 0 单品，1 组合商品 */
        private int goodsType;

        public String getImg() {
            return img;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public int getGoodsType() {
            return goodsType;
        }
    }
}
