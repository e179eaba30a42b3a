/*
 * Wraps one page view and, once setOutlineEnabled(true) is called, strokes a rectangle around its
 * edges after the child has drawn, so the outline sits on top. The stroke is 2dp and white unless
 * setOutlineColor changes it.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Frame around one page of a JazzyViewPager that draws an outline over its child when enabled.
 */
public class OutlineContainer extends FrameLayout {
    private final Paint paint = new Paint();
    private boolean outlineEnabled;

    public OutlineContainer(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setOutlineEnabled(boolean enabled) {
        outlineEnabled = enabled;
        invalidate();
    }

    public void setOutlineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (outlineEnabled) {
            // Insetting by half the stroke keeps the whole line inside the bounds instead of half
            // of it being clipped.
            float half = paint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}
