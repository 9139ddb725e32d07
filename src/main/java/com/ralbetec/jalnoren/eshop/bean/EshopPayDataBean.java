/*
 * Carries the data one payment needs: goods and module ids, prices as strings, goods types and
 * free-offer configs. isLimitFree and isRightUser both require a freeConfig whose free type is 0.
 * After that, isLimitFree checks the current time against the config's start and end, while
 * isRightUser asks EshopSessionManager about the user type. getPrice and getOriginPrice store
 * "0.00" in place of an empty value, and getModuleIdList creates its list on first use, so those
 * getters never return null.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.home.GoodsFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 非原生平台数据转换Bean
 *
 * @see com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory 可用该类生成
 */
public class EshopPayDataBean {
    private int goodsType; //商品类型
    private int originGoodsType;//原商品类型
    private int moduleCount;
    private String discountGoodsId;
    private String description;
    private String goodId; //goodsId
    private String price; //价格 0.00格式
    private String originPrice; //原价
    private String sku;
    private String goodsName;
    private String rxGoodsId;
    private String moduleId; //gameID
    private int payState; //1-成功  0-失败
    private boolean localLimitFree; // 是否本地限免购，影响购买成功上报
    private List<String> moduleIdList;
    private int userType;//用户类型
    /**
     * -1 marks a discount type that was never set, since Java's default would be 0.
     */
    private int discountType = -1;
    private GoodsFreeConfigBean freeConfig; //用于判断是否是新用户专享
    private GameFreeConfigBean localFreeConfig; //用于判断是否是新用户专享
    private List<ProductDetailBean> purchasedDataList; //组合商品，跳转购买用；

    /**
     * 从产品详情转换为支付数据，
     * 在组合商品一分多时，需要用{@link com.ralbetec.jalnoren.eshop.data.factory.PayDataFactory}，
     * 分成多个EshopPayDataBean，支付时一个一个来。
     */
    @Deprecated
    @NotNull
    public static EshopPayDataBean convertFromDetail(String detail) {
        // Delegates to the converter returned by PayDataFactory.getInstance().create() and returns
        // the single bean it produces.
        return PayDataFactory.getInstance().create().convert(detail);
    }

    /**
     * 当前商品是否处于限免时间内
     */
    public boolean isLimitFree() {
        // Without a free config, the goods are never limit-free.
        if (freeConfig == null) {
            return false;
        }
        // Only free type 0 is treated as time-limited free; any other type returns false whatever
        // the dates are.
        if (freeConfig.getFreeType() != 0) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long startDate = freeConfig.getStartDate();
        long endDate = freeConfig.getEndDate();

        // Both bounds are inclusive and compared with epoch milliseconds: with start 1000 and end
        // 2000, a time of 2000 is free and 2001 is not.
        return currentTimeMillis >= startDate && currentTimeMillis <= endDate;
    }

    /**
     * 当前限免是否为本地购买(影响支付上报的一个字段)
     */
    public boolean isLocalLimitFree() {
        return localLimitFree;
    }

    /**
     * 当前商品用户Type和freeConfig有权限
     * ⚠️和{@link EshopPayDataBean#isLimitFree()}有逻辑区别
     */
    public boolean isRightUser() {
        if (freeConfig == null) {
            return false;
        }
        if (freeConfig.getFreeType() != 0) {
            return false;
        }

        // Ignores the date window and checks only the user type through the session manager,
        // passing true as the first argument.
        return EshopSessionManager.getInstance().checkLimitFree(true, getUserType());
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscountGoodsId() {
        return discountGoodsId;
    }

    public void setDiscountGoodsId(String discountGoodsId) {
        this.discountGoodsId = discountGoodsId;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public GoodsFreeConfigBean getFreeConfig() {
        return freeConfig;
    }

    public void setFreeConfig(GoodsFreeConfigBean freeConfig) {
        this.freeConfig = freeConfig;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public GameFreeConfigBean getLocalFreeConfig() {
        return localFreeConfig;
    }

    public void setLocalFreeConfig(GameFreeConfigBean localFreeConfig) {
        this.localFreeConfig = localFreeConfig;
    }

    public void setLocalLimitFree(boolean localLimitFree) {
        this.localLimitFree = localLimitFree;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * The list is created and stored on first access, so items a caller adds to the returned list
     * stay in this bean.
     */
    public @NotNull List<String> getModuleIdList() {
        if (moduleIdList == null) {
            moduleIdList = new ArrayList<>();
        }
        return moduleIdList;
    }

    public void setModuleIdList(List<String> moduleIdList) {
        this.moduleIdList = moduleIdList;
    }

    public int getOriginGoodsType() {
        return originGoodsType;
    }

    public void setOriginGoodsType(int originGoodsType) {
        this.originGoodsType = originGoodsType;
    }

    public String getOriginPrice() {
        // A null or empty value is replaced by "0.00" and written back to the field.
        if (TextUtils.isEmpty(originPrice)) {
            originPrice = "0.00";
        }
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getPrice() {
        // Same fallback as getOriginPrice: an empty price becomes "0.00" and is stored.
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * May return null, unlike getModuleIdList.
     */
    public List<ProductDetailBean> getPurchasedDataList() {
        return purchasedDataList;
    }

    public void setPurchasedDataList(List<ProductDetailBean> purchasedDataList) {
        this.purchasedDataList = purchasedDataList;
    }

    public String getRxGoodsId() {
        return rxGoodsId;
    }

    public void setRxGoodsId(String rxGoodsId) {
        this.rxGoodsId = rxGoodsId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
