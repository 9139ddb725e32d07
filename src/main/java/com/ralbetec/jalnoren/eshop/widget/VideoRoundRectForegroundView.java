package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.superdo.magina.autolayout.util.AutoLayoutHelper;

/**
 * Laid over a video item: paints the corners outside a rounded rectangle (40 design units) in the
 * colour behind the list, so the cover and the player show rounded like the pictures.
 */
public class VideoRoundRectForegroundView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public VideoRoundRectForegroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#EDF8FC"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = AutoLayoutHelper.toPxFloat(40);
        path.reset();
        path.setFillType(Path.FillType.INVERSE_WINDING);
        path.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
