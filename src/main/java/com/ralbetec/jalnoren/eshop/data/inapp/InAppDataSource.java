package com.ralbetec.jalnoren.eshop.data.inapp;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;

import kotlin.jvm.functions.Function1;

/**
 * 内购商品列表的数据源
 */
public interface InAppDataSource {
    /**
     * 结果在主线程回调，失败时为 null
     *
     * @param forceRefresh true 时不用已取到的列表，重新请求
     */
    void getInAppGoods(Function1<InAppProductBean, Void> callback, boolean forceRefresh);
}
