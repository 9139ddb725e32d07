/*
 * Holds one list reference; each set replaces the previous list, which is stored as given.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.List;

/**
 * 支持华为联运下载的应用列表，只保留最近设置的一份
 */
public class SupportHuaweiDownloadData {
    private List<String> curList;

    public void setCurList(List<String> curList) {
        this.curList = curList;
    }
}
