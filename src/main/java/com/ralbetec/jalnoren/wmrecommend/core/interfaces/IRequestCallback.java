/*
 * RecommendRequester sends fail with the exception message or HTTP status, and success possibly
 * with null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ResultDataBean;

/**
 * 推荐请求的结果，在主线程回调
 */
public interface IRequestCallback {
    void success(ResultDataBean resultDataBean);

    void fail(String errorMsg);
}
