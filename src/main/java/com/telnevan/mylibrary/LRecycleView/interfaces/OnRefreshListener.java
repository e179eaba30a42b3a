/*
 * LRecyclerView calls this when a released pull makes the header's onRelease return true.
 */
package com.telnevan.mylibrary.LRecycleView.interfaces;

public interface OnRefreshListener {

    void onRefresh();
}
