package com.ralbetec.jalnoren.bbnetwork;

import com.ralbetec.jalnoren.network.ApiResponse;

/**
 * bbnetwork 接口的返回结构，与 ApiResponse 相同
 */
public class BBResponse<T> extends ApiResponse<T> {
}
