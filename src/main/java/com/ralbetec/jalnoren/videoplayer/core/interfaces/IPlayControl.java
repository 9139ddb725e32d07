package com.ralbetec.jalnoren.videoplayer.core.interfaces;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Controls one video player shown in a PlayerView. Positions are in milliseconds.
 */
public interface IPlayControl {

    void initPlayer(PlayerView playerView);

    void playPrepare(String url);

    void playStart();

    void playPause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void onPause();

    void releasePlayer();
}
