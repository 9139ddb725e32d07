/*
 * One place's part of a response: its recommendation list, plus ui and extendedData as nested JSON
 * strings that are parsed separately.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import java.util.List;

/**
 * 一个位置的推荐
 */
public class PlacesInfoBean {
    /** RecommendsUIData 的 JSON 文本 */
    private String ui;
    /** RecommendsExtendedData 的 JSON 文本 */
    private String extendedData;
    /**
     * Gson leaves this null when the JSON has no recommends field.
     */
    private List<RecommendsBean> recommends;

    public String getUi() {
        return ui;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }
}
