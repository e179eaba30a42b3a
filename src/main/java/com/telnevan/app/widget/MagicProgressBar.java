/*
 * Draws a progress bar as a rounded track with a fill whose width is the current percent, 0 to 1,
 * of the padded width. Colors, starting percent and flat mode come from XML in init, and the
 * setters redraw only when a value actually changes. setPercent sets the value directly, while
 * setSmoothPercent hands it to a lazily created SmoothHandler that drives the view through the
 * ISmoothTarget methods. onDraw picks a full pill, a clipped rounded fill, or, in flat mode, a
 * left cap, straight body and right cap.
 */
package com.telnevan.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import cn.dreamtobe.percentsmoothhandler.ISmoothTarget;
import cn.dreamtobe.percentsmoothhandler.SmoothHandler;

import com.telnevan.app.R;

import java.lang.ref.WeakReference;

public class MagicProgressBar extends View implements ISmoothTarget {
	private final RectF rectF = new RectF();

	private float percent;

	private Paint fillPaint;
	private int fillColor;

	private Paint backgroundPaint;
	private int backgroundColor;

	/**
	 * Created only on the first smooth call; until then setPercent has no handler to notify.
	 */
	private SmoothHandler smoothHandler;// 渐进处理类

	private boolean isFlat;

	public MagicProgressBar(Context context) {
		super(context);
		init(context, null);
	}

	public MagicProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MagicProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (context == null)
			return;

		TypedArray typedArray = null;
		try {
			// The array is recycled in finally even if a read throws.
			typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);
			// Read as given; only setPercent clamps to the 0..1 range.
			percent = typedArray.getFloat(R.styleable.MagicProgressBar_mpb_percent, 0f);// 默认进度

			fillColor = typedArray.getColor(R.styleable.MagicProgressBar_mpb_fill_color, 0); //默认进度颜色
			backgroundColor = typedArray.getColor(R.styleable.MagicProgressBar_mpb_background_color, 0); //默认背景颜色
			
			isFlat = typedArray.getBoolean(R.styleable.MagicProgressBar_mpb_flat, false); //默认不是平的
		} finally {
			if (typedArray != null)
				typedArray.recycle();
		}
		
		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setAntiAlias(true);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setAntiAlias(true);
	}

	public void setFillColor(int color) {
		if(this.fillColor != color) {
			this.fillColor = color;
			fillPaint.setColor(fillColor);
			invalidate();
		}
	}

	@Override
	public void setBackgroundColor(int color) {
		// Does not call the base method, so no view background is set; the color only drives the
		// track paint, and 0 makes onDraw skip the track.
		if(this.backgroundColor != color) {
			this.backgroundColor = color;
			backgroundPaint.setColor(backgroundColor);
			invalidate();
		}
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public float getPercent() {
		return percent;
	}

	@Override
	public void setPercent(float percent) {
		float max = 1.0f, min = 0f;
		// Example: 1.3 becomes 1.0 and -0.2 becomes 0 before the handler is told or the field
		// changes.
		percent = Math.max(min, percent);// 小于最小值，返回最小值
		percent = Math.min(max, percent);// 大于最大值，返回最大值

		if(smoothHandler!=null)
			smoothHandler.commitPercent(percent);

		if (this.percent != percent) {
			this.percent = percent;
			invalidate();
		}
	}
	
	@Override
	public void setSmoothPercent(float percent) {
		getSmoothHandler().loopSmooth(percent);
	}

	/**
	 * @param percent 百分比
	 * @param duration 动画时间
	 */
	@Override
	public void setSmoothPercent(float percent, long duration) {
		getSmoothHandler().loopSmooth(percent, duration);
	}

	private SmoothHandler getSmoothHandler(){
		if(smoothHandler==null)
			smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));

		return smoothHandler;
	}

	public void setFlat(boolean isFlat) {
		if(this.isFlat != isFlat) {
			this.isFlat = isFlat;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final float percent = this.percent;// 布局数据

		// Matched by the restore in the finally block, which also undoes any clip left by the
		// paths that return early.
		canvas.save();
		//绘制实际宽高大小
		final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		final int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		final float percentWidth = width * percent;
		final float radius = height / 2.0f;

		rectF.left = 0;
		rectF.top = 0;
		rectF.right = width;
		rectF.bottom = height;
		
		//背景
		if(backgroundColor != 0) 
			canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);
		
		try {
			// The negated comparison also stops on NaN, not only on zero or negative widths.
			if (fillColor == 0 || !(percentWidth > 0)) //不绘制填充线和填充宽度小于0
				return;

			if (percentWidth == width){ //等于最大宽度
				rectF.right = percentWidth;
				canvas.drawRoundRect(rectF, radius, radius, fillPaint);
				return;
			}
			
			if(!isFlat) { //直接使用圆角
				// A round rect narrower than its two corners would be squashed, so a 2*radius pill
				// end is drawn and clipped to the fill; with height 20 and fill 8, the left 8
				// pixels of a 20-pixel rounded end show.
				if(percentWidth <= radius * 2) {
					rectF.right = percentWidth;
					canvas.clipRect(rectF);
					rectF.right = radius * 2;
					canvas.drawRoundRect(rectF, radius, radius, fillPaint);
				} else {
					rectF.right = percentWidth;
					canvas.drawRoundRect(rectF, radius, radius, fillPaint);
				}
				
				return;
			}

			canvas.save();//保存

			// Flat mode, left cap: the clip keeps at most the left radius of a 2*radius round
			// rect, giving a half circle.
			rectF.right = percentWidth > radius ? radius : percentWidth;
			canvas.clipRect(rectF);
			rectF.right = radius * 2;
			canvas.drawRoundRect(rectF, radius, radius, fillPaint);
			
			canvas.restore();
			
			if (percentWidth <= radius)
				return;
			
			// Example: width 200 and height 20 give radius 10, so the straight body runs from 10
			// to 190 and a fill of 100 stops after it.
			final float rightLineWidth = width - radius;
			
			rectF.left = radius;
			rectF.right = percentWidth > rightLineWidth ? rightLineWidth : percentWidth;
			canvas.drawRect(rectF, fillPaint);
			
			if(percentWidth <= rightLineWidth)
				return;
			
			// The circle spans width-2*radius to width, and drawArc from -90 sweeping 180 paints
			// its right half, clipped at the fill; a fill of 196 out of 200 shows 190 to 196.
			rectF.left = rightLineWidth - radius;
			rectF.right = percentWidth;
			canvas.clipRect(rectF);
			rectF.right = width;
			canvas.drawArc(rectF, -90, 180, true, fillPaint);
		} finally {
			canvas.restore();
		}
	}
}
