package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorBean;

/**
 * Receives a request's failure as an error code and message.
 */
public interface ResultListener {
    void onError(ErrorBean error);
}
