/*
 * Combines a play button, a BBSeekBar and a time label into a video control bar. startProgress
 * stores the duration and starts a ProgressUpdater handler that every 200 ms reads the position
 * from the ProgressCallback. It passes that position back through seekTo with isTouch false, then
 * moves the bar and shows "current / total". Seeks made on the bar reach the same seekTo with the
 * flag the bar reports. showPlayButton pauses the loop and swaps the icon, and stopProgress zeroes
 * the bar and text. The handler is bound to the looper of the thread that first calls
 * startProgress.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;

import java.text.SimpleDateFormat;

public class ControlBarLayout extends RelativeLayout {

    public ImageView playButton;
    public BBSeekBar seekBar;
    public TextView timeText;

    /**
     * Created on the first startProgress call and reused afterwards.
     */
    public ProgressUpdater progressUpdater;
    public long duration;
    public long currentPosition;

    public ControlBarLayout(Context context) {
        super(context);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProgressCallback callback;

    /**
     * Runs the play button's click listener as if it had been tapped.
     */
    public void clickPlay() {
        playButton.performClick();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.eshop_layout_video_control_bar, this, true);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.bbsb);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.iv_control_bg).setVisibility(VISIBLE);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(int progress, boolean isTouch) {
                if (callback != null) {
                    callback.seekTo(progress, isTouch);
                }
            }
        });
        playButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
    }

    public void setPlayClickListener(OnClickListener onClickListener) {
        playButton.setOnClickListener(onClickListener);
    }

    public void startProgress(long duration, long currentPosition) {
        this.duration = duration;
        this.currentPosition = currentPosition;
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
        }
        progressUpdater.start();
        playButton.setBackgroundResource(R.drawable.eshop_ic_control_pause);
    }

    public void setCallback(ProgressCallback progressCallback) {
        this.callback = progressCallback;
    }

    public void showPlayButton() {
        if (progressUpdater != null) {
            progressUpdater.stop();
        }
        playButton.setBackgroundResource(R.drawable.eshop_ic_control_play);
    }

    /**
     * Stops the loop and zeroes the bar and label, but leaves the play/pause icon unchanged.
     */
    public void stopProgress() {
        if (progressUpdater != null) {
            progressUpdater.reset();
        }
    }

    public interface ProgressCallback {
        long getCurrentPosition();

        void seekTo(long time, boolean isTouch);
    }

    @SuppressLint("HandlerLeak")
    public class ProgressUpdater extends Handler implements Runnable {

        public String durationText;
        public SimpleDateFormat dateFormat;
        public SimpleDateFormat timeFormat;


        public ProgressUpdater() {
            reset();
        }

        /**
         * Converts milliseconds to mm:ss below one hour and to hh:mm:ss up to 99 hours, returning
         * "" beyond that. For example, 65,000 gives "01:05". 3,725,000 gives 62 minutes, so hour
         * 1, minute 2 and 3725 − 3600 − 120 = 5 seconds, giving "01:02:05".
         */
        public final String formatTime(long time) {
            time = time / 1000;
            long minute = time / 60;
            long hour;
            String ret = null;
            if (minute < 60) {
                time = time % 60;
                ret = padNumber(minute) + ":" + padNumber(time);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "";
                minute = minute % 60;
                time = time - hour * 3600 - minute * 60;
                ret = padNumber(hour) + ":" + padNumber(minute) + ":" + padNumber(time);
            }

            return ret;
        }

        /**
         * Stopping first means a repeated start never queues two update loops. The duration label
         * is formatted once here.
         */
        public void start() {
            stop();
            durationText = formatTime(duration);
            seekBar.setMaxProgress(duration);
            post(this);
        }

        public void reset() {
            stop();
            seekBar.setProgress(0);
            timeText.setText(formatTime(0) + " / " + formatTime(0));
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Reschedules before updating, so the 200 ms loop continues until stop removes it.
            postDelayed(this, 200);
            if (callback != null) {
                currentPosition = callback.getCurrentPosition();
                callback.seekTo(currentPosition, false);
            }
            // Ignored by the bar while the user is touching it, though the time label still
            // updates.
            seekBar.setProgress(currentPosition);
            timeText.setText(formatTime(currentPosition) + " / " + durationText);
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Values of 10 or more, and negatives, are
     * returned unchanged.
     */
    public static String padNumber(long number) {
        return number >= 0 && number < 10 ? "0" + number : "" + number;
    }

}
