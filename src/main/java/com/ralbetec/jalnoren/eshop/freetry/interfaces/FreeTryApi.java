/*
 * Declares the free-trial contract: a status code drawn from StateCode, checks for whether a goods
 * item or the player may try for free, and an asynchronous request that reports its outcome
 * through a Boolean callback.
 */
package com.ralbetec.jalnoren.eshop.freetry.interfaces;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

public interface FreeTryApi {

    GameFreeConfigBean DEFAULT_CONFIG = null;

    @StateCode
    int getStatus();

    boolean hasFreeTry(String goodsSid);

    boolean isFreeTryEnabled();

    boolean canPlayFree();

    void requestFreeTry(String goodsSid, String crowdName, Function1<Boolean, Void> callback);

    @interface StateCode {
        int STATE_NONE = -1;
        int STATE_FIRST = 1;
        int STATE_SECOND = 2;
        int STATE_THIRD = 3;
    }
}
