/*
 * Defines the order center's HTTP endpoints as a Retrofit service whose methods return RxJava
 * Observables of ApiResponse. create builds an implementation from the Retrofit that
 * NetworkManager supplies for the host in OrderCenterConfig; every model calls it in a field
 * initializer, so the host is read once, when that model is built. GET endpoints take path or
 * query values, and every POST is form-encoded, so each @Field becomes a form field and a List
 * becomes repeated fields. Two generic endpoints, the vip list and the channel list, choose their
 * data by a path segment that the models pass as a fixed string.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.OrderCenterConfig;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.android.account.ordercenter.bean.HaveBuyCoursePackage;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.bean.UserMediaPayServerListBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkManager;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 订单中心接口（支付服务器）。A null query value is left out of the request.
 */
public interface OrderCenterApi {

    /**
     * Each call asks NetworkManager for the Retrofit of the current host and creates a new service
     * proxy from it.
     */
    static OrderCenterApi create() {
        return NetworkManager.getInstance()
                .getRetrofit(OrderCenterConfig.getInstance().getOrderCenterHost())
                .create(OrderCenterApi.class);
    }

    /** 会员套餐与支付渠道形式的列表，list 为列表名 */
    @GET("order/vip/{list}")
    Observable<ApiResponse<VipPackageAndPayChannelListBean>> getVipList(@Path("list") String list);

    /** 支付渠道形式的列表，list 为列表名 */
    @GET("order/channels/{list}")
    Observable<ApiResponse<PayChannelBean>> getChannelList(@Path("list") String list,
                                                           @Query("payType") Integer payType,
                                                           @Query("paymentChannel") Integer paymentChannel);

    /**
     * Shared status endpoint for album, course, gold, common pay and member orders; the album,
     * course and common pay models send an empty merchantNo, which is still sent since only null
     * is left out.
     */
    @GET("order/status")
    Observable<ApiResponse<OrderStatusBean>> getOrderStatus(@Query("tradeNo") String tradeNo,
                                                            @Query("merchantNo") String merchantNo);

    /**
     * packageID is a primitive int, so it is always sent; there is no way to leave it out.
     */
    @GET("order/subscribe/order")
    Observable<ApiResponse<OrderStatusBean>> getSubscribeOrderStatus(@Query("packageID") int packageID);

    /**
     * Returns Object, so only the ApiResponse wrapper is typed and callers learn nothing beyond
     * it.
     */
    @GET("order/subscribe/status")
    Observable<ApiResponse<Object>> getSubscribeStatus(@Query("payProductId") String payProductId);

    /**
     * Takes no parameters; the result holds a list of orders, not one status.
     */
    @GET("order/buyStatus")
    Observable<ApiResponse<OrderInfoList>> getBuyStatus();

    /**
     * Takes no parameters; the result is parsed into GoldInfo.
     */
    @GET("order/gold")
    Observable<ApiResponse<GoldInfo>> getGoldInfo();

    /**
     * mediaID is a String here even though createCourseOrder takes it as an int.
     */
    @GET("order/course")
    Observable<ApiResponse<HaveBuyCoursePackage>> getCoursePackage(@Query("mediaID") String mediaID);

    @GET("order/albums")
    Observable<ApiResponse<UserMediaPayServerListBean>> getAlbumPayList();

    @GET("order/inAppGoods")
    Observable<ApiResponse<InAppGoodsListBean>> getInAppGoods();

    /**
     * All three filters are primitive ints, so every call sends them; unlike getChannelList, none
     * can be left out.
     */
    @GET("order/products")
    Observable<ApiResponse<AccountProductContractList>> getAccountProducts(@Query("payPurposeType") int payPurposeType,
                                                                           @Query("accurateSearch") int accurateSearch,
                                                                           @Query("subscribeProductMark") int subscribeProductMark);

    /**
     * autoRenew is sent in its string form, true or false; a null channelProductID is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("order/create/vip")
    Observable<ApiResponse<OrderBean>> createVipOrder(@Field("packageID") int packageID,
                                                      @Field("paymentChannel") int paymentChannel,
                                                      @Field("channelProductID") String channelProductID,
                                                      @Field("autoRenew") boolean autoRenew);

    /**
     * Declares paymentChannel before packageID, the reverse of createVipOrder, so positional
     * callers must follow this signature.
     */
    @FormUrlEncoded
    @POST("order/create/pay")
    Observable<ApiResponse<OrderBean>> createPayOrder(@Field("paymentChannel") int paymentChannel,
                                                      @Field("packageID") int packageID,
                                                      @Field("merchantNo") String merchantNo,
                                                      @Field("channelProductID") String channelProductID);

    /**
     * value and paymentChannel are both ints; swapping them compiles but sends wrong values.
     */
    @FormUrlEncoded
    @POST("order/create/recharge")
    Observable<ApiResponse<OrderBean>> createRechargeOrder(@Field("value") int value,
                                                           @Field("paymentChannel") int paymentChannel);

    /**
     * A null goodsId is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("order/create/gold")
    Observable<ApiResponse<OrderBean>> createGoldOrder(@Field("goodsId") String goodsId);

    /**
     * amount is a long, matching the long balance that GoldInfoCallback delivers.
     */
    @FormUrlEncoded
    @POST("order/create/goldPay")
    Observable<ApiResponse<OrderBean>> createGoldPayOrder(@Field("amount") long amount,
                                                          @Field("paymentChannel") int paymentChannel);

    /**
     * Both values are ints, in the order mediaID, videoCount.
     */
    @FormUrlEncoded
    @POST("order/create/course")
    Observable<ApiResponse<OrderBean>> createCourseOrder(@Field("mediaID") int mediaID,
                                                         @Field("videoCount") int videoCount);

    /**
     * Six int fields in this order; AlbumModel.createOrder passes them positionally, so a swap of
     * two still compiles but sends wrong values.
     */
    @FormUrlEncoded
    @POST("order/create/album")
    Observable<ApiResponse<OrderBean>> createAlbumOrder(@Field("productID") int productID,
                                                        @Field("paymentChannel") int paymentChannel,
                                                        @Field("videoCount") int videoCount,
                                                        @Field("cost") int cost,
                                                        @Field("contracted") int contracted,
                                                        @Field("cycle") int cycle);

    /**
     * paymentChannel and productID are ints and always sent; channelProductID is left out when
     * null.
     */
    @FormUrlEncoded
    @POST("order/create/inApp")
    Observable<ApiResponse<OrderBean>> createInAppOrder(@Field("paymentChannel") int paymentChannel,
                                                        @Field("productID") int productID,
                                                        @Field("channelProductID") String channelProductID);

    /**
     * price travels as a String, not a number; payPlatformId and payPurposeType are ints, and the
     * reply is typed only as Object.
     */
    @FormUrlEncoded
    @POST("order/create/common")
    Observable<ApiResponse<Object>> createCommonPayOrder(@Field("singleNo") String singleNo,
                                                         @Field("opportunityId") String opportunityId,
                                                         @Field("strategyId") String strategyId,
                                                         @Field("strategyName") String strategyName,
                                                         @Field("price") String price,
                                                         @Field("payPlatformId") int payPlatformId,
                                                         @Field("payProductId") String payProductId,
                                                         @Field("payPurposeType") int payPurposeType);

    /**
     * The reply is untyped Object; only the product contract id is sent.
     */
    @FormUrlEncoded
    @POST("order/create/subscribe")
    Observable<ApiResponse<Object>> createSubscribeOrder(@Field("productContractID") int productContractID);

    /** 同步谷歌订单凭证 */
    @FormUrlEncoded
    @POST("order/google/sync")
    Observable<ApiResponse<Object>> syncOrder(@Field("codes") List<String> codes,
                                              @Field("placeholderOrderID") String placeholderOrderID);

    /** 检查凭证是否已绑定账号 */
    @FormUrlEncoded
    @POST("order/google/account")
    Observable<ApiResponse<Object>> checkAccount(@Field("receipts") List<String> receipts,
                                                 @Field("skus") List<String> skus,
                                                 @Field("tradeNos") List<String> tradeNos);

    /**
     * Sends the receipts as repeated receipts fields plus the placeholder order id, and unlike the
     * other two Google calls returns a typed list of trades.
     */
    @FormUrlEncoded
    @POST("order/google/trades")
    Observable<ApiResponse<List<SyncTradeResultBean>>> getSyncTrades(@Field("receipts") List<String> receipts,
                                                                     @Field("placeholderOrderID") String placeholderOrderID);
}
