package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;

/**
 * What the player reports while it plays.
 */
public interface IVideoPlayCallback {

    void onLoadingChanged(boolean isLoading);

    void onIsPlayingChanged(boolean isPlaying);

    /**
     * @param playerState one of ExoPlayer's Player.STATE_* values
     */
    void onPlayStateChanged(boolean isPlayBar, int playerState);

    /**
     * @param playFailedTimes how many times playback has failed so far
     */
    void onPlayFailed(int playFailedTimes, VideoException e);

    void onConnectStateChanged();
}
