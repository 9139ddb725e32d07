/*
 * A mutable holder of an event name and its string parameters. Both stay null until set, and
 * SharjahAnalysisManager logs them as they are.
 */
package com.ralbetec.jalnoren.base.analytics;

import java.util.Map;

/**
 * 一条统计事件：事件名和参数
 */
public class AnalyticsEvent {
    private String eventName;
    private Map<String, String> params;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
