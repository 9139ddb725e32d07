/*
 * Holds a place's audio url and a local path set through setLocalAudioPath.
 */
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import android.text.TextUtils;

/**
 * 位置的扩展数据：播放的音频
 */
public class RecommendsExtendedData {
    private String audioUrl;
    private String localAudioPath;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setLocalAudioPath(String localAudioPath) {
        this.localAudioPath = localAudioPath;
    }

    /**
     * 没有音频地址
     */
    public boolean isErrorData() {
        // TextUtils.isEmpty counts both null and an empty string as missing.
        return TextUtils.isEmpty(audioUrl);
    }
}
