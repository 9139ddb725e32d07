/*
 * Pair of a URL and headers with final fields. The constructor copies the map, so later changes by
 * the caller do not reach it, while getHeaders() returns that internal copy.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页请求：地址和请求头
 */
public class WebData {
    private final String url;
    private final Map<String, String> headers;

    public WebData(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = new HashMap<>(headers);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
