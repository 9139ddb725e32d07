/*
 * Host hook supplying drawable ids for the empty and error states.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

/**
 * 宿主提供的空数据、出错图标；返回 0 或负数时用商城自带的图标
 */
public interface IErrorRes {
    int getEmptyRes();

    int getErrorRes();
}
