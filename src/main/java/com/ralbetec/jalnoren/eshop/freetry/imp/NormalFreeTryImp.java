/*
 * Free-try policy for goods without a free try: its status is STATE_NONE and it refuses every
 * check. A request is answered at once with false on the caller's thread, without looking at the
 * goods id or channel.
 */
package com.ralbetec.jalnoren.eshop.freetry.imp;

import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * No free try (status -1): the goods is bought the normal way, so every request is refused.
 */
public class NormalFreeTryImp extends BaseFreeTryImp {

    public NormalFreeTryImp(@NotNull GameFreeConfigBean config) {
        super(config);
    }

    @Override
    public int getStatus() {
        return StateCode.STATE_NONE;
    }

    @Override
    public boolean isFreeTryEnabled() {
        return false;
    }

    @Override
    public boolean canPlayFree() {
        return false;
    }

    @Override
    public boolean hasFreeTry(String goodsId) {
        return false;
    }

    @Override
    public void requestFreeTry(String goodsId, String channel, Function1<Boolean, Void> callback) {
        callback.invoke(false);
    }
}
