/*
 * LRecyclerView calls this when a stopped scroll shows the footer.
 */
package com.telnevan.mylibrary.LRecycleView.interfaces;

public interface OnLoadMoreListener {

    void onLoadMore();
}
