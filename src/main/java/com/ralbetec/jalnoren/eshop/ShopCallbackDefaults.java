/*
 * Holds the fallback bodies that the ShopCallback default methods and ShopManager's built-in
 * callback forward to, each taking the callback as $this. Every method ignores its arguments: the
 * setters, close, sync and listener methods do nothing, the layout and error-config lookups return
 * null, the two JSON getters return an empty string and reloadPayInfo returns false.
 */
package com.ralbetec.jalnoren.eshop;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.eshop.interfaces.IErrorRes;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopErrorLayout;
import com.ralbetec.jalnoren.eshop.interfaces.IEshopLoading;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ShopCallbackDefaults {

    public static void setShopDetailJsonFromLocal(ShopCallback $this, @NotNull String json) {
    }

    public static void onCloseShop(ShopCallback $this, @ShopCallback.CloseReason int reason, boolean isDetail) {
    }

    public static void setShopPageJsonToLocal(ShopCallback $this, String json) {
    }

    public static void synUserInfo(ShopCallback $this, int eventType, @Nullable String userInfo) {
    }

    public static void unregisterUnreadNumber(ShopCallback $this) {
    }

    @Nullable
    public static IEshopErrorLayout bindErrorLayout(ShopCallback $this, @NotNull ViewGroup parentForLayout) {
        return null;
    }

    @Deprecated
    public static void onCloseShop(ShopCallback $this, @Nullable String reason, boolean isDetail) {
    }

    @Nullable
    public static IErrorRes getNetErrorConfig(ShopCallback $this) {
        return null;
    }

    /**
     * The raw Function1 parameter accepts the typed block passed on by ShopCallback without
     * conversion.
     */
    public static void registerUnreadNumber(ShopCallback $this, @NotNull Function1 block) {
    }

    @Nullable
    public static IEshopLoading bindLoadingLayout(ShopCallback $this, @NotNull ViewGroup parentForLayout) {
        return null;
    }

    public static String getShopDetailJsonFromLocal(ShopCallback $this) {
        // A non-null empty string, unlike the layout lookups above, which return null.
        return "";
    }

    public static boolean reloadPayInfo(ShopCallback $this) {
        return false;
    }

    public static String getShopPageJsonFromLocal(ShopCallback $this) {
        return "";
    }
}
