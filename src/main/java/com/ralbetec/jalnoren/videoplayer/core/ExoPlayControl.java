/*
 * Wraps one ExoPlayer for a PlayerView. initPlayer builds the player, attaches it to the view and
 * forwards its loading, playing, state and error events to the IVideoPlayCallback given at
 * construction. Each control method checks for a null player, so calls made before initPlayer are
 * ignored as well, and the getters then return 0 or false. Errors are counted over the object's
 * life, and the running count goes out with each failure.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

/**
 * IPlayControl over ExoPlayer: the player is made by initPlayer and reports to the callback until
 * releasePlayer, after which every call does nothing.
 */
public class ExoPlayControl implements IPlayControl {

    private final Context context;
    private final IVideoPlayCallback callback;
    private ExoPlayer player;
    /**
     * Never reset, so it counts every playback error since construction; the first failure reports
     * 1.
     */
    private int playFailedTimes;

    public ExoPlayControl(Context context, IVideoPlayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        player = new ExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                callback.onLoadingChanged(isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                callback.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // isPlayBar is always false from this listener; the state is ExoPlayer's own
                // value.
                callback.onPlayStateChanged(false, playbackState);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                playFailedTimes++;
                // The exception's message is the error code name of the PlaybackException, and the
                // original error is kept as its cause.
                callback.onPlayFailed(playFailedTimes, new VideoException(error.getErrorCodeName(), error));
            }
        });
        // The page draws its own controls.
        playerView.setUseController(false);
        playerView.setPlayer(player);
    }

    @Override
    public void playPrepare(String url) {
        if (player == null) return;
        // Replaces any current media; prepare starts loading, but playback waits for playStart
        // because ExoPlayer's playWhenReady starts false.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    @Override
    public void playStart() {
        if (player != null) player.play();
    }

    @Override
    public void playPause() {
        if (player != null) player.pause();
    }

    @Override
    public void seekTo(long position) {
        if (player != null) player.seekTo(position);
    }

    @Override
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        // ExoPlayer gives the negative C.TIME_UNSET while the duration is unknown, so that case
        // reads as 0.
        return player == null ? 0 : Math.max(player.getDuration(), 0);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPause() {
        // The lifecycle pause only pauses playback; the player stays allocated until
        // releasePlayer.
        playPause();
    }

    @Override
    public void releasePlayer() {
        if (player == null) return;
        player.release();
        // Dropping the reference is what turns later calls into no-ops, since a released ExoPlayer
        // must not be used again.
        player = null;
    }
}
