/*
 * Builds the pay data for a goods from the shop's product list and the account's purchases.
 * getPayData looks the product up by goods id and convert parses a product JSON; both end in
 * toPayData. That method copies the product fields, formats prices from micros and sets pay state
 * 3 when every module is among the session's purchased modules or the account owns the store
 * product, else 4. For a combination goods it also lists the single goods already bought.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataSource;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 支付数据源：由商品列表里的商品与账户的已购内容生成支付数据
 */
public class PayDataFactory {
    private static final PayDataFactory instance = new PayDataFactory();

    private final PayDataSource source = new GoodsPayDataSource();

    public static PayDataFactory getInstance() {
        return instance;
    }

    public PayDataSource create() {
        return source;
    }

    private static class GoodsPayDataSource implements PayDataSource {

        @Override
        public EshopPayDataBean getPayData(String goodsId) {
            ProductDetailBean product = ShopGoodsManager.instance.findProductByGoodsId(goodsId);
            // An unknown goods id gives null rather than an empty bean.
            return product == null ? null : toPayData(product);
        }

        @Override
        public EshopPayDataBean convert(String detailJson) {
            return toPayData(JsonUtil.fromJson(detailJson, ProductDetailBean.class));
        }

        /**
         * 全部模块都已购买，或商店商品已购买时为已购买（3），否则为未购买（4）
         */
        private EshopPayDataBean toPayData(ProductDetailBean product) {
            String goodsId = String.valueOf(product.getGoodsID());
            // Copied into a new list, so the bean does not hold the product's own list; a missing
            // list becomes empty.
            List<String> moduleIds = product.getModuleIDList() == null ? new ArrayList<>() : new ArrayList<>(product.getModuleIDList());
            AccountDataSource account = AccountDataFactory.get().create();
            // Purchased modules come from the session manager, while the store purchases below
            // come from the account source.
            List<String> boughtModules = EshopSessionManager.getInstance().getPurchasedModules();
            if (boughtModules == null) {
                boughtModules = new ArrayList<>();
            }
            // The isEmpty check is needed because containsAll of an empty list is always true.
            // E.g. modules [a, b] with bought [a] count as owned only if the account's purchased
            // list holds the store product id.
            boolean owned = (!moduleIds.isEmpty() && boughtModules.containsAll(moduleIds))
                    || account.getPurchasedList().contains(product.getInAppProductID());

            EshopPayDataBean bean = new EshopPayDataBean();
            bean.setGoodId(goodsId);
            // Both ids get the same goods id.
            bean.setRxGoodsId(goodsId);
            bean.setGoodsName(product.getGoodsName());
            bean.setDescription(product.getDescription());
            bean.setGoodsType(product.getGoodsType());
            bean.setOriginGoodsType(product.getGoodsType());
            bean.setSku(product.getInAppProductID());
            bean.setModuleIdList(moduleIds);
            bean.setModuleCount(moduleIds.size());
            // Joined with commas, e.g. [a, b] gives "a,b"; an empty list gives an empty string.
            bean.setModuleId(TextUtils.join(",", moduleIds));
            bean.setPrice(formatPrice(product.getPrice()));
            bean.setOriginPrice(formatPrice(product.getOriginalPrice()));
            bean.setPayState(owned ? 3 : 4);
            bean.setUserType(product.getUserType());
            bean.setDiscountType(product.getDiscountType());
            bean.setDiscountGoodsId(product.getDiscountGoodsId());
            bean.setFreeConfig(product.getGoodsFreeConfig());
            bean.setLocalFreeConfig(FreeTryManager.getInstance().findConfig(goodsId));
            // 组合商品：其中已经买过的单品
            if (product.getGoodsType() == 1) {
                // Each module is looked up as a single goods; modules not bought, without a
                // product or mapping to a product already listed are skipped, so two modules of
                // one product add it once.
                List<ProductDetailBean> purchased = new ArrayList<>();
                for (String moduleId : moduleIds) {
                    ProductDetailBean single = ShopGoodsManager.instance.findProductByModuleId(moduleId);
                    if (single != null && boughtModules.contains(moduleId) && !purchased.contains(single)) {
                        purchased.add(single);
                    }
                }
                bean.setPurchasedDataList(purchased);
            }
            return bean;
        }

        /**
         * 商品价格单位为百万分之一元，转成 0.00 格式
         */
        private String formatPrice(String micros) {
            try {
                // Micros to two decimals: "38000000" gives "38.00" and "1990000" gives "1.99";
                // Locale.US keeps the decimal separator a dot whatever the device locale.
                return String.format(Locale.US, "%.2f", Long.parseLong(micros) / 1000000d);
            } catch (NumberFormatException e) {
                // Text that is not a whole number comes back unchanged; a null string lands here
                // too, since Long.parseLong(null) throws NumberFormatException.
                return micros;
            }
        }
    }
}
