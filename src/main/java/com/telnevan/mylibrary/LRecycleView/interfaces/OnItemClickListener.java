/*
 * Receives the tapped row's view and its index in the wrapped adapter.
 */
package com.telnevan.mylibrary.LRecycleView.interfaces;

import android.view.View;

/**
 * Row clicks of an LRecyclerViewAdapter; position indexes the wrapped adapter's data.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
