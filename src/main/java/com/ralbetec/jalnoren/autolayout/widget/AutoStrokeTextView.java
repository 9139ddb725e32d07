/*
 * Draws outlined text. After setStrokeColor, onDraw first draws the text layout with a
 * stroke-style paint, then lets TextView draw the normal fill on top. Both passes share one paint,
 * so onDraw saves its color, shader, style and width and restores them before the fill pass.
 * setGradient puts a shader on that same paint, so it colors only the fill.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.superdo.magina.autolayout.util.AutoLayoutHelper;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 描边文字：设了描边颜色后，先用描边色画一遍加粗的文字，再在上面画正常文字
 */
public class AutoStrokeTextView extends AutoTextView {

    /**
     * In design units, scaled on each draw.
     */
    private static final float STROKE_WIDTH = 4f;

    /**
     * False until setStrokeColor is first called, and never reset; until then the view draws like
     * a plain text view.
     */
    private boolean hasStroke;
    private int strokeColor;

    public AutoStrokeTextView(Context context) {
        this(context, null);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeText(String text) {
        setText(text);
    }

    public void setStrokeColor(int color) {
        hasStroke = true;
        strokeColor = color;
        invalidate();
    }

    /**
     * 文字从上到下由 startColor 渐变到 endColor
     */
    public void setGradient(int startColor, int endColor) {
        // The gradient runs from y 0 to one text size, and CLAMP holds endColor beyond that. For
        // example, with a 40 px text size, lines below the first 40 px all draw in endColor.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), startColor, endColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * 设计稿字号
     */
    public void setTextUnitSize(int size) {
        setUnitTextSize(size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout is null before the first measure, so no stroke is drawn until then.
        if (hasStroke && layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Shader shader = paint.getShader();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(AutoLayoutHelper.scale(STROKE_WIDTH));
            paint.setColor(strokeColor);
            // Without this, a gradient set through setGradient would color the stroke instead of
            // strokeColor.
            paint.setShader(null);
            canvas.save();
            // Moves to where TextView draws its layout: the left compound padding across, and the
            // top padding plus the gravity offset down, so the stroke lies under the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
            layout.draw(canvas);
            canvas.restore();
            // Restoring all four values before super.onDraw keeps the fill pass unaffected by the
            // stroke.
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
            paint.setShader(shader);
        }
        super.onDraw(canvas);
    }

    /**
     * 文字按 gravity 在竖直方向上的偏移，和 TextView 自己画字时一致
     */
    private int verticalOffset(Layout layout) {
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // The free height; for example, a height of 100 with paddings of 10 and 10 and a layout 50
        // tall leaves 30. Centered text then moves down 15, bottom-aligned text 30.
        int space = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom() - layout.getHeight();
        // Text taller than the room, or top gravity, starts at the top.
        if (space <= 0 || gravity == Gravity.TOP) {
            return 0;
        }
        return gravity == Gravity.BOTTOM ? space : space / 2;
    }
}
