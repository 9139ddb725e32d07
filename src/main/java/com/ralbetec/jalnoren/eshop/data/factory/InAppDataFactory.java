/*
 * Supplies one shared in-app goods source that fetches the list from the server and keeps it in
 * memory. getInAppGoods answers from memory unless nothing is cached or forceRefresh is set;
 * otherwise it requests on an io thread and calls back on the main thread. The callback gets the
 * list, or null when the response fails, carries no data or errors, and a failed request keeps any
 * earlier list.
 */
package com.ralbetec.jalnoren.eshop.data.factory;

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.data.inapp.InAppDataSource;
import com.ralbetec.jalnoren.eshop.network.EshopUrls;
import com.ralbetec.jalnoren.eshop.network.GoodsApi;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

/**
 * 内购商品列表的数据源：从用户配置服务取
 */
public class InAppDataFactory {
    private static final InAppDataFactory instance = new InAppDataFactory();

    private final InAppDataSource source = new ServerInAppDataSource();

    public static InAppDataFactory get() {
        return instance;
    }

    public InAppDataSource create() {
        return source;
    }

    /**
     * 取到的列表留在内存里，之后直接回调；forceRefresh 时重新请求
     */
    private static class ServerInAppDataSource implements InAppDataSource {
        private InAppProductBean goods;

        @Override
        public void getInAppGoods(Function1<InAppProductBean, Void> callback, boolean forceRefresh) {
            // With a cached list the callback runs at once on the caller's thread, not on the main
            // thread.
            if (goods != null && !forceRefresh) {
                callback.invoke(goods);
                return;
            }
            // Calls made before the first result each start their own request; whichever succeeds
            // last leaves its list in goods.
            GoodsApi.ServiceHolder.INSTANCE
                    .getService()
                    .fetchProductList(EshopUrls.getInAppGoodsUrl(), false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<ApiResponse<InAppProductBean>>() {
                        @Override
                        public void onNext(ApiResponse<InAppProductBean> response) {
                            if (response.isSuccess() && response.getData() != null) {
                                // Stored before the callback, so a callback that calls back in
                                // without forceRefresh gets this list from memory.
                                goods = response.getData();
                                callback.invoke(goods);
                            } else {
                                // An unsuccessful response or one without data gives null, and
                                // goods keeps its previous value.
                                callback.invoke(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors give null as well, so callers cannot tell an error from a
                            // response without data.
                            callback.invoke(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
