/*
 * Draws a horizontal seek bar on an image view: a rounded track, a progress fill and a bitmap
 * thumb whose position follows the fill's right end. init scales the static size defaults by the
 * AutoLayoutUtil ratio and loads the thumb bitmap. onLayout centres the track and thumb vertically
 * and builds the gradient. onDraw maps progress against maxProgress to an x offset. Touches set
 * progress directly and redraw, and the listener is told on release. External setProgress calls
 * are ignored while a finger is down, and nothing but the track left edge is shown until
 * setMaxProgress gets a positive value.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.AutoLayoutUtil;

import java.io.IOException;
import java.io.InputStream;

public class BBSeekBar extends AppCompatImageView {

    /**
     * Static defaults shared by every instance. The sizes are multiplied by the scale ratio only
     * in init, so changing them affects views created afterwards. The colours are read at each
     * layout or draw.
     */
    public static int trackHeightDp = 26;//bar的高度(px)
    public static int cornerRadiusDp = 14;//圆角
    public static int backgroundColor = 0xffffffff;//底部背景（默认白色）
    public static int progressColor = 0xffe58ea7;//进度颜色
    public static int gradientStartColor = 0xffff7e7b;// 进度渐变起始色
    public static int gradientEndColor = 0xffff6460; // 进度渐变结束色
    public static int thumbWidthDp = 84;//滑块宽度(px)
    public static int thumbHeightDp = 84;//滑块高度(px)
    public static int thumbResId = R.drawable.eshop_iv_thumb;//bitmap资源id
    public static int thumbInsetDp = 33;//滚动按钮内部空隙(px)

    /**
     * Pixel sizes derived in init from the static defaults.
     */
    public float trackHeight;
    public float cornerRadius;
    public float thumbWidth;
    public float thumbHeight;
    public float thumbTop;
    public float thumbInset;
    public Bitmap thumbBitmap;

    /**
     * trackRect spans the full view width, progressRect only changes its right edge per draw, and
     * thumbRect keeps its size and is moved with offsetTo.
     */
    public RectF trackRect;
    public RectF progressRect;
    public RectF thumbRect;

    public Paint paint;
    public LinearGradient progressGradient;

    // 当前滑动最大进度
    public long maxProgress = 0;
    // 当前进度
    public long progress = 0;

    public OnSeekChangeListener listener;

    /**
     * Raw screen coordinates captured at ACTION_DOWN. dragDistance holds the latest horizontal
     * offset, but only while horizontal movement dominates, so it stays 0 for a tap or a purely
     * vertical move.
     */
    public float downX;
    public float downY;
    public float dragDistance;
    public boolean isTouching = false;
    /**
     * The platform's scaled touch slop, used on release to tell a real drag from a tiny one.
     */
    public final int touchSlop;

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, attrs);
    }

    public BBSeekBar(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init(context, null);
    }

    /**
     * Builds a mask by drawing an opaque rounded rect into a new ARGB_8888 bitmap sized to rectF,
     * then draws the source with SRC_IN so only pixels inside the mask survive. The rect is used
     * in the output's own coordinates, so a rectF not starting at 0,0 crops the result.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, RectF rectF, float cornerRadius) {
        Bitmap output = Bitmap.createBitmap((int) rectF.width(), (int) rectF.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //画矩形bitmap
        canvas.drawBitmap(bitmap, null, rectF, paint);
        return output;
    }


    /**
     * @param context 资源上下文
     * @param resId   资源id
     * @return Bitmap
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // Requests RGB_565 decoding, two bytes per pixel, and closes the raw stream in finally
        // whether decoding succeeds or throws. A failure while closing is ignored.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        final InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyProgress(int progress, boolean fromUser) {
        if (listener != null) {
            listener.onSeekChanged(progress, fromUser);
        }
    }

    public void init(Context context, AttributeSet attrs) {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        trackRect = new RectF();
        progressRect = new RectF();
        thumbRect = new RectF();

        // With a scale ratio of 0.5, for example, trackHeight becomes 13 and thumbWidth becomes
        // 42.
        trackHeight = trackHeightDp * AutoLayoutUtil.getScaleRatio();
        cornerRadius = cornerRadiusDp * AutoLayoutUtil.getScaleRatio();
        thumbWidth = thumbWidthDp * AutoLayoutUtil.getScaleRatio();
        thumbHeight = thumbHeightDp * AutoLayoutUtil.getScaleRatio();
        thumbInset = thumbInsetDp * AutoLayoutUtil.getScaleRatio();
        thumbBitmap = loadBitmap(context, thumbResId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // 画背景
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);
        // 画进度
        int offsetX = (maxProgress > 0 && progress > 0) ? (int) (trackRect.left + (trackRect.width() - thumbWidth + thumbInset * 2) * progress / maxProgress) : (int) (trackRect.left);
        // Left, top and bottom stay as set in onLayout.
        progressRect.right = offsetX;
        // The gradient takes precedence over progressColor. The shader is cleared afterwards so
        // the next frame's background draw is not shaded.
        if (progressGradient != null) {
            paint.setShader(progressGradient);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
            paint.setShader(null);
        } else {
            paint.setColor(progressColor);
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }
        // 画Thumb
        thumbRect.offsetTo(offsetX - thumbInset, thumbTop);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        // The image view's own drawable is drawn after the bar, on top of it.
        super.onDraw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 进度条位置
        float trackTop = (getHeight() - trackHeight) / 2f; // 需要知道 getHeight()
        float trackBottom = trackTop + trackHeight;
        // 进度条初始状态，宽度是0
        trackRect.set(0, trackTop, getWidth(), trackBottom);
        progressRect.set(0, trackTop, 0, trackBottom);
        // A zero colour disables the gradient. The gradient is vertical, from y 0 to the track
        // height in view coordinates, and is mirrored beyond that.
        if (gradientStartColor != 0 && gradientEndColor != 0) {
            progressGradient = new LinearGradient(0, 0, 0, trackRect.height(), gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
        }
        // 滑块位置
        thumbTop = (getHeight() - thumbHeight) / 2f;
        thumbRect.set(0, thumbTop, thumbWidth, thumbTop + thumbHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x over the full view width, not the span used in onDraw: width 600, maxProgress
        // 1000 and x 300 give 500. Clamped to 0..maxProgress, so an x left of the view gives 0.
        int progress = (int) (event.getX() * maxProgress / getWidth());
        if (progress >= maxProgress) {
            progress = (int) maxProgress;
        }
        if (progress < 0) {
            progress = 0;
        }
        int action = event.getAction();
        switch (action) {
            // There is no break here, so ACTION_DOWN falls through into the MOVE handling. The
            // press itself therefore sets progress and redraws, and its zero offsets leave the
            // parent free to intercept.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragDistance = 0;
                isTouching = true;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(event.getRawX() - downX);
                float offsetY = Math.abs(event.getRawY() - downY);
                // Only horizontal-dominant movement stops the parent from taking the gesture, so
                // vertical scrolls still reach it.
                if (offsetX > offsetY) {
                    dragDistance = offsetX;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }//SeekBar滑动时禁止父view拦截事件
                this.progress = progress;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                // Notifies after a drag beyond the slop, and also when dragDistance is 0 (a tap or
                // a vertical-only move). A short horizontal drag within the slop updates the bar
                // but is not reported.
                if (dragDistance > touchSlop) {
                    notifyProgress(progress, true);
                    getParent().requestDisallowInterceptTouchEvent(false);//可以把事件传给父view
                } else if (dragDistance == 0) {
                    notifyProgress(progress, true);
                }
                this.progress = progress;
                invalidate();
                break;
            default:
                this.progress = progress;
                invalidate();
                break;
        }
        // Consumes every event so that the MOVE and UP events of the gesture keep arriving here.
        return true;
    }

    /**
     * Does not redraw. The new maximum applies at the next draw or touch.
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener onSeekChangeListener) {
        listener = onSeekChangeListener;
    }

    /**
     * Skipped while isTouching, so periodic playback updates do not fight the user's drag.
     */
    public void setProgress(long progress) {
        if (!isTouching) {
            this.progress = progress;
            invalidate();
        }
    }

    public interface OnSeekChangeListener {
        void onSeekChanged(int progress, boolean isTouch);
    }

}
