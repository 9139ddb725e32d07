package com.ralbetec.jalnoren.network.exception;

/**
 * A successful reply that carries no data where data is needed.
 */
public class NullDataException extends RuntimeException {
    public NullDataException(String message) {
        super(message);
    }
}
