package com.jalnoren.utils.network;

/**
 * Where the answer of a relayed request goes: the caller's platform, and either its callback
 * function by name, or a callback method with the key that tells the caller's requests apart.
 */
public class NetRequestParams {
    private String platform;
    private String callbackMethod;
    private String callbackKey;
    private String callbackName;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public String getCallbackMethod() {
        return callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    public String getCallbackKey() {
        return callbackKey;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
