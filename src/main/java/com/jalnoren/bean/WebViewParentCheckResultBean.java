/*
 * Carries the result of a parent check started from a web page, together with the page function to
 * pass it to. With no constructor arguments or setters, its fields stay null unless they are
 * filled reflectively.
 */
package com.jalnoren.bean;

/**
 * 网页发起的家长验证的结果：交给页面函数 callMethodName
 */
public class WebViewParentCheckResultBean {
    private String callMethodName;
    private String result;

    public String getCallMethodName() {
        return callMethodName;
    }

    public String getResult() {
        return result;
    }
}
