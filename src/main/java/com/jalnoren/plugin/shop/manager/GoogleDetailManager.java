/*
 * Turns Google Play SKU details into EshopComInfoBean JSON and answers detail requests for lists
 * of SKUs. queryDetails first tries ShopGoodsManager's SKU cache. On a miss it sends the whole
 * list to GooglePlayPurchaseHelper with a DetailObserver, which converts, caches and delivers the
 * results. toEshopInfo is the conversion both paths share, and formatMicros renders its price.
 * Cache hits and Play results are delivered on the UI thread, while empty input is answered on the
 * calling thread.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.bean.SkuDetailBean;
import com.jalnoren.plugins.purchase.GooglePlayPurchaseHelper;
import com.jalnoren.utils.Logger;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopComInfoBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据转换和数据查询，将下载到的数据转换为EshopComInfoBean
 */
public class GoogleDetailManager {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile GoogleDetailManager instance;

    public static GoogleDetailManager getInstance() {
        if (instance == null) {
            synchronized (GoogleDetailManager.class) {
                if (instance == null) {
                    instance = new GoogleDetailManager();
                }
            }
        }
        return instance;
    }

    private static final String TAG = "GoogleDetailManager";

    /**
     * 提取数字的正则表达式
     */
    private static final Pattern digitPattern = Pattern.compile("\\d+.+\\d+");

    /**
     * 格式化数字
     */
    public static String formatMicros(long priceMicros) {
        // Prices arrive in micro-units, one millionth of the currency unit.
        double value = priceMicros / 1000000.0;

        long roundValue = Math.round(value);
        // 没有小数位，去除.00，转成long
        if (roundValue - value == 0) {
            // Whole amounts drop the decimals: 5,000,000 micros gives "5".
            return String.valueOf(Math.round(value));
        } else {
            // Otherwise the value gets two decimals, rounded half up: 1,990,000 gives "1.99" and
            // 1,234,567 gives "1.23". Locale.CHINESE keeps the dot as the decimal separator.
            String format = String.format(Locale.CHINESE, "%.2f", value);
            return format;
        }
    }


    /**
     * 提取数字
     */
    @SuppressWarnings("all")
    private static String extractDigits(String text) {
        try {
            StringBuffer buffer = new StringBuffer();
            // The dot in the pattern matches any character, so each match runs greedily from a
            // digit run to the last digit run it can reach: "US$1,234.50" yields "1,234.50". A
            // lone "5" has no match.
            Matcher matcher = digitPattern.matcher(text);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The input is returned only when matching throws, such as for null text; text with no
        // match gives an empty string.
        return text;
    }

    public void queryDetails(List<String> skuList, Consumer<Map<String, String>> consumer) {
        try {
            // Null or empty input is answered at once, on the calling thread, with an empty map.
            if (skuList == null || skuList.isEmpty()) {
                LogUtil.d(TAG, "sku是空的");
                consumer.accept(new HashMap<>(0));
                return;
            }
            Map<String, String> result = new HashMap<>(4);
            Map<String, SkuDetailBean> skuCache = ShopGoodsManager.getInstance().getSkuCache();
            // 先从缓存中获取是否有对应的商品信息
            // 校验第一个元素
            String s = skuList.get(0);
            // 从缓存中获取
            SkuDetailBean skuDetailBean = skuCache.get(s);
            // Only the first id decides whether the cache is tried; if that id is missing, the
            // whole list goes to Google Play even when the other ids are cached.
            if (skuDetailBean != null) {
                // 有的话进行数据转换，使用缓存数据。
                for (String id : skuList) {
                    skuDetailBean = skuCache.get(id);
                    if (skuDetailBean != null) {
                        result.put(id, JsonUtil.toJson(toEshopInfo(skuDetailBean)));
                    } else {
                        // On a later miss the full skuList is queried, not just the missing ids:
                        // for [a, b, c] with only a cached, result already holds a and the query
                        // asks for a, b and c.
                        GooglePlayPurchaseHelper.INSTANCE.querySkuDetailsByIds(skuList, new DetailObserver(this, consumer, result));
                        return;
                    }
                }

                LogUtil.d(TAG, "有缓存，返回" + JsonUtil.toJson(result));
                // Cache hits are also posted to the UI thread, matching how DetailObserver
                // delivers.
                HandlerUtil.runOnUiThread(() -> {
                    try {
                        consumer.accept(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });
            } else {
                // 没有的话需要去查找信息。
                // 查询信息
                GooglePlayPurchaseHelper.INSTANCE.querySkuDetailsByIds(skuList, new DetailObserver(this, consumer, result));
            }
        } catch (Exception e) {
            // Exceptions here are only printed, including ones the consumer throws on the
            // empty-input path.
            e.printStackTrace();
        }
    }

    private static Object skuToJson(SkuDetailBean skuDetailBean) {
        return JsonUtil.toJson(skuDetailBean);
    }

    public static EshopComInfoBean toEshopInfo(SkuDetailBean skuDetailBean) {
        Logger.debugLazy("Nemo", () -> skuToJson(skuDetailBean));
        EshopComInfoBean eshopComInfoBean = new EshopComInfoBean();
        // The origin price is whatever ShopGoodsManager.fetchSkuDetails set on the bean from the
        // goods config.
        eshopComInfoBean.setOriginPrice(skuDetailBean.getOriginalPrice());
        eshopComInfoBean.setPrice(formatMicros(skuDetailBean.getPriceAmountMicros()));
        eshopComInfoBean.setPriceTag(skuDetailBean.getPriceTag());
        eshopComInfoBean.setName(skuDetailBean.getName());
        eshopComInfoBean.setDes(skuDetailBean.getDesc());
        // The raw micros are stored alongside the formatted price string.
        eshopComInfoBean.setPriceAmountMicros(skuDetailBean.getPriceAmountMicros());
        Logger.debugLazy("Nemo", () -> infoToJson(eshopComInfoBean));
        return eshopComInfoBean;
    }

    private static Object infoToJson(EshopComInfoBean comInfoBean) {
        return JsonUtil.toJson(comInfoBean);
    }
}
