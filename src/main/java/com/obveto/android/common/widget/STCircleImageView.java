/*
 * onDraw rebuilds one path each frame from the current size, clips the image to it, then strokes
 * the same path as the border. A negative corner radius, the default, gives the circle; a radius
 * of 0 or more gives the rounded rectangle. The setters only store a value and invalidate, so
 * changes show on the next draw.
 */
package com.obveto.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its image cut to the largest circle that fits it, or to a rounded
 * rectangle once given a corner radius, with an optional border around it.
 */
public class STCircleImageView extends ImageView {
    /**
     * Reused across draws and reset each frame, so onDraw allocates nothing.
     */
    private final Path circle = new Path();
    private final RectF bounds = new RectF();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 selects the circle; 0 gives square corners.
     */
    private int cornerRadius = -1;

    public STCircleImageView(Context context) {
        this(context, null);
    }

    public STCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style means the border paint draws only an outline along the path.
        border.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColorRes(int colorRes) {
        border.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    /** Pixels. */
    public void setBorderWidth(int width) {
        border.setStrokeWidth(width);
        invalidate();
    }

    /** Pixels. */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        if (cornerRadius < 0) {
            // The radius is half the shorter side: a 100 by 60 view gets a circle of radius 30
            // centred at 50, 30.
            circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            // Inset by half the stroke so the whole border line stays inside the view: a 4 px
            // border is inset 2 px on each side.
            float half = border.getStrokeWidth() / 2f;
            bounds.set(half, half, getWidth() - half, getHeight() - half);
            circle.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        canvas.save();
        // Clipping to the path cuts the image to the circle or rounded shape.
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restored before stroking, so the border is drawn over the image edge without the clip.
        canvas.restore();
        // Paint treats a width of 0, the default, as a hairline, so this check is what leaves the
        // border off.
        if (border.getStrokeWidth() > 0) {
            canvas.drawPath(circle, border);
        }
    }
}
