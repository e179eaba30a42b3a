/*
 * Three flags hold the state that refresh and load-more share: refreshing, loadingMore and noMore.
 * onTouchEvent feeds drags at the top into the IRefreshHeader and starts a refresh when its
 * onRelease agrees. onScrollStateChanged starts a load when scrolling stops with the footer in
 * view. No new refresh or load starts until refreshComplete clears the flags, or setNoMore clears
 * loadingMore. Header and footer are handed to the LRecyclerViewAdapter whichever runs first,
 * setAdapter or the setters.
 */
package com.telnevan.mylibrary.LRecycleView.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnevan.mylibrary.LRecycleView.interfaces.IRefreshHeader;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnLoadMoreListener;
import com.telnevan.mylibrary.LRecycleView.interfaces.OnRefreshListener;

/**
 * A RecyclerView with pull-to-refresh through an IRefreshHeader and a load-more footer. Both are
 * shown through an LRecyclerViewAdapter set as its adapter.
 */
public class LRecyclerView extends RecyclerView {

    /**
     * Finger travel is divided by this: a 40 px move becomes a 20 px step.
     */
    private static final float DRAG_RATE = 2.0f;

    private IRefreshHeader refreshHeader;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LScrollListener lScrollListener;
    /**
     * -1 means no drag is in progress; the next event then becomes the start point.
     */
    private float lastY = -1;
    private float sumOffset;
    private int distanceX;
    private int distanceY;

    private LinearLayout footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress);
        footerText = new TextView(context);
        // This is the gap between the spinner and the text, a quarter of the 44dp footer height.
        footerText.setPadding(height / 4, 0, 0, 0);
        footerView.addView(footerText);
        updateFooter();
    }

    public void setRefreshHeader(IRefreshHeader header) {
        refreshHeader = header;
        // Attached at once if the wrapper is already set; otherwise setAdapter attaches it later.
        if (getAdapter() instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) getAdapter()).setRefreshHeader(header.getHeaderView());
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            if (refreshHeader != null) {
                wrapper.setRefreshHeader(refreshHeader.getHeaderView());
            }
            if (loadMoreListener != null) {
                wrapper.setFooterView(footerView);
            }
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Adds the load-more footer; onLoadMore is called when the last row is reached. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (getAdapter() instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) getAdapter()).setFooterView(footerView);
        }
    }

    public void setLScrollListener(LScrollListener listener) {
        lScrollListener = listener;
    }

    /** Ends a refresh or a load; pageSize is the count of rows the caller has loaded. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            if (refreshHeader != null) {
                refreshHeader.refreshComplete();
            }
        }
        // Cleared in every case, so one call ends a load as well as a refresh.
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // refreshing is left as it was; while noMore is set, onScrollStateChanged starts no loads.
        loadingMore = false;
        updateFooter();
    }

    /** The footer always shows a small ProgressBar, whatever the style number. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colour resources of the footer's progress indicator, its text and its background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerProgress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(indicatorColor)));
        footerText.setTextColor(getResources().getColor(hintColor));
        footerView.setBackgroundColor(getResources().getColor(backgroundColor));
    }

    private void updateFooter() {
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
        // The loading text shows while loadingMore is set, the no-more text when noMore is set,
        // and the pull-up prompt otherwise.
        footerText.setText(loadingMore ? "正在加载..." : noMore ? "没有更多了" : "上拉加载更多");
    }

    private boolean isOnTop() {
        // The header view has a parent only while RecyclerView holds it as a laid-out row, which
        // means the list is at the top.
        return refreshHeader != null && refreshHeader.getHeaderView().getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Covers a gesture whose down event never reached this view, so the first move measures
        // from a real position.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                sumOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = (e.getRawY() - lastY) / DRAG_RATE;
                lastY = e.getRawY();
                sumOffset += deltaY;
                if (pullRefreshEnabled && !refreshing && isOnTop()) {
                    refreshHeader.onMove(deltaY, sumOffset);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        // While the header shows, returning false keeps RecyclerView from also
                        // scrolling the list by this move.
                        return false;
                    }
                }
                break;
            // Up, cancel and every other action end the drag, and the header decides through
            // onRelease whether a refresh starts.
            default:
                lastY = -1;
                sumOffset = 0;
                if (pullRefreshEnabled && !refreshing && isOnTop() && refreshHeader.onRelease()) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        distanceX += dx;
        distanceY += dy;
        // At the top the vertical total is reset, so it cannot drift from the real offset.
        if (!canScrollVertically(-1)) {
            distanceY = 0;
        }
        if (lScrollListener != null) {
            if (dy > 0) {
                lScrollListener.onScrollUp();
            } else if (dy < 0) {
                lScrollListener.onScrollDown();
            }
            lScrollListener.onScrolled(distanceX, distanceY);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lScrollListener != null) {
            lScrollListener.onScrollStateChanged(state);
        }
        // Example: with a refresh header, 20 rows and the footer there are 22 items, so the last
        // visible position must reach 21, which is the footer.
        if (state == SCROLL_STATE_IDLE && loadMoreListener != null && !loadingMore && !noMore && !refreshing
                && getAdapter() instanceof LRecyclerViewAdapter && ((LRecyclerViewAdapter) getAdapter()).hasFooterView()
                && getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
            // Set before the callback, so a listener that calls refreshComplete at once still
            // leaves the flag clear.
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    /** Scroll callbacks; onScrolled gets the distances scrolled from the top so far. */
    public interface LScrollListener {

        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }
}
