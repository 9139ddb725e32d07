/*
 * Answers purchase and membership queries as a process-wide singleton AccountDataSource. Module
 * ids passed to addModule build up in one in-memory list until clearModules empties it.
 * getPurchasedList and getPurchasedModule each copy that list into a new one and append
 * entitlements read from AgreementManager2, so callers get a fresh list rather than the backing
 * one. hasPay reads membership from AccountManager, isVip reads it from BBPayHelper, and isLogin
 * is fixed at true.
 */
package com.jalnoren.plugin.shop.impl;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.AgreementManager2;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataHelper;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.overseas.account.base.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Account 仓库管理类：
 * <p>
 * 1. 管理账户的付款状态
 * <p>
 * 2. 管理账户已经支付的模块
 */
public class GoogleAccountRepository implements AccountDataSource {


    private static final String TAG = "GoogleAccountDataSourceRepository";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile GoogleAccountRepository instance;

    private GoogleAccountRepository() {
        modules = new ArrayList<>();
    }

    public static GoogleAccountRepository getInstance() {
        if (instance == null) {
            synchronized (GoogleAccountRepository.class) {
                if (instance == null) {
                    instance = new GoogleAccountRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Plain ArrayList with no locking; duplicates are kept, and entries stay until clearModules
     * runs.
     */
    private final List<String> modules;


    @Override
    public void addModule(List<String> modules) {
        try {
            // ArrayList.addAll throws NullPointerException for a null argument, and the catch
            // turns that into a logged no-op.
            this.modules.addAll(modules);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeModule() {
        AccountDataHelper.removeModuleFrom(this);
    }

    public void clearModules() {
        try {
            modules.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已购买的商品列表（包含已添加的模块）
     */
    @Override
    public List<String> getPurchasedList() {
        List<String> list = new ArrayList<>();
        try {
            list.addAll(modules);
            // Appends one SKU per owned purchase after the added modules and does not remove
            // duplicates: modules [a] and purchases with SKUs x and a give [a, x, a].
            List<OwnPurchaseBean> ownPurchaseBeans = AgreementManager2.INSTANCE.getOwnInApp(true);
            if (ownPurchaseBeans == null) {
                // Without in-app purchases, the copy of modules is returned and nothing is logged.
                return list;
            }
            for (OwnPurchaseBean ownPurchaseBean : ownPurchaseBeans) {
                list.add(ownPurchaseBean.getSku());
            }

            LogUtil.d(TAG, "getPurchasedList: " + JsonUtil.toJson(list));
        } catch (Exception e) {
            // On failure the list is returned as far as it was filled.
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public List<String> getPurchasedModule() {
        List<String> list = new ArrayList<>();
        try {
            list.addAll(modules);
            List<OwnPurchaseBean> purchaseBeans = AgreementManager2.INSTANCE.getOwnModule();
            // 如果为空则直接返回
            if (purchaseBeans == null) {
                return list;
            }
            for (OwnPurchaseBean purchaseBean : purchaseBeans) {
                // 从已经拥有的商品中获取其中的包含所有的模块id
                if (purchaseBean.getModuleIDList() != null) {
                    // An owned bean may carry several module ids; beans with a null list are
                    // skipped and the rest are flattened into one list.
                    list.addAll(purchaseBean.getModuleIDList());
                }
            }
            LogUtil.d(TAG, "getPurchasedModule: " + JsonUtil.toJson(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public boolean hasPay() {
        // Calls AccountManager.getData() twice and is true when either flag is set.
        return AccountManager.getData().isMembers() || AccountManager.getData().isMembersOverdue();
    }

    @Override
    public boolean isVip() {
        // Uses BBPayHelper.isMembers, the same check ShopGoodsManager uses for the user tags of
        // free offers.
        return BBPayHelper.isMembers();
    }


    @Override
    public boolean isLogin() {
        return true;
    }
}
