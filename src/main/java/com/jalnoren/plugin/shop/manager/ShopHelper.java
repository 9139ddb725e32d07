/*
 * Lazily created singleton whose reset method has an empty body, so calling it has no effect.
 */
package com.jalnoren.plugin.shop.manager;

public class ShopHelper {

    /**
     * Volatile for the double-checked lock in getInstance.
     */
    private static volatile ShopHelper instance;

    public static ShopHelper getInstance() {
        if (instance == null) {
            synchronized (ShopHelper.class) {
                if (instance == null) {
                    instance = new ShopHelper();
                }
            }
        }
        return instance;
    }

    public void reset() {


    }
}
