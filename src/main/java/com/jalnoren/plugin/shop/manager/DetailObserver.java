/*
 * Receives SKU detail lists from a Google Play query started by GoogleDetailManager.queryDetails.
 * It passes the caller's Consumer a map from id to EshopComInfoBean JSON, posted to the UI thread.
 * On success each SKU is converted and also cached in ShopGoodsManager. On error the consumer
 * still gets a call, with an empty map.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.bean.SkuDetailBean;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

@SuppressWarnings("all")
class DetailObserver implements Observer<List<SkuDetailBean>> {

    final GoogleDetailManager manager;
    final Consumer consumer;
    /**
     * Map created by queryDetails; it may already hold entries converted from the cache before a
     * miss, and onNext adds to it.
     */
    final Map result;

    DetailObserver(GoogleDetailManager manager, Consumer consumer, Map result) {
        this.manager = manager;
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        HandlerUtil.runOnUiThread(() -> {
            try {
                // Any partial cache results held in result are dropped; the consumer sees an empty
                // map.
                consumer.accept(new HashMap<>(0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onNext(List<SkuDetailBean> skuDetailBeans) {
        HandlerUtil.runOnUiThread(() -> {
            try {
                LogUtil.d("GoogleDetailManager", "谷歌返回的数据：" + JsonUtil.toJson(skuDetailBeans));
                for (SkuDetailBean skuDetailBean : skuDetailBeans) {
                    // Results are keyed by getId, while the cache below is keyed by getSku.
                    result.put(skuDetailBean.getId(), JsonUtil.toJson(GoogleDetailManager.toEshopInfo(skuDetailBean)));
                    // 缓存数据
                    ShopGoodsManager.getInstance().cacheSku(skuDetailBean.getSku(), skuDetailBean);
                }
                // 转换结束，返回结果
                consumer.accept(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
