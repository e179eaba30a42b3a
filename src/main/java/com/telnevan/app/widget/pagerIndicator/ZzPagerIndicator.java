/*
 * Builds one equal-width TextView tab per pager page and keeps two kinds of state in step with the
 * pager. The selected tab's text colour is updated by onPageSelected, and an underline follows
 * onPageScrolled continuously. setViewPager must be called after the pager has its adapter,
 * because that is when the tabs are created.
 */
package com.telnevan.app.widget.pagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.app.R;

/**
 * Row of tabs titled by the pager adapter's getPageTitle, with a line under the current tab that
 * follows the pager's scroll; a tap on a tab moves the pager there.
 */
public class ZzPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private final Paint linePaint = new Paint();
    private final float lineHeight;
    /**
     * These hold the page index and the fraction scrolled towards the next page, as last reported
     * by the pager; dispatchDraw reads them.
     */
    private int position;
    private float offset;

    public ZzPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        lineHeight = 2 * getResources().getDisplayMetrics().density;
        linePaint.setColor(getResources().getColor(R.color.color_1578d8));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Removing first means that calling setViewPager twice still registers this listener only
        // once.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter yields no tabs, and dispatchDraw then draws no line.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(adapter.getPageTitle(i));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index, true);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Puts the underline and colour on the current page without waiting for a scroll callback.
        position = pager.getCurrentItem();
        offset = 0;
        updateTabs(position);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == selected ? R.color.color_1578d8 : R.color.color_666666));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / getChildCount();
        // With three tabs in 900 px, tabWidth is 300; halfway from page 1 to page 2 (offset 0.5)
        // the line starts at 450.
        float left = (position + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
