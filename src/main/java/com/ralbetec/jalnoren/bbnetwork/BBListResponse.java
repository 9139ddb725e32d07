/*
 * Response whose data is a list; message() is a shorthand for getMessage().
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.List;

/**
 * data 为列表的返回结构
 */
public class BBListResponse<T> extends BBResponse<List<T>> {
    public String message() {
        return getMessage();
    }
}
