/*
 * Auto-plays the fully visible video item of a RecyclerView once a scroll settles. onScrolled
 * keeps the visible range and a moved flag current, and onScrollStateChanged reacts to the idle
 * state. playCenterVideo then pauses the last started view, starts the first fully visible
 * VideoItemView and keeps it in currentVideoView for the next switch. schedulePlay separately
 * starts a given view after a half-second delay and cancels any delay still pending.
 */
package com.ralbetec.jalnoren.eshop.detail.manger;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.eshop.widget.VideoItemView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public int visibleCount;
    /**
     * Set by real movement in onScrolled and cleared after the idle-state playback, so playback is
     * attempted once per settled scroll.
     */
    public boolean scrolled;
    public Disposable disposable;
    public VideoItemView currentVideoView;

    public final void playCenterVideo(RecyclerView recyclerView) {
        if (currentVideoView != null) {
            currentVideoView.pausePlayback();
        }
        //从第一个播放
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // i is a child index in the layout manager, not an adapter position. visibleCount comes
        // from the last updateVisibleRange and is 0 before that first call, so nothing plays then.
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager != null && layoutManager.getChildAt(i) != null) {
                View childView = layoutManager.getChildAt(i);
                if (childView instanceof VideoItemView) {
                    Rect rectArea = new Rect();
                    childView.getLocalVisibleRect(rectArea);
                    int height = childView.getHeight();
                    // 只播放完整可见的视频
                    if (rectArea.top == 0 && rectArea.bottom == height) {
                        currentVideoView = (VideoItemView) childView;
                        currentVideoView.clickPlayButton();
                        return;
                    }
                }
            }
        }
        // With no fully visible video, the previous view stays paused but still referenced.
        if (currentVideoView != null) {
            currentVideoView.pausePlayback();
        }
    }

    public VideoItemView getCurrentVideoView() {
        return currentVideoView;
    }

    public final void updateVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Positions 3 to 5 give a count of 3. With an empty list both calls return -1, so the
            // count becomes 1, and the null child check in playCenterVideo handles that.
            // Non-linear managers leave the old values.
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            //          firstVisibleItem
            firstVisiblePosition = firstPosition;
            //「lastVisibleItem」
            lastVisiblePosition = lastPosition;
            //          visibleItemCount
            visibleCount = lastPosition - firstPosition + 1;
        }
    }

    public void updateAndPlay(RecyclerView recyclerView) {
        updateVisibleRange(recyclerView);
        playCenterVideo(recyclerView);
    }

    public final void schedulePlay(final VideoItemView videoView) {
        try {
            if (disposable != null) {
                disposable.dispose();
            }
            // take(1) turns the interval into one emission after 500 ms, delivered on the main
            // thread where the view is touched.
            Observable.interval(500, TimeUnit.MILLISECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            // Kept so the next schedulePlay call can cancel this pending play.
                            disposable = d;
                        }

                        @Override
                        public void onNext(@NotNull Long aLong) {
                            if (videoView != null) {
                                videoView.clickPlayButton();
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
//                skip
                        }

                        @Override
                        public void onComplete() {
//                skip
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
            playCenterVideo(recyclerView);
            scrolled = false;
        }
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateVisibleRange(recyclerView);
        // RecyclerView also calls onScrolled with 0, 0 after layout changes; these refresh the
        // range but do not count as a scroll.
        if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
            scrolled = true;
        }
    }

    /**
     * Only drops the reference; the view is not paused.
     */
    public void clearCurrentVideoView() {
        currentVideoView = null;
    }


}
