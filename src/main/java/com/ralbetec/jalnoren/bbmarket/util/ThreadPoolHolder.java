/*
 * Static volatile slots for the SDK's executor and timer; both are null until assigned elsewhere,
 * so users must check first.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * init 创建的线程池与定时器；init 之前为空
 */
public final class ThreadPoolHolder {
    public static volatile Executor executor;
    public static volatile Timer timer;

    private ThreadPoolHolder() {
    }
}
