/*
 * Callback that takes an event key, source strings and a parameter map to report.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

/**
 * Sharjah 事件的上报实现，由宿主注册
 */
public interface ISharjahEvent {
    void recordEvent(String eventKey, String[] source, Map<String, String> param);
}
