package com.ralbetec.jalnoren.videoplayer.core.exception;

/**
 * A failure of the video player, with the player's own error as its cause.
 */
public class VideoException extends Exception {

    public VideoException(String message, Throwable cause) {
        super(message, cause);
    }
}
