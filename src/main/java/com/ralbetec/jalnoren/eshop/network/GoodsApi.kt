/*
 * Declares Retrofit GET endpoints for the shop's goods page and in-app product list; each returns
 * an RxJava Observable of an ApiResponse. ServiceHolder lazily builds one shared implementation
 * from NetworkManager's Retrofit, so callers obtain it through getService().
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.NetworkManager
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface GoodsApi {

    /**
     * 获取商品数据
     * @param url String
     * @param routeCode String
     * @return Observable<ApiResponse<GoodsPageData>>
     */
    @GET
    fun fetchGoodsPage(
        @Url url: String,
        @Query("RouteCode") routeCode: String
    ): Observable<ApiResponse<GoodsPageData>>


    /**
     * 获取内购商品数据
     * @param url String
     * @param nullable Boolean
     * @return Observable<ApiResponse<InAppProductBean>>
     */
    @GET
    fun fetchProductList(
        @Url url: String,
        @Query("ReturnWhitespaceIfEmpty")nullable: Boolean
    ): Observable<ApiResponse<InAppProductBean>>


    object ServiceHolder {

        // Volatile, so a service assigned inside the lock is seen by threads doing the unlocked
        // first check.
        @JvmField
        @Volatile
        var service: GoodsApi? = null

        // Double-checked locking: the outer check skips the lock once the service exists. The
        // inner check stops two threads that both saw null from each creating a service.
        fun getService(): GoodsApi {
            if (service == null) {
                synchronized(GoodsApi::class.java) {
                    if (service == null) {
                        service = NetworkManager.getInstance()
                                .getRetrofit("https://appmange.example")
                                .create(GoodsApi::class.java)
                    }
                }
            }
            // Non-null here, since every path either found a service or just assigned one.
            return service!!
        }
    }


}
