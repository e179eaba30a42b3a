/*
 * Lets the list's header grow as the user drags down while the list is at the top, then animates
 * it back to its laid-out height on release. onTouchEvent tracks the finger and resizes the header
 * through setHeaderHeight, which never lets it shrink below the height recorded on the first move.
 * A release after a stretch of at least 60dp calls the OnRefreshListener before the spring-back.
 * setData fills the header's three amount fields, with "0.00" for empty values.
 */
package com.telnevan.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnevan.app.R;
import com.telnevan.app.model.MineInfo;

/**
 * ListView whose header (the user's figures) stretches when pulled down at the top; released
 * after a long enough pull it calls the OnRefreshListener, and springs back either way.
 */
public class PullZoomListView extends ListView {
    private final View header;
    private final TextView totalAssetsText, totalProfitText, balanceText;
    private final int refreshDistance;
    /**
     * The header's natural height, read on a move after layout; 0 means not yet known and disables
     * stretching.
     */
    private int headerHeight;
    private float lastY;
    private OnRefreshListener onRefreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = LayoutInflater.from(context).inflate(R.layout.item_account_header, this, false);
        totalAssetsText = (TextView) header.findViewById(R.id.tv_total_assets);
        totalProfitText = (TextView) header.findViewById(R.id.tv_total_profit);
        balanceText = (TextView) header.findViewById(R.id.tv_can_use_balance);
        addHeaderView(header, null, false);
        // At density 2 this is 120 px of stretch.
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setData(MineInfo.MineData data) {
        totalAssetsText.setText(orZero(data.totalAssets));
        totalProfitText.setText(orZero(data.totalProfit));
        balanceText.setText(orZero(data.canUseBalance));
    }

    private static String orZero(String amount) {
        return TextUtils.isEmpty(amount) ? "0.00" : amount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // header.getHeight() is 0 before layout, so the capture is retried on later moves
                // until it is positive.
                if (headerHeight == 0) {
                    headerHeight = header.getHeight();
                }
                // The header is only at its rest position when the first row is shown and its top
                // is not scrolled off.
                boolean atTop = getFirstVisiblePosition() == 0 && header.getTop() >= 0;
                // Upward moves still resize while the header is stretched, so pushing back up
                // shrinks it instead of scrolling the list.
                if (headerHeight > 0 && atTop && (dy > 0 || header.getHeight() > headerHeight)) {
                    // The header grows by half the finger travel: a 240 px drag adds 120 px,
                    // enough at density 2 to reach refreshDistance. Returning true keeps the list
                    // from scrolling for this move.
                    setHeaderHeight(header.getHeight() + (int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (headerHeight > 0 && header.getHeight() > headerHeight) {
                    // The listener fires at release, before the animation starts.
                    if (header.getHeight() - headerHeight >= refreshDistance && onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), headerHeight);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    animator.setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) header.getLayoutParams();
        // Clamped so that neither an upward drag nor the animation goes below the natural height.
        params.height = Math.max(height, headerHeight);
        header.setLayoutParams(params);
    }
}
