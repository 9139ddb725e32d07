/*
 * Describes one place by its fixed id, with settings the caller fills in: whether it shows a
 * single item, how many recommendations it keeps and a callback for its UI data.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IUiDataCallback;

/**
 * 一个推荐位置的设置
 */
public class PlaceConfig {
    private final int placeId;
    private boolean single;
    /** 交给位置的条数，0 为全部 */
    private int processNumber;
    /**
     * Stays null until setIPlaceUiCallback is called.
     */
    private IUiDataCallback iPlaceUiCallback;

    public PlaceConfig(int placeId) {
        this.placeId = placeId;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getProcessNumber() {
        return processNumber;
    }

    /**
     * PlaceDataHandler keeps the first processNumber items; 0 or a negative value keeps the whole
     * list.
     */
    public void setProcessNumber(int processNumber) {
        this.processNumber = processNumber;
    }

    public IUiDataCallback getIPlaceUiCallback() {
        return iPlaceUiCallback;
    }

    public void setIPlaceUiCallback(IUiDataCallback iPlaceUiCallback) {
        this.iPlaceUiCallback = iPlaceUiCallback;
    }
}
