/*
 * Collects background settings through chained setters and turns them into a GradientDrawable in
 * build or applyTo. The fill comes from at most one source, checked in this order: a color value
 * array, then a gradient between two color resources, then a solid color resource. The stroke is
 * added on its own, whatever the fill. Setters with the same meaning, such as cornerRadius, radius
 * and setRadius, write the same field, so the last call wins.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.superdo.magina.autolayout.util.AutoLayoutHelper;

/**
 * 构建圆角、描边、渐变背景。圆角和描边宽度是设计稿尺寸，按屏幕缩放；颜色是颜色资源 id，
 * 只有 gradient(Orientation, int[], float[]) 直接给颜色值。
 */
public class ShapeBuilder {

    /**
     * In design units; build scales it to pixels before setting the corner radius.
     */
    private float radius;
    /**
     * Zero means no solid fill, because build only sets a color when this is non-zero.
     */
    private int solidColorRes;
    private float strokeWidth;
    /**
     * Zero means no stroke; a stroke width set without a color resource has no effect.
     */
    private int strokeColorRes;
    /**
     * Both gradient forms set this field. When it is non-null and colors is null, build draws the
     * two-resource gradient.
     */
    private GradientDrawable.Orientation orientation;
    private int startColorRes;
    private int endColorRes;
    /**
     * When non-null, build uses it and ignores the two-resource gradient and the solid color.
     */
    private int[] colors;
    private float[] positions;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public static ShapeBuilder builder() {
        return create();
    }

    public ShapeBuilder cornerRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public ShapeBuilder radius(float radius) {
        return cornerRadius(radius);
    }

    public ShapeBuilder setRadius(int radius) {
        return cornerRadius(radius);
    }

    public ShapeBuilder solidColor(int colorRes) {
        this.solidColorRes = colorRes;
        return this;
    }

    public ShapeBuilder setPrimaryColor(int colorRes) {
        return solidColor(colorRes);
    }

    public ShapeBuilder stroke(float width, int colorRes) {
        this.strokeWidth = width;
        this.strokeColorRes = colorRes;
        return this;
    }

    /** 两个颜色资源之间的渐变 */
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColorRes, int endColorRes) {
        this.orientation = orientation;
        this.startColorRes = startColorRes;
        this.endColorRes = endColorRes;
        return this;
    }

    /** 多个颜色值的渐变，positions 为 null 时均匀分布 */
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int[] colors, float[] positions) {
        // This form leaves startColorRes and endColorRes as they were, but build ignores them
        // because it checks colors first.
        this.orientation = orientation;
        this.colors = colors;
        this.positions = positions;
        return this;
    }

    public GradientDrawable build() {
        // Resolves color resources with the application context; applyTo uses the view's own
        // context instead.
        return build(AppContextHolder.getContext());
    }

    private GradientDrawable build(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(AutoLayoutHelper.scale(radius));
        if (colors != null) {
            drawable.setOrientation(orientation);
            if (positions != null) {
                drawable.setColors(colors, positions);
            } else {
                // Without positions, the colors are spread evenly along the gradient.
                drawable.setColors(colors);
            }
        } else if (orientation != null) {
            drawable.setOrientation(orientation);
            drawable.setColors(new int[]{ContextCompat.getColor(context, startColorRes), ContextCompat.getColor(context, endColorRes)});
        } else if (solidColorRes != 0) {
            drawable.setColor(ContextCompat.getColor(context, solidColorRes));
        }
        if (strokeColorRes != 0) {
            // setStroke takes whole pixels, so the width goes through toPx, not the float scale
            // used for the radius.
            drawable.setStroke(AutoLayoutHelper.toPx(strokeWidth), ContextCompat.getColor(context, strokeColorRes));
        }
        return drawable;
    }

    /** 设为 view 的背景 */
    public void applyTo(View view) {
        // Builds a new drawable on each call, with colors resolved through this view's context.
        view.setBackground(build(view.getContext()));
    }

    public void into(View view) {
        applyTo(view);
    }
}
