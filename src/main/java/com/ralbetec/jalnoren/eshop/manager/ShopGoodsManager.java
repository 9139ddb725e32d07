/*
 * Keeps the shop home page layout and the full in-app product catalogue in one shared instance,
 * loads them from the network and from local JSON caches, and answers product lookups against the
 * loaded catalogue. loadAll and ensureInAppProduct start fetchPageData and loadInAppProduct. Each
 * of those records its job in loadStates and reports back through updateLoadState, which fires the
 * one stored callback once no job is LOADING. loadPageData and loadProductDetail are separate
 * paths: they answer from memory or local JSON first, then refresh from the network and write the
 * result back to the host's cache. All paths share pageData and inAppProduct, and all but
 * loadProductDetail share the callback field, so a later call can replace a callback stored by an
 * earlier one.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsAreaTab;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsGroupData;
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData;
import com.ralbetec.jalnoren.eshop.data.factory.InAppDataFactory;
import com.ralbetec.jalnoren.eshop.network.EshopUrls;
import com.ralbetec.jalnoren.eshop.network.GoodsApi;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.ResultObserver;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description:全局商品数据管理
 */
public final class ShopGoodsManager {

    public final List<GameFreeConfigBean> mGiftInfoConfigs = new ArrayList<>();
    /**
     * Created eagerly, so every caller of instance reads and writes the same fields below.
     */
    public static final ShopGoodsManager instance = new ShopGoodsManager();

    public enum LoadState {
        FAIL, SUCCESS, LOADING
    }

    public GoodsPageData pageData;
    public InAppProductBean inAppProduct;

    /**
     * True while a loadAll or ensureInAppProduct batch is pending. Those entry points return
     * without touching their callback while it is set, and updateLoadState fires no callback
     * unless it is set.
     */
    public boolean requesting;
    /**
     * Callback of the pending batch, also reused by loadPageData; each path nulls it after
     * answering so it fires at most once per request.
     */
    public LoadCallback callback;
    /**
     * Maps PAGE_DATA and IN_APP_PRODUCTS to their state in the current batch. Only keys put here
     * count, so a job skipped because its data was already loaded never blocks completion.
     */
    public Map<Integer, LoadState> loadStates = new HashMap<>();
    private static final int PAGE_DATA = 0;
    private static final int IN_APP_PRODUCTS = 1;

    /**
     * Drops only the page layout, so the next loadAll or loadPageData fetches it again while the
     * catalogue stays cached.
     */
    public void clearPageData() {
        pageData = null;
    }

    /**
     * Ends any pending batch without calling its callback and keeps inAppProduct. A request still
     * in flight will still store its data, but its state update is ignored because the keys were
     * cleared.
     */
    public void reset() {
        pageData = null;
        requesting = false;
        callback = null;
        loadStates.clear();
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * loadAll uses this to answer at once without any request; both halves must be present.
     */
    public boolean isDataReady() {
        return pageData != null && inAppProduct != null;
    }

    // ==================== 统一入口 ====================

    /** 加载全部数据（页面数据 + 全量商品） */
    public void loadAll(LoadCallback cb) {
        // A call made while a batch is pending returns here, and its cb is never invoked.
        if (requesting) {
            return;
        }
        if (isDataReady()) {
            cb.onSuccess();
            return;
        }
        // Set before either job starts so updateLoadState acts on their results. fetchPageData
        // runs first, so its LOADING entry exists before any product result can complete the
        // batch.
        requesting = true;
        callback = cb;
        // Example: with pageData cached but inAppProduct missing, fetchPageData's SUCCESS update
        // is dropped because key 0 was cleared, so key 1 alone decides the outcome.
        loadStates.clear();
        fetchPageData();
        loadInAppProduct(false);
    }


    /** 加载商品列表 */
    public void ensureInAppProduct(LoadCallback cb) {
        // Same guard and batch rules as loadAll, but only the catalogue is required; pageData is
        // neither checked nor loaded.
        if (requesting) {
            return;
        }
        if (inAppProduct != null) {
            cb.onSuccess();
            return;
        }
        requesting = true;
        callback = cb;
        loadStates.clear();
        loadInAppProduct(false);
    }

    // ==================== inAppProduct 加载 ====================

    /**
     * 加载商品列表
     *
     * @param forceRefresh 传给商品数据源的强制刷新标记
     */
    public void loadInAppProduct(boolean forceRefresh) {
        // With the catalogue already loaded, this update counts only if a LOADING entry for it
        // already exists; right after loadStates.clear() it does nothing.
        if(inAppProduct!=null){
            updateLoadState(IN_APP_PRODUCTS, LoadState.SUCCESS);
            return;
        }

        // Registering the key first is what lets updateLoadState accept the result below.
        loadStates.put(IN_APP_PRODUCTS, LoadState.LOADING);

        // The data source hands back the catalogue or null, and null is recorded as FAIL; the
        // lambda returns null because the callback type expects a value.
        InAppDataFactory.get().create().getInAppGoods(result ->{
            if(result!=null){
                inAppProduct = result;
                updateLoadState(IN_APP_PRODUCTS, LoadState.SUCCESS);
            }else{
                updateLoadState(IN_APP_PRODUCTS,LoadState.FAIL);
            }
            return null;
        },forceRefresh);
    }


    // ==================== 页面数据加载 ====================

    /** 请求页面数据，结果计入加载状态 */
    public final void fetchPageData() {
        // Already loaded: counts as SUCCESS only if the key is already registered, as in the
        // product path.
        if (pageData != null) {
            updateLoadState(PAGE_DATA, LoadState.SUCCESS);
            return;
        }

        loadStates.put(PAGE_DATA, LoadState.LOADING);

        // Requests on the IO scheduler and delivers on the main thread, so the handlers below
        // write pageData and loadStates on the main thread.
        GoodsApi.ServiceHolder.INSTANCE
                .getService()
                .fetchGoodsPage(EshopUrls.getPageDataUrl(), "MatrixInAppGoodsIndex3")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ApiResponse<GoodsPageData>>() {
                    @Override
                    public void onNext(ApiResponse<GoodsPageData> response) {
                        // An unsuccessful response leaves pageData null and reports FAIL; a
                        // successful one is labeled by assignLocalProductPlaces before it is
                        // stored.
                        LoadState state = LoadState.FAIL;
                        if (response.isSuccess()) {
                            pageData = assignLocalProductPlaces(response.getData());
                            state = LoadState.SUCCESS;
                            EshopLogUtil.e("requestPageData", JsonUtil.toJson(pageData));
                        }
                        if (response.isSuccess()) {
                            EshopAioManager.recordRequest("成功","未定义");
                        }else{
                            EshopAioManager.recordRequest("失败",response.getMessage());
                        }
                        updateLoadState(PAGE_DATA, state);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors are recorded and counted as FAIL, like unsuccessful
                        // responses.
                        EshopAioManager.recordRequest("失败",t.getMessage());
                        updateLoadState(PAGE_DATA, LoadState.FAIL);
                    }
                });
    }

    /**
     * Stand-alone page loader outside the loadStates batch. It overwrites the shared callback, so
     * a callback stored by a pending loadAll is replaced.
     */
    public void loadPageData(@Nullable LoadCallback cb) {
        callback = cb;

        // 若内存已有数据，直接回调
        if (pageData != null) {
            if (callback != null) {
                callback.onSuccess();
                callback = null;
            }
            return;
        }

        // ---------- 1. 读取本地 json ----------
        GoodsPageData localData = null;
        // Read failures or malformed JSON are logged and treated as no local data.
        try {
            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
            if (shopCallback != null) {
                String json = shopCallback.getShopPageJsonFromLocal();
                if (!TextUtils.isEmpty(json)) {
                    localData = assignLocalProductPlaces(JsonUtil.fromJson(json, GoodsPageData.class));
                }
            }
        } catch (Exception e) {
            EshopLogUtil.logException(e);
        }


        // ---------- 2. 使用本地数据快速回调 ----------
        if (localData != null && localData.getAreaCount() > 0) {
            // Local data counts only if it has at least one area. The callback is answered now and
            // cleared, so the network refresh below updates pageData without answering again.
            pageData = localData;
            if (callback != null) {
                callback.onSuccess();
                callback = null;   // 已回调，清空避免重复
            }
        }

        // ---------- 3. 若无网络，则走本地结果 ----------
        if (!NetUtil.isNetActive()) {
            // Offline: answers with whatever pageData holds at this point, which is the local copy
            // or null.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (pageData != null) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFail();
                }
            }
            callback = null;
            return;
        }

        // ---------- 4. 正常请求 ----------
        GoodsApi.ServiceHolder.INSTANCE
                .getService()
                .fetchGoodsPage(EshopUrls.getPageDataUrl(), "MatrixInAppGoodsIndex3")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<ApiResponse<GoodsPageData>>() {
                    @Override
                    public void onNext(ApiResponse<GoodsPageData> response) {
                        if (response.isSuccess()) {
                            EshopAioManager.recordRequest("成功","未定义");
                        }else{
                            EshopAioManager.recordRequest("失败",response.getMessage());
                        }
                        if (response.isSuccess()) {
                            // A successful response replaces pageData and is written back as JSON,
                            // so a later call can use it in step 2.
                            pageData = assignLocalProductPlaces(response.getData());

                            // 同步写入本地 json（备份）
                            ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
                            if (shopCallback != null) {
                                String json = JsonUtil.toJson(pageData);
                                shopCallback.setShopPageJsonToLocal(json);  // 网络写入 json 缓存
                            }
                        }

                        // 最终回调
                        if (pageData != null) {
                            // Also reached with the local copy after an unsuccessful response, so
                            // a failed refresh still reports success when cached data exists.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                        callback = null;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        EshopAioManager.recordRequest("失败",t.getMessage());
                        // 已用本地数据回调过的 callback 已被清空，不会重复回调
                        if (pageData != null) {
                            // pageData here is either a copy loaded earlier or the local data from
                            // step 2.
                            if (callback != null) callback.onSuccess();
                        } else {
                            // 网络失败且本地也没有数据
                            if (callback != null) callback.onFail();
                        }
                        callback = null;
                    }
                });
    }

    /**
     * 商品详情
     * 1、若内存已有商品详情，迅速回调 callback
     * 2、读取本地商品详情；若无网络，则按已有数据回调
     * 3、有网络则重新请求最新商品详情，请求完毕刷新本地 json 缓存
     *
     * @param cb callback
     */
    public void loadProductDetail(@Nullable LoadCallback cb) {
        // ===== 同一对象持有 callback，保证回调只执行一次 =====
        LoadCallback[] holder = new LoadCallback[]{cb};

        // ---------- 1. 若内存已有数据，直接回调 ----------
        if (inAppProduct != null && holder[0] != null) {
            // A memory hit answers at once, but the method continues, so the catalogue is still
            // refreshed from local JSON and the network.
            holder[0].onSuccess();
            holder[0] = null; // 已回调，清空避免重复
        }

        ShopCallback shopCallback = ShopManager.INSTANCE.getCallback();
        // Without a host callback nothing more happens; a caller not answered above receives no
        // callback.
        if (shopCallback == null) return;

        InAppProductBean localProduct = null;
        // ---------- 2. 读取本地 json(详情) ----------
        try {
            String detailJson = shopCallback.getShopDetailJsonFromLocal();
            if (!TextUtils.isEmpty(detailJson)) {
                // Failures reading or parsing are printed and treated as no local data.
                localProduct = JsonUtil.fromJson(detailJson, InAppProductBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ---------- 3. 内存无数据时使用本地数据 ----------
        if (localProduct != null) {
            if (inAppProduct == null) {
                // Local JSON never overwrites a catalogue already in memory.
                inAppProduct = localProduct;
            }
        }

        // ---------- 4. 若无网络，则走本地结果 ----------
        if (!NetUtil.isNetActive()) {
            // Offline: answers with the memory or local copy if either exists, otherwise onFail,
            // each only if not answered already.
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            if (inAppProduct != null) {
                if (holder[0] != null) {
                    holder[0].onSuccess();
                    holder[0] = null;
                }
            } else {
                if (holder[0] != null) {
                    holder[0].onFail();
                    holder[0] = null;
                }
            }
            return;
        }

        // ---------- 5. 网络请求最新商品详情 ----------
        InAppDataFactory.get().create().getInAppGoods(product -> onInAppProductLoaded(shopCallback, holder, product), false);
    }

    /**
     * 详情请求完毕，刷新本地 json 缓存
     *
     * @param shopCallback shop 回调
     * @param holder       存储回调对象
     * @param product      网络返回的商品数据
     * @return null
     */
    private Void onInAppProductLoaded(ShopCallback shopCallback, LoadCallback[] holder, InAppProductBean product) {
        // A non-null product replaces memory and the detail cache even if the caller was already
        // answered. Null leaves both untouched and reports onFail only to a caller not yet
        // answered.
        if (product != null) {
            inAppProduct = product;
            String detailJson = JsonUtil.toJson(product);
            shopCallback.setShopDetailJsonFromLocal(detailJson);
            if (holder[0] != null) {
                holder[0].onSuccess();
            }
            holder[0] = null;
        } else {
            //网络数据为空直接告诉他错误
            if (holder[0] != null) {
                holder[0].onFail();
                holder[0] = null;
            }
        }
        return null;
    }

    // ==================== 商品查询 API ====================

    @Nullable
    public ProductDetailBean findProductByGoodsId(String goodsId) {
        if (inAppProduct == null) return null;
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list == null) return null;
        for (ProductDetailBean item : list) {
            // goodsID is compared as text, so an item whose getGoodsID() gives 12 matches "12";
            // the first match in list order wins.
            if (TextUtils.equals(String.valueOf(item.getGoodsID()), goodsId)) {
                return item;
            }
        }
        return null;
    }

    public ProductDetailBean findProductByInAppId(String inAppProductID) {
        if (inAppProduct == null) return null;
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list == null) return null;
        for (ProductDetailBean item : list) {
            // Only type-1 items match, and an empty or null id matches nothing.
            if (item.getGoodsType() == 1 && !TextUtils.isEmpty(inAppProductID)
                    && TextUtils.equals(item.getInAppProductID(), inAppProductID)) {
                return item;
            }
        }
        return null;
    }

    public final ProductDetailBean findProductByModuleId(String moduleId) {
        if (inAppProduct == null) return null;
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list == null) return null;
        for (ProductDetailBean item : list) {
            // Only type-0 items are considered; the first whose module list contains moduleId is
            // returned.
            if (item.getGoodsType() != 0) continue;
            List<String> ids = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && ids != null && ids.contains(moduleId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns null when there is no catalogue or no list; otherwise returns a possibly empty list
     * of items of any type whose module list contains moduleId.
     */
    public List<ProductDetailBean> findAllProductsByModuleId(String moduleId) {
        if (inAppProduct == null) return null;
        List<ProductDetailBean> result = new ArrayList<>();
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list == null) return null;
        for (ProductDetailBean item : list) {
            List<String> ids = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && ids != null && ids.contains(moduleId)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Counterpart of findProductByModuleId for non-zero types that collects every match. It
     * returns an empty list when there is no catalogue, but null when the catalogue has no list.
     */
    public List<ProductDetailBean> findProductsByModuleId(String moduleId) {
        List<ProductDetailBean> results = new ArrayList<>();
        if (inAppProduct == null) return results;
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list == null) return null;
        for (ProductDetailBean item : list) {
            if (item.getGoodsType() == 0) continue;
            List<String> ids = item.getModuleIDList();
            if (!TextUtils.isEmpty(moduleId) && ids != null && ids.contains(moduleId)) {
                results.add(item);
            }
        }
        return results;
    }

    public ProductDetailBean findProduct(String dailyInAppId, String finalInAppId) {
        // The goods-id lookup takes priority. If finalInAppId matches no goods id, the first
        // type-0 item listing dailyInAppId is returned instead, or null.
        return findProductByGoodsId(finalInAppId) == null ?
                findProductByModuleId(dailyInAppId) :
                findProductByGoodsId(finalInAppId);
    }

    /** 根据 inAppProductID 查找商品名称，找不到返回空串 */
    public String getGoodsNameByInAppId(String inAppProductID) {
        if (inAppProduct == null) {
            EshopLogUtil.e("goodsData ==null");
            return "";
        }
        List<ProductDetailBean> list = inAppProduct.getInAppGoodsInfoList();
        if (list != null && !list.isEmpty()) {
            for (ProductDetailBean item : list) {
                // Matches any goods type; TextUtils.equals treats two nulls as equal, so a null id
                // matches an item whose id is null.
                if (TextUtils.equals(item.getInAppProductID(), inAppProductID)) {
                    EshopLogUtil.e(item.getGoodsName());
                    return item.getGoodsName();
                }
            }
            return "";
        }
        EshopLogUtil.e("detailList ==null");
        return "";
    }

    // ==================== Getter ====================

    @Nullable
    public InAppProductBean getInAppProduct() {
        return inAppProduct;
    }

    @Nullable
    public GoodsPageData getPageData() {
        return pageData;
    }

    // 设置商品位置
    public final GoodsPageData assignLocalProductPlaces(GoodsPageData goodsPageData) {
        // Writes 1-based position labels into the page data in place and returns the same object.
        try {
            List<GoodsGroupData> groups = goodsPageData.getAreaData();
            if (groups != null) {
                for (GoodsGroupData groupData : groups) {
                    String areaName = groupData.getAreaName();
                    String areaCode = groupData.getModuleCode();
                    if (TextUtils.equals(areaCode, "Matrix_InApp_Navigation")) {
                        List<GoodsAreaTab> tabList = groupData.getAreaTab();
                        if (tabList != null && !tabList.isEmpty()) {
                            for (int i = 0; i < tabList.size(); i++) {
                                GoodsAreaTab tab = tabList.get(i);
                                // Example: in a navigation area named "Hot", the first tab gets
                                // "Hot_1" and that tab's second item gets "Hot_1_2".
                                int tabPosition = i + 1;
                                tab.setLocalProductPlace(areaName + "_" + tabPosition);
                                for (int j = 0; j < tab.getData().size(); j++) {
                                    GoodsData goodsData = (GoodsData) tab.getData().get(j);
                                    int goodsPosition = j + 1;
                                    goodsData.setLocalProductPlace(areaName + "_" + tabPosition + "_" + goodsPosition);
                                }
                            }
                        }
                    } else {
                        List<GoodsData> goodsDataList = groupData.getGoodsData();
                        if (goodsDataList != null && !goodsDataList.isEmpty()) {
                            for (int j = 0; j < goodsDataList.size(); j++) {
                                GoodsData goodsData = goodsDataList.get(j);
                                int goodsPosition = j + 1;
                                // Banner items all share one fixed label; items of other areas get
                                // area name plus position, such as "Hot_3" for the third.
                                if (TextUtils.equals(areaCode, "Matrix_InApp_Banner")) {
                                    goodsData.setLocalProductPlace("顶部banner");
                                } else {
                                    goodsData.setLocalProductPlace(areaName + "_" + goodsPosition);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as null input, a tab with no data or a tab element that is not
        // GoodsData, stops labeling where it occurred. The object is still returned, possibly
        // partly labeled, and null input comes back as null.
        return goodsPageData;
    }

    /**
     * Keys absent from loadStates are ignored, so only jobs registered as LOADING in the current
     * batch count.
     */
    public void updateLoadState(int type, LoadState state) {
        if(!loadStates.containsKey(type)){
            return;
        }
        loadStates.put(type, state);
        // Outside a batch the state is stored but no callback fires; results arriving after reset
        // or after the batch ended land here.
        if (!requesting) {
            callback = null;
            return;
        }

        // Example: with {0: LOADING, 1: SUCCESS} the loop stops at the LOADING entry and waits;
        // once key 0 becomes SUCCESS the loop finishes and onSuccess fires. A FAIL ends the batch
        // with onFail unless a LOADING entry comes first in the map's iteration order.
        for (LoadState value : loadStates.values()) {
            if (value == LoadState.LOADING) {
                return;
            }
            if (value == LoadState.FAIL) {
                requesting = false;
                // With no callback stored, the loop goes on and the batch still ends below without
                // any call.
                if(callback!=null){
                    callback.onFail();
                    callback=null;
                    return;
                }
            }
        }

        requesting = false;
        if(callback!=null){
            callback.onSuccess();
        }
        callback = null;
    }
}
