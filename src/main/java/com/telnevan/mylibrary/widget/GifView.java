/*
 * Draws a 270-degree arc that turns 12 degrees per frame while not paused. Each onDraw schedules
 * the next frame itself, so the spin starts or stops only through setPaused and a redraw.
 */
package com.telnevan.mylibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The refresh header's busy mark: an arc that turns while the view is not paused.
 */
public class GifView extends View {

    /**
     * 30 dp at density 2 gives a 60 px request, which resolveSize keeps unless the parent's spec
     * limits it.
     */
    private static final int DEFAULT_SIZE_DP = 30;
    private static final int FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Starts paused, so the arc is still until setPaused(false, true) or some other redraw runs
     * onDraw.
     */
    private boolean paused = true;
    private float angle;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1578D8);
    }

    /** Stops or starts the turning; invalidate redraws the view at once. */
    public void setPaused(boolean paused, boolean invalidate) {
        this.paused = paused;
        if (invalidate) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The arc fits the largest centred square, inset by the stroke width; for a 100×60 view
        // with a 3 px stroke, bounds are 3..57 and are shifted 20 px right.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (!paused) {
            // 360 / 12 gives 30 frames per turn, about half a second at 16 ms per frame.
            angle = (angle + 12) % 360;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
