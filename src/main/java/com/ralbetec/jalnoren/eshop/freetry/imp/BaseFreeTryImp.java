/*
 * Holds the config shared by every free-trial strategy and reports free trial as enabled by
 * default; PropFreeTryImp overrides that check with its prop condition.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.freetry.interfaces.FreeTryApi;

import org.jetbrains.annotations.NotNull;

public abstract class BaseFreeTryImp implements FreeTryApi {

    protected final GameFreeConfigBean config;

    public BaseFreeTryImp(@NotNull GameFreeConfigBean config) {
        this.config = config;
    }

    @Override
    public boolean isFreeTryEnabled() {
        return true;
    }

}
