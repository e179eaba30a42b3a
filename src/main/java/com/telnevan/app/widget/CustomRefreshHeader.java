/*
 * Pull-to-refresh header for LRecycleView with states 0 (pull), 1 (release to refresh), 2
 * (refreshing) and 3 (done), each shown as a hint text. The visible height is the inflated
 * container's layout height, which starts at 0. onMove grows or shrinks it as the user drags, and
 * onRelease decides whether to start refreshing, comparing against mMeasuredHeight.
 * refreshComplete shows the done text, then animates the header closed and returns to state 0
 * after fixed delays.
 */
package com.telnevan.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.mylibrary.LRecycleView.interfaces.IRefreshHeader;
import com.telnevan.mylibrary.widget.GifView;

public class CustomRefreshHeader extends LinearLayout implements IRefreshHeader {

    private LinearLayout mContainer;
    /**
     * State codes: 0 pull, 1 release, 2 refreshing, 3 done.
     */
    private int mState = 0;
    /**
     * Height recorded once in initView. It is both the drag distance needed to trigger a refresh
     * and the height the header is held at while refreshing.
     */
    public int mMeasuredHeight;
    private TextView tv;
    private GifView gif;
    public CustomRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);

        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gif_header, null);
        // The container starts at height 0 so the header is hidden. Bottom gravity keeps its
        // content at the lower edge as the height grows.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        gif = (GifView) mContainer.findViewById(R.id.gif1);
        tv = (TextView) mContainer.findViewById(R.id.gif_header_hint);
        // 获取measuredHeight，稍后要把高度设置回0
        this.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    public void onReset() {
        gif.setPaused(true,true);
        setState(0);
    }

    @Override
    public void onPrepare() {
        setState(1);
    }

    @Override
    public void onRefreshing() {
        setState(2);
    }

    @Override
    public void onMove(float delta,float currentY) {
        gif.setPaused(true, true);
        // Dragging acts only when the header is already showing or the drag is downward. For
        // example, a visible height of 50 plus a delta of 30 gives 80, and a negative result is
        // clamped to 0. Before refreshing starts, crossing mMeasuredHeight switches between states
        // 1 and 0.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(((int) delta + getVisibleHeight()));

            if (mState <= 1) { // 未处于刷新状态
                if (getVisibleHeight() > mMeasuredHeight) {
                    onPrepare();
                } else {
                    onReset();
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        gif.setPaused(false, true);
        boolean isOnRefresh = false;
        int height = getVisibleHeight();

        // A release past the threshold while not yet refreshing starts the refresh and is the only
        // case that returns true. A refreshing header settles at mMeasuredHeight; any other state
        // collapses to 0.
        if (getVisibleHeight() > mMeasuredHeight && mState < 2) {
            isOnRefresh = true;
            setState(2);
        }

        if (mState == 2 && height > mMeasuredHeight) {
            smoothScrollTo(mMeasuredHeight);
        }
        if (mState != 2) {
            smoothScrollTo(0);
        }
        if (mState == 2) {
            smoothScrollTo(mMeasuredHeight);
        }

        return isOnRefresh;
    }

    @Override
    public void refreshComplete() {
        setState(3);
        // The done text stays visible for 200 ms before collapsing. The no-argument Handler needs
        // this to run on a Looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    // 滑动动画实现
    private void smoothScrollTo(int destHeight) {
        // Animates the container height from its current value to destHeight over 300 ms, applying
        // each intermediate value through setVisibleHeight.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }



    public void setVisibleHeight(int height) {
        // Heights below 0 are clamped, so an upward drag can close the header but never make it
        // negative.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public void setState(int state) {
        // Repeating the current state does nothing, so text changes and the scroll into state 2
        // happen only on transitions.
        if (state == mState) return ;

        if (state == 2) {   // 显示进度
            smoothScrollTo(mMeasuredHeight);
        }

        switch(state){
            case 0://下拉刷新
                tv.setText(getResources().getString(R.string.listview_header_hint_normal));
                break;
            case 1://松开刷新
                tv.setText(getResources().getString(R.string.listview_header_hint_release));
                break;
            case 2://正在刷新
                tv.setText(getResources().getString(R.string.refreshing));
                break;
            case 3://刷新完毕
                tv.setText(getResources().getString(R.string.refresh_done));
                break;
            default:
                break;
        }

        mState = state;

    }

    public void reset() {
        smoothScrollTo(0);
        gif.setPaused(true, true);
        // State 0 and its pull hint are set only after 500 ms, longer than the 300 ms collapse, so
        // the done text stays while the header shrinks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(0);

            }
        }, 500);
    }

    public int getState() {
        return mState;
    }
}
