package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/**
 * 处理一个位置的推荐列表，完成后调用 processData.end()
 */
public interface IDataHandler {
    /**
     * @param data 位置不在结果中时为 null
     */
    void handleData(List<RecommendsBean> data, IProcessData processData);
}
