/*
 * Adds pull-to-refresh to a ScrollView through an IRefreshHeader. onInterceptTouchEvent takes over
 * a gesture once the view is at its top and the finger has moved down past the touch slop.
 * onTouchEvent then feeds half of each finger move to the header. On release it asks the header
 * whether to refresh, and if so sets refreshing and calls the RefreshListener. No new pull starts
 * while refreshing, until setRefreshCompleted clears the flag and tells the header. The touch
 * fields lastY, downY and sumOffset are shared by both touch methods.
 */
package com.telnevan.mylibrary.LRecycleView.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telnevan.mylibrary.LRecycleView.interfaces.IRefreshHeader;

/**
 * A ScrollView whose content gets a pull-to-refresh header on top. The header goes first into the
 * content when that is a vertical LinearLayout; other content is wrapped in one.
 */
public class PullScrollView extends ScrollView {

    /**
     * Finger movement is divided by this, so a 30 px move between two events shifts the header by
     * 15 px.
     */
    private static final float DRAG_RATE = 2.0f;

    private IRefreshHeader refreshHeader;
    private RefreshListener refreshListener;
    private boolean refreshing;
    /**
     * -1 means there is no previous touch position yet; onTouchEvent then takes the current one.
     */
    private float lastY = -1;
    private float downY;
    /**
     * Sum of the scaled moves since the last release or cancel, passed to the header as the whole
     * pull so far.
     */
    private float sumOffset;
    private final int touchSlop;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must be called after the content child is in place, because it reads child 0.
     */
    public void setRefreshHeader(IRefreshHeader header) {
        refreshHeader = header;
        View content = getChildAt(0);
        if (content instanceof LinearLayout && ((LinearLayout) content).getOrientation() == LinearLayout.VERTICAL) {
            ((LinearLayout) content).addView(header.getHeaderView(), 0);
            return;
        }
        // A ScrollView holds one child and a view may have only one parent, so the content is
        // removed before it goes into the wrapper that replaces it.
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(header.getHeaderView());
        if (content != null) {
            removeView(content);
            wrapper.addView(content);
        }
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshCompleted() {
        // refreshing only becomes true after canPull has seen a header, so refreshHeader is set
        // here; a call while not refreshing does nothing.
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        }
    }

    private boolean canPull() {
        return refreshHeader != null && !refreshing && getScrollY() == 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            lastY = downY;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && canPull() && ev.getRawY() - downY > touchSlop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getRawY() - lastY) / DRAG_RATE;
                lastY = ev.getRawY();
                sumOffset += deltaY;
                // Upward moves still reach the header while it shows, so it can shrink back;
                // returning true keeps the ScrollView from scrolling meanwhile.
                if (canPull() && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.onMove(deltaY, sumOffset);
                    return true;
                }
                break;
            // Any action other than down and move, such as up or cancel, ends the pull and resets
            // the touch state; the header's onRelease decides whether the pull went far enough to
            // refresh.
            default:
                lastY = -1;
                sumOffset = 0;
                if (canPull() && refreshHeader.onRelease()) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface RefreshListener {

        void onRefresh();
    }
}
