/*
 * PlaceDataHandler calls end even when data is null.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * 等待一次数据处理的一方，处理完成时 end
 */
public interface IProcessData {
    void end();
}
