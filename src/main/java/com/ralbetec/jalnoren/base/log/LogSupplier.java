package com.ralbetec.jalnoren.base.log;

/**
 * Builds a log message only when the message is written.
 */
public interface LogSupplier {
    Object get();
}
