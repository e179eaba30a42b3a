/*
 * Binds each string of the base adapter's list into the tv_text view of item_main_fragment.
 */
package com.telnevan.app.adapter;

import android.content.Context;

import com.telnevan.app.R;
import com.telnevan.app.base.BaseListAdapter;
import com.telnevan.app.base.RecyclerViewHolder;

import java.util.List;

/**
 * Plain text rows under the header of the home and product detail lists.
 */
public class MainFragmentAdapter extends BaseListAdapter<String> {

    public MainFragmentAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> list) {
        setDataList(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_fragment;
    }

    @Override
    public void bindViewHolder(RecyclerViewHolder holder, int position) {
        // The string is set as is, and a null entry gives an empty text view.
        holder.setText(R.id.tv_text, getDataList().get(position));
    }
}
