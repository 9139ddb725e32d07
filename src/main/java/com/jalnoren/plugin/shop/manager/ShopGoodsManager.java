/*
 * Singleton holding the shop's product catalogue and Google Play SKU details. loadGoods reads the
 * in-app goods config through an InAppDataSource. fetchSkuDetails then queries Play for those ids,
 * copies config fields onto each returned SkuDetailBean and caches it by SKU in skuCache, which
 * GoogleDetailManager and DetailObserver also read and fill. getOwnPurchases combines the
 * account's purchased ids with the goods config to find owned module ids, and adds owned in-app
 * purchases of product type 1. Construction registers an account callback that reloads goods with
 * forceUpdate on each login state change and refreshes the shop.
 */
package com.jalnoren.plugin.shop.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.GoodsFreeConfigBean;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementManager2;
import com.jalnoren.plugin.shop.PluginShop;
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper;
import com.ralbetec.jalnoren.base.log.LogSupplier;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;
import com.ralbetec.jalnoren.overseas.account.base.callback.AccountCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import rx.Observer;

/**
 * Google Play商店商品信息管理类
 * <p>
 * 1. 主要管理GooglePlay商店的商品信息（主要是获取商品信息列表，以及对应的商品详情信息SkuDetails）
 * <p>
 * 2. 对商品进行缓存
 */
@SuppressWarnings("all")
public class ShopGoodsManager {

    /**
     * Volatile for the double-checked lock. The first getInstance call also registers the account
     * callback, through the constructor.
     */
    private static volatile ShopGoodsManager instance;

    private static final String TAG = "ShopGoodsManager";


    /**
     * Created together with the object; loadGoods rebuilds it if it is null.
     */
    private InAppDataSource inAppDataSource = InAppDataFactory.get().create();
    /**
     * Held so that registerAccountCallback reuses one instance and unregisterAccountCallback can
     * remove that same object.
     */
    private AccountCallback accountCallback;

    public static ShopGoodsManager getInstance() {
        if (instance == null) {
            synchronized (ShopGoodsManager.class) {
                if (instance == null) {
                    instance = new ShopGoodsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers, including skuCache and inAppDataSource, run before this body, so they
     * exist when the callback is registered.
     */
    private ShopGoodsManager() {
        // 注册监听
        registerAccountCallback();
    }

    /**
     * 商品数据缓存（key为商品的sku，value为商品在GPS中的信息详情SkuDetails）
     */
    private Map<String, SkuDetailBean> skuCache = new ConcurrentHashMap<>();

    /**
     * 保存从配置下载到的商品信息
     */
    private List<ProductDetailBean> goodsList;

    /**
     * 比较两个列表中是否有相同的元素
     *
     * @param listA 列表A
     * @param listB 列表B
     * @return true表示有相同元素，false表示没有相同元素
     */
    private boolean containsAny(List<String> listA, List<String> listB) {
        // A null list on either side counts as no overlap, and so does an empty list.
        if (listA == null || listB == null) {
            return false;
        }
        // Linear scan using List.contains, so the cost grows with the product of both list sizes.
        for (String item : listA) {
            if (listB.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 缓存商品详情信息
     *
     * @param sku            商品ID
     * @param skuDetailsBean 商品详情
     */
    public void cacheSku(String sku, SkuDetailBean skuDetailsBean) {
        // ConcurrentHashMap rejects null keys and values, so a null sku or bean throws
        // NullPointerException here.
        skuCache.put(sku, skuDetailsBean);
    }

    /**
     * 获取指定商品名称（前提是缓存中存在商品详情信息）
     *
     * @param sku 商品的sku
     */
    public String getSkuName(String sku) {
        // A null or empty sku gives an empty string, as does a sku with no cached details.
        if (TextUtils.isEmpty(sku)) {
            return "";
        }
        SkuDetailBean skuDetailBean = skuCache.get(sku);
        if (skuDetailBean != null) {
            return skuDetailBean.getName();
        }
        return "";
    }


    /**
     * 加载所有的商品信息（商品名称，ID，价格详情，商品描述等）
     *
     * @param forceUpdate 是否强制更新
     * @param listener    监听回调
     */
    public void loadGoods(boolean forceUpdate, @Nullable Function1<List<SkuDetailBean>, Void> listener) {
        if (inAppDataSource == null) {
            inAppDataSource = InAppDataFactory.get().create();
        }
        // The callback receives the goods config; forceUpdate is passed through unchanged to the
        // data source.
        inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
            @Override
            public Void invoke(InAppProductBean productList) {
                // With a null listener the callback returns before goodsList is set or Play is
                // queried. A call such as loadGoods(true, null) therefore leaves goodsList and
                // skuCache untouched.
                if (productList == null || listener == null) {
                    return null;
                }
                // goodsList is replaced before the Play query, so getOwnPurchases sees the new
                // config even if that query fails.
                goodsList = productList.getInAppGoodsInfoList();
                fetchSkuDetails(productList, listener);
                return null;
            }
        }, forceUpdate);

    }

    /**
     * @param productList 商品列表信息
     * @param listener    监听回调
     */
    private void fetchSkuDetails(InAppProductBean productList, @Nullable Function1<List<SkuDetailBean>, Void> listener) {
        if (productList == null) {
            if (listener != null) {
                listener.invoke(new ArrayList<>());
            }
            return;
        }
        // An empty catalogue gives the listener an empty list without querying Google Play.
        if (productList.getInAppGoodsInfoList() == null || productList.getInAppGoodsInfoList().isEmpty()) {
            if (listener != null) {
                listener.invoke(new ArrayList<>());
            }
            return;
        }
        List<String> idList = new ArrayList<>();
        List<SkuDetailBean> resultList = new ArrayList<>();
        // 遍历商品获取商品ID
        Map<String, ProductDetailBean> productMap = new HashMap<>(4);
        // A product id listed twice is queried twice, and productMap keeps the later product for
        // that id.
        for (ProductDetailBean bean : productList.getInAppGoodsInfoList()) {
            idList.add(bean.getInAppProductID());
            productMap.put(bean.getInAppProductID(), bean);
        }
        if (!idList.isEmpty()) {
            // 执行查询
            GooglePlayPurchaseHelper.INSTANCE.querySkuDetailsByIds(idList, new Observer<List<SkuDetailBean>>() {
                @Override
                public void onCompleted() {
                }

                // Errors are ignored, so the listener is not invoked when the query fails.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<SkuDetailBean> skuDetailBeans) {
                    // Only SKUs found in productMap are enriched, cached and returned; the others
                    // are dropped. The result keeps the order in which Play returns them.
                    for (SkuDetailBean skuDetailBean : skuDetailBeans) {
                        // 附加数值
                        ProductDetailBean productDetailBean = productMap.get(skuDetailBean.getSku());
                        if (productDetailBean != null) {
                            skuDetailBean.setCornerDesc(productDetailBean.getCornerMark());
                            skuDetailBean.setGoodsType(productDetailBean.getGoodsType());
                            skuDetailBean.setRecommend(productDetailBean.isRecommend());
                            skuDetailBean.setDefault(productDetailBean.isDefault());
                            skuDetailBean.setUserType(String.valueOf(productDetailBean.getUserType()));
                            skuDetailBean.setGoodsId(String.valueOf(productDetailBean.getGoodsID()));
                            // The origin price is derived by the product config from Play's
                            // current price in micros.
                            skuDetailBean.setOriginalPrice(productDetailBean.getFormatOriginPrice(skuDetailBean.getPriceAmountMicros()));
                            if (productDetailBean.getGoodsFreeConfig() != null) {
                                // 设置免费信息
                                GoodsFreeConfigBean goodsFreeConfigBean = new GoodsFreeConfigBean();
                                // The config's free settings are copied into the com.jalnoren.bean
                                // type kept on the SKU. limitFree is computed once, during this
                                // fetch, so it reflects the time of the fetch rather than the time
                                // of later reads.
                                goodsFreeConfigBean.setEndDate(productDetailBean.getGoodsFreeConfig().getEndDate());
                                goodsFreeConfigBean.setStartDate(productDetailBean.getGoodsFreeConfig().getStartDate());
                                goodsFreeConfigBean.setUserTag(productDetailBean.getGoodsFreeConfig().getUserTag());
                                goodsFreeConfigBean.setFreeType(productDetailBean.getGoodsFreeConfig().getFreeType());
                                goodsFreeConfigBean.setFreeConfig(productDetailBean.getGoodsFreeConfig().getFreeConfig());
                                // 一个独立的数值，用于判断是否是免费中。
                                skuDetailBean.setLimitFree(isFreeNow(productDetailBean.getGoodsFreeConfig()));
                                skuDetailBean.setGoodsFreeConfig(goodsFreeConfigBean);
                            }
                            skuDetailBean.setModuleIDList(productDetailBean.getModuleIDList());
                            resultList.add(skuDetailBean);
                            // Cached by SKU, the same key that GoogleDetailManager.queryDetails
                            // looks up.
                            skuCache.put(skuDetailBean.getSku(), skuDetailBean);
                        }
                    }
                    if (listener != null) {
                        // Called even when the result is empty; it runs on whichever thread the
                        // query delivers onNext on.
                        listener.invoke(resultList);
                    }

                }
            });
        }
    }

    /**
     * 判断免费信息是否处于限时免费状态
     *
     * @param goodsFreeConfig 免费配置
     * @return true表示当前处于免费状态，false表示当前未处于免费状态
     */
    private boolean isFreeNow(com.ralbetec.jalnoren.eshop.bean.home.GoodsFreeConfigBean goodsFreeConfig) {
        // 没有免费配置，则肯定不是免费
        if (goodsFreeConfig == null) {
            return false;
        }
        // 不是限时免费，则肯定不是
        if (goodsFreeConfig.getFreeType() != 0) {
            return false;
        }
        // 判断是否在免费时间内
        long now = System.currentTimeMillis();
        // 小于开始时间，或者大于结束时间都不是
        if (now < goodsFreeConfig.getStartDate() || now > goodsFreeConfig.getEndDate()) {
            // Start and end are compared with System.currentTimeMillis, so they must be epoch
            // milliseconds, and both ends count: with start 1000 and end 2000, a time of 2000 is
            // still free.
            return false;
        }
        // 判断会员还是未会员
        switch (goodsFreeConfig.getUserTag()) {
            case 0: // 全部人免费
                return true;
            case 1: // 只有未会员免费
                // Membership is read from BBPayHelper.isMembers at the moment of the check.
                return !BBPayHelper.isMembers();
            case 2: // 只有会员免费
                return BBPayHelper.isMembers();
            default:
                // Any other user tag means the product is not free.
                return false;
        }
    }

    @NonNull
    public Map<String, SkuDetailBean> getSkuCache() {
        // Returns the live map, not a copy, so it holds the same entries that cacheSku writes and
        // GoogleDetailManager reads.
        return skuCache;
    }

    /**
     * 获取商品拥有的谷歌商品
     */
    @NonNull
    public List<OwnPurchaseBean> getOwnPurchases() {
        List<OwnPurchaseBean> resultList = new ArrayList<>();
        // 获取已经拥有的商品
        List<String> purchaseList = AccountDataFactory.get().create().getPurchasedList();
        // 对内购商品获取
        List<OwnPurchaseBean> ownInApp = AgreementManager2.INSTANCE.getOwnInApp(true);
        // 只有 productType 类型为1的才是有效的
        if (ownInApp != null && !ownInApp.isEmpty()) {
            // Purchases whose product type is not 1 are removed in place from the list getOwnInApp
            // returned. Removing through the iterator avoids ConcurrentModificationException.
            Iterator<OwnPurchaseBean> iterator = ownInApp.iterator();
            while (iterator.hasNext()) {
                OwnPurchaseBean next = iterator.next();
                if (next.getProductType() != 1) {
                    iterator.remove();
                }
            }
        }

        LogUtil.e(TAG, "谷歌已购买模块列表：" + JsonUtil.toJson(purchaseList));

        // With no purchased ids, only the filtered in-app purchases are returned, with no
        // aggregate module bean.
        if (purchaseList == null || purchaseList.isEmpty()) {
            if (ownInApp == null) {
                return new ArrayList<>();
            }
            return ownInApp;
        }

        // With no catalogue yet, a non-forced reload is started but not awaited. This call returns
        // one bean that wraps the raw purchased ids as its module list and leaves out the in-app
        // purchases. A later call can use the reloaded goodsList.
        if (goodsList == null || goodsList.isEmpty()) {
            // 重新获取商品数据
            inAppDataSource.getInAppGoods(new Function1<InAppProductBean, Void>() {
                @Override
                public Void invoke(InAppProductBean productList) {
                    if (productList == null) {
                        return null;
                    }
                    goodsList = productList.getInAppGoodsInfoList();
                    return null;
                }
            }, false);
            // 商品信息还未加载，直接返回已购买列表
            resultList.add(new OwnPurchaseBean("", purchaseList));
            LogUtil.e(TAG, new Object[]{(LogSupplier) () -> buildResultLog(resultList)});
            return resultList;
        }
        try {
            List<String> allModuleId = new ArrayList<>();
            // A product counts as owned when its goods type is 1, its module list is non-null, and
            // any of its SKUs is purchased, either the main id or a price-list id. For example,
            // product p1 with price ids p1_m and p1_y and purchases [p1_y] adds its modules.
            for (ProductDetailBean productDetailBean : goodsList) {
                // 获取到商品有哪些拥有的sku的模块进行组装返回。
                if (productDetailBean.getGoodsType() == 1 && containsAny(getProductSkus(productDetailBean), purchaseList) && productDetailBean.getModuleIDList() != null) {
                    // 存在指定的列表
                    LogUtil.e(TAG, new Object[]{(LogSupplier) () -> purchasedProductLog(productDetailBean)});
                    // Module ids from several owned products are concatenated without removing
                    // duplicates.
                    allModuleId.addAll(productDetailBean.getModuleIDList());
                }
            }
            LogUtil.e(TAG, new Object[]{(LogSupplier) () -> purchasedModuleLog(allModuleId)});
            // The result starts with one aggregate bean holding every owned module id, followed by
            // the filtered in-app purchases.
            resultList.add(new OwnPurchaseBean("", allModuleId));
            if (ownInApp != null) {
                resultList.addAll(ownInApp);
            }
        } catch (Exception e) {
            // On failure, whatever was already added to resultList is returned.
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 获取初始化所有的sku
     *
     * @param productDetailBean 商品详情信息
     * @return 商品的所有sku列表
     */
    @NonNull
    private List<String> getProductSkus(ProductDetailBean productDetailBean) {
        // Holds the main product id first, then each price-list id in order; null ids are added
        // unchanged.
        List<String> skuList = new ArrayList<>();
        if (productDetailBean == null) {
            return skuList;
        }
        try {
            String inAppProductID = productDetailBean.getInAppProductID();
            skuList.add(inAppProductID);
            List<EshopGoodsPriceInfo> priceList = productDetailBean.getPriceList();
            if (priceList != null && !priceList.isEmpty()) {
                for (EshopGoodsPriceInfo priceInfo : priceList) {
                    inAppProductID = priceInfo.getInAppProductID();
                    skuList.add(inAppProductID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log text is built inside a LogSupplier lambda, not at this point.
        LogUtil.e(TAG, new Object[]{(LogSupplier) () -> buildSkuDetailLog(skuList)});
        return skuList;
    }

    private static Object buildSkuDetailLog(List skuList) {
        return "getAllSkuInDetail：" + JsonUtil.toJson(skuList);
    }

    private static Object buildResultLog(List resultList) {
        return "结果数据：" + JsonUtil.toJson(resultList);
    }

    private static Object purchasedProductLog(ProductDetailBean productDetailBean) {
        return "已购买的商品是：" + JsonUtil.toJson(productDetailBean);
    }

    private static Object purchasedModuleLog(List allModuleId) {
        return "已购买模块列表：" + JsonUtil.toJson(allModuleId);
    }

    /**
     * 账号信息变更监听
     */
    public void registerAccountCallback() {
        // The callback object is created only once, but addAccountCallback runs on every call, so
        // each repeat call passes the same object again.
        if (accountCallback == null) {
            accountCallback = new AccountCallback() {
                @Override
                public void onLoginStateChange(boolean loggedIn) {
                    // The null listener means loadGoods updates neither goodsList nor skuCache;
                    // the shop is then refreshed with the tag TAG_REFRESH_ALL_ITEM.
                    loadGoods(true, null);
                    PluginShop.refresh("TAG_REFRESH_ALL_ITEM");

                }

                @Override
                public void onChangeInAppOrder() {

                }

                @Override
                public void onChangeUserData() {

                }
            };
        }
        AccountManager.addAccountCallback(accountCallback);
    }


    public void unregisterAccountCallback() {
        // The field still holds the callback after removal, so a later registerAccountCallback
        // re-adds the same object.
        if (accountCallback != null) {
            try {
                AccountManager.removeAccountCallback(accountCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
