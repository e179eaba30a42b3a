/*
 * Draws a reached line, a percentage label and an unreached line from left to right along the
 * vertical centre. setProgress and setMax keep progress within 0..max and redraw. onMeasure sizes
 * the height to the label text plus vertical padding. onDraw works out every position again from
 * the current width, so there is no cached layout to keep in step.
 */
package com.telnevan.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar that draws its percentage at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // Clamped against max as it stands at this call; setMax leaves progress as it is.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        // Values of zero or below are ignored, which keeps max usable as a divisor in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (Math.abs(paint.ascent()) + paint.descent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, truncated: progress 33 of max 200 gives 3300 / 200 = 16, shown as
        // "16%".
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float offset = 3 * density;
        float left = getPaddingLeft();
        // This is the track length the reached line scales over, leaving room for the label and a
        // gap on each side of it.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * offset;
        // Example: with no padding, width 300, label 30 and offset 6, the track is 258, and
        // progress 50 of 100 ends the reached line at 129.
        float reachedEnd = left + width * progress / max;
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.rgb(0x15, 0x78, 0xd8));
        if (progress > 0) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, paint);
        }
        float textStart = reachedEnd + offset;
        // Shifting the baseline by half of descent plus ascent centres the text's height on
        // centerY.
        canvas.drawText(text, textStart, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        float unreachedStart = textStart + textWidth + offset;
        // The grey line is drawn only when space remains to the right of the label.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            paint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
            canvas.drawLine(unreachedStart, centerY, getWidth() - getPaddingRight(), centerY, paint);
        }
    }
}
