/*
 * Base RecyclerView adapter that owns a private list of rows, wraps every row view in a
 * RecyclerViewHolder and sends binding to the subclass's bindViewHolder. Data only comes in
 * through setDataList or addAll, which copy the elements in and call notifyDataSetChanged, and
 * clear empties the list. Subclasses read rows through getDataList() at bind time.
 */
package com.telnevan.app.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over its own copy of a data list; each row inflates getLayoutId() and is
 * filled by bindViewHolder.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * The list object itself is never replaced, only cleared and refilled, so getDataList() always
     * returns the live list.
     */
    protected List<T> mDataList = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    /**
     * Fills one row (an overload beside RecyclerView.Adapter's final bindViewHolder, as the
     * adapter's holder type is RecyclerView.ViewHolder).
     */
    public abstract void bindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses that override this for extra view types must still return a
        // RecyclerViewHolder, or the cast in onBindViewHolder fails.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds RecyclerViewHolder.
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        // Clearing first makes this a replace, while addAll on its own appends.
        addAll(list);
    }

    public void addAll(Collection<T> list) {
        if (list != null) {
            mDataList.addAll(list);
        }
        // The refresh is sent even when the list is null.
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
