/*
 * The host passes each drag step to onMove, and uses getVisibleHeight and onRelease to decide
 * whether to refresh.
 */
package com.telnevan.mylibrary.LRecycleView.interfaces;

import android.view.View;

/**
 * A pull-to-refresh header driven by LRecyclerView or PullScrollView: onMove while the finger
 * pulls past the top, onRelease when it lifts (true starts a refresh), refreshComplete when done.
 */
public interface IRefreshHeader {

    void onReset();

    void onPrepare();

    void onRefreshing();

    /**
     * LRecyclerView passes the latest step and the total since touch down, both already halved.
     */
    void onMove(float offSet, float sumOffSet);

    boolean onRelease();

    void refreshComplete();

    View getHeaderView();

    int getVisibleHeight();
}
