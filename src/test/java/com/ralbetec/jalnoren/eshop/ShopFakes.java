package com.ralbetec.jalnoren.eshop;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopSessionManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.network.ApiResponse;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

/** A recording host and account for the shop tests, and a fresh start of the shop singletons. */
public final class ShopFakes {

    /** A host (ShopCallback) that records each call with its arguments and answers false, 0 or null. */
    public static final class Host implements InvocationHandler {
        /**
         * Method names in call order, repeats kept.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Latest arguments per method name: a later call with the same name replaces earlier ones,
         * and a call without arguments stores null, as Proxy passes null then.
         */
        public final Map<String, Object[]> args = new HashMap<>();
        /**
         * Answer for isRewardLoad, and cache below for hasCache; tests flip these to steer the
         * shop code.
         */
        public boolean rewardLoaded;
        public boolean cache;

        @Override
        public Object invoke(Object proxy, Method method, Object[] arguments) {
            calls.add(method.getName());
            args.put(method.getName(), arguments);
            if (method.getName().equals("isRewardLoad")) return rewardLoaded;
            if (method.getName().equals("hasCache")) return cache;
            Class<?> type = method.getReturnType();
            // Every other method gets the default for its return type: false for boolean, 0 for
            // int, null for anything else.
            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
        }
    }

    /**
     * Account state that tests set directly. hasPay follows vip, and both purchased lists return
     * copies of modules, so callers cannot change it through them.
     */
    public static final class Account implements AccountDataSource {
        public boolean login = true;
        public boolean vip;
        public final List<String> modules = new ArrayList<>();

        public boolean isLogin() { return login; }
        public boolean isVip() { return vip; }
        public boolean hasPay() { return vip; }
        public List<String> getPurchasedModule() { return new ArrayList<>(modules); }
        public List<String> getPurchasedList() { return new ArrayList<>(modules); }
        public void addModule(List<String> list) { modules.addAll(list); }
        public void removeModule() { modules.clear(); }
    }

    /** Installs a new host and account, and empties the goods, free tries and pay session. */
    public static Host install(Account account) {
        Host host = new Host();
        // The proxy sends every ShopCallback method to host.invoke.
        ShopManager.INSTANCE.setCallback((ShopCallback) Proxy.newProxyInstance(
                ShopCallback.class.getClassLoader(), new Class<?>[]{ShopCallback.class}, host));
        AccountDataFactory.get().register(account);
        // Dropped so no pay session from an earlier test remains.
        EshopSessionManager.instance = null;
        ShopGoodsManager.instance.reset();
        ShopGoodsManager.instance.inAppProduct = null;
        FreeTryManager.getInstance().clearConfigs();
        FreeTryManager.getInstance().setPropsCount(0);
        return host;
    }

    /** Puts the shop server's goods list straight into ShopGoodsManager. */
    public static void loadGoods() throws IOException {
        // The TypeToken keeps the generic InAppProductBean type through erasure, so Gson builds
        // the data as that bean and not a plain map.
        ApiResponse<InAppProductBean> response = JsonUtil.fromJson(LocalServer.data("shop_goods.json"),
                new TypeToken<ApiResponse<InAppProductBean>>() {}.getType());
        ShopGoodsManager.instance.inAppProduct = response.getData();
    }
}
