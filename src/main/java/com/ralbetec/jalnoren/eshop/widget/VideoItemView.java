/*
 * List item that plays a product video inline and can move its player into a full-screen
 * container. inflateLayout wires the views and builds an ExoPlayControl whose callback drives the
 * play button, cover, loading overlay and control bar. It also starts a one-second timer that
 * pauses playback while the app is in the background, and bindData loads the cover image.
 * needPrepare decides whether starting playback prepares data.getVideoPath() or resumes, viewing
 * statistics go to EshopAioManager, and releasePlayer frees the player and stops the timer.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.detail.manger.ItemSizeManager;
import com.ralbetec.jalnoren.eshop.manager.ImageLoadHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class VideoItemView extends BaseItemView {

    public static final String TAG = "VideoItemView";

    public PlayerView playerView;
    public RelativeLayout rootLayout;
    public RelativeLayout playLayout;
    public ImageView playButton;
    public ImageView defaultImage;
    public ControlBarLayout controlBar;
    public VideoRoundRectForegroundView roundView;
    public IPlayControl playControl;
    /**
     * True until prepareAndPlay runs and again after STATE_ENDED; while true, starting playback
     * prepares the video source instead of resuming.
     */
    public boolean needPrepare = true;

    /**
     * Set when the user seeks from the control bar, and passed to recordVideoEnd when playback
     * ends.
     */
    public boolean seeking;

    public RelativeLayout coverLayout;
    public ImageView coverImage;
    /**
     * Subscription of the background-check timer; non-null means the timer is running, which stops
     * startProgressTimer from subscribing twice.
     */
    public Disposable disposable;
    public EshopVideoLoadingLayout loadingLayout;

    public VideoItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateLayout() {
        super.inflateLayout();
        this.playerView = findViewById(R.id.playView);
        this.rootLayout = findViewById(R.id.root);
        this.roundView = findViewById(R.id.roundView);
        this.playButton = findViewById(R.id.ivPlayBtn);
        this.controlBar = findViewById(R.id.controlBar);
        this.playLayout = findViewById(R.id.rlPlay);
        this.coverLayout = findViewById(R.id.rlCover);
        this.coverImage = findViewById(R.id.ivCover);
        this.defaultImage = findViewById(R.id.ivDefault);
        this.defaultImage.setVisibility(View.INVISIBLE);
        defaultImage.setImageResource(ShopManager.INSTANCE.isInternationalApp() ? R.drawable.eshop_ic_default_google : R.drawable.eshop_ic_default);
        this.loadingLayout = findViewById(R.id.loading);
        if (ItemSizeManager.getInstance().isNeedResetUi()) {
            AutoLayoutHelper.setSize(rootLayout, ItemSizeManager.getInstance().getItemWidth(), ItemSizeManager.getInstance().getItemHeight());
        }
        setupRoundCorners();
        // initPlayer2 assigns playControl, which the play button and control bar callbacks
        // dereference without a null check.
        initPlayer2();
        playButton.setOnClickListener(this::onPlayClick);
        setupControlBar();
        // Started here, so every inflated item polls for background state until releasePlayer
        // disposes the timer.
        startProgressTimer();
    }

    /**
     * Offline, it only shows a toast and leaves the cover and play button in place. Otherwise it
     * hides the overlays and either resumes a prepared player or seeks to 0, records the start
     * with recordVideoBegin and prepares the source. In that second case the loading overlay is
     * shown even if an Error was caught, and the buffering and ready states update it later.
     */
    private void onPlayClick(View view) {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(R.string.eshop_retry_net);
            return;
        }
        playButton.setVisibility(GONE);
        coverImage.setVisibility(GONE);
        defaultImage.setVisibility(GONE);
        if (!needPrepare) {
            playControl.playStart();
            return;
        }
        try {
            //从头开始播放
            playControl.seekTo(0);
            EshopAioManager.recordVideoBegin(data.getGoodsId());
            prepareAndPlay();
        } catch (Error e) {
            e.fillInStackTrace();
        }
        //需要显示loading
        setLoadingVisible(true);
    }

    /**
     * Clips the play area to a rounded rectangle of 40 design units. The outline reads the view's
     * current size each time, so the corners follow resizes and the move into a full-screen
     * container.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void setupRoundCorners() {
        final float radius = AutoLayoutHelper.toPxFloat(40);
        playLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        playLayout.setClipToOutline(true);
    }

    /**
     * Does nothing without a player. needPrepare is cleared first so later play clicks resume
     * instead of preparing again.
     */
    public final void prepareAndPlay() {
        if (playControl != null) {
            needPrepare = false;
            playLayout.setVisibility(VISIBLE);
            playControl.playPrepare(data.getVideoPath());
            playControl.playStart();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.eshop_layout_item_video;
    }

    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingLayout.show();
        } else {
            loadingLayout.hide();
        }
    }

    /**
     * Resets the overlays for the bound item and loads the cover; a null or empty image path is
     * passed as an empty string.
     */
    @Override
    public void bindData() {
        playButton.setVisibility(VISIBLE);
        defaultImage.setVisibility(View.INVISIBLE);
        String coverPath = TextUtils.isEmpty(data.getImage()) ? "" : data.getImage();
        ImageLoadHelper.loadByType(coverImage, coverPath, null, new ImageLoaderListener() {
            @Override
            public void onError() {
                if (needPrepare) {
                    //如果需要prepare，先给defaultImage显示
                    defaultImage.setVisibility(View.VISIBLE);
                } else {
                    //如果不需要prepare，说明之前准备好了，忽略封面图片错误
                    defaultImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public final void setupControlBar() {
        // The bar pulls the current position through this callback and reports seeks. Only user
        // seeks move the player and record the new position in whole seconds, e.g. 65400 ms is
        // recorded as 65.
        controlBar.setCallback(new ControlBarLayout.ProgressCallback() {
            @Override
            public long getCurrentPosition() {
                return playControl.getCurrentPosition();
            }

            @Override
            public void seekTo(long position, boolean fromUser) {
                if (fromUser) {
                    seeking = true;
                    playControl.seekTo(position);
                    //记录视频播放点
                    EshopAioManager.recordVideoDuration(data.getGoodsId(), position / 1000);
                }
            }
        });
        controlBar.setPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing records the position reached before the player stops. Resuming prepares
                // first when the source was never prepared or playback has ended.
                if (playControl.isPlaying()) {
                    //点击暂停时的场景
                    EshopAioManager.recordVideoDuration(data.getGoodsId(), playControl.getCurrentPosition() / 1000);
                    playControl.playPause();
                } else {
                    //点击播放时的场景
                    if (needPrepare) {
                        prepareAndPlay();
                    } else {
                        playControl.playStart();
                    }
                }

            }
        });
        // Leaves the bar idle until onIsPlayingChanged reports playback and starts its progress.
        controlBar.stopProgress();
    }

    /**
     * Pauses when the item leaves the window, e.g. when it is scrolled out of a list; failures are
     * only printed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            pausePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The play button is shown even when no player exists.
     */
    public void pausePlayback() {
        try {
            if (playControl != null) {
                playControl.playPause();
            }
            playButton.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After pausing, optionally fades this view's alpha from 1 to 0 over 200 ms.
     */
    public void pauseAndFadeOut(boolean isFadeOut) {
        pausePlayback();

        //透明度逐渐变0
        if (isFadeOut) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Goes through the play button's listener, so the network check and prepare logic of
     * onPlayClick apply.
     */
    public void clickPlayButton() {
        try {
            playButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initPlayer2() {
        // Player events arrive through this callback and update the play button, cover, loading
        // overlay and control bar.
        playControl = new ExoPlayControl(getContext(), new IVideoPlayCallback() {
            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Log.d(TAG, "onIsPlayingChanged() called with: isPlaying = [" + isPlaying + "]");
                Log.e(TAG, "" + AppContextHolder.isInBackground());
                // Playing hides the play button and restarts the bar's progress from the player's
                // duration and position; any stop shows both play buttons.
                if (isPlaying) {
                    //播放中
                    playButton.setVisibility(GONE);
                    controlBar.startProgress(playControl.getDuration(), playControl.getCurrentPosition());
                } else {
                    //暂停
                    playButton.setVisibility(VISIBLE);
                    controlBar.showPlayButton();
                }
            }

            @Override
            public void onPlayStateChanged(boolean isPlayBar, int playerState) {
                switch (playerState) {
                    case Player.STATE_IDLE:
                        Log.e(TAG, "STATE_IDLE");
                        break;
                    // Buffering hides the cover and shows loading; ready hides loading again.
                    case Player.STATE_BUFFERING:
                        Log.e(TAG, "缓冲中");
                        coverImage.setVisibility(GONE);
                        //需要显示loading
                        setLoadingVisible(true);
                        break;
                    case ExoPlayer.STATE_READY:
                        Log.e(TAG, "已经准备好了");
                        coverImage.setVisibility(GONE);
                        //隐藏loading
                        setLoadingVisible(false);
                        break;
                    // The end of playback records the end together with the seek flag and sets
                    // needPrepare so the next start prepares again. It then pauses the player and
                    // brings back the cover.
                    case ExoPlayer.STATE_ENDED:
                        Log.e(TAG, "播放结束");
                        //播放结束的记录
                        EshopAioManager.recordVideoEnd(data.getGoodsId(), seeking);
                        //恢复准备状态
                        needPrepare = true;
                        //说明播放完毕
                        controlBar.showPlayButton();
                        playControl.playPause();//播放结束当作暂停一下
                        coverImage.setVisibility(VISIBLE);
                        //隐藏loading
                        setLoadingVisible(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayFailed(int playFailedTimes, VideoException ex) {
                Log.d(TAG, "onPlayFailed() called with: playFailedTimes = [" + playFailedTimes + "], e = [" + ex + "]");
                //隐藏loading
                setLoadingVisible(false);
            }

            @Override
            public void onConnectStateChanged() {
                Log.d(TAG, "onConnectStateChanged() called");
            }


        });
        // Attaches the player to playerView, which inflateLayout must already have looked up.
        playControl.initPlayer(playerView);
    }

    /**
     * 每1秒检查一次播放状态
     */
    public final void startProgressTimer() {
        if (disposable != null) {
            return;
        }
        // Observable.interval emits on RxJava's computation scheduler, so each tick only checks
        // the app state there. Ticks while the app is in the foreground are ignored. In the
        // background, the tick hops to the UI thread, and a playing video is paused and its
        // position recorded.
        Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NotNull Long aLong) {
                //子线程回调
                if (!AppContextHolder.isInBackground()) {
                    //APP在前台，不处理
                    return;
                }
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playControl.isPlaying()) {
                            pauseWithRecord(false);
                        }
                    }
                });
            }

            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A finish value of true skips the duration record, leaving only the pause; positions are
     * recorded in whole seconds.
     */
    public void pauseWithRecord(boolean finish) {
        pausePlayback();
        if (playControl != null && !finish) {
            EshopAioManager.recordVideoDuration(data.getGoodsId(), playControl.getCurrentPosition() / 1000);
        }
    }

    /**
     * Pauses, records the position when a video path is set, then releases the player. The timer
     * is disposed and cleared so startProgressTimer could subscribe again. Exceptions are printed
     * and swallowed.
     */
    public void releasePlayer() {
        try {
            if (playControl != null) {
                playControl.onPause();
                if (data.getVideoPath() != null) {
                    EshopAioManager.recordVideoDuration(data.getGoodsId(), playControl.getCurrentPosition() / 1000);
                }
                playControl.releasePlayer();
            }
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, only a toast is shown and the player stays in the item.
     */
    public void switchToFullScreen(ViewGroup containerView) {
        try {
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(R.string.eshop_net_error);
                return;
            }
            // playLayout must leave rootLayout first, because a view with a parent cannot be added
            // to another; the control bar is visible only in full screen.
            rootLayout.removeView(playLayout);
            containerView.addView(playLayout);
            controlBar.setVisibility(View.VISIBLE);
            containerView.setVisibility(VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void switchToSmallScreen(ViewGroup containerView) {
        try {
            Log.d(TAG, "toSmallScreenView() called with: containerView = [" + containerView + "]");
            containerView.removeView(playLayout);
            // Index 0 puts the play area back as the first child of rootLayout, beneath the other
            // children.
            rootLayout.addView(playLayout, 0);
            controlBar.setVisibility(View.GONE);
            containerView.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
