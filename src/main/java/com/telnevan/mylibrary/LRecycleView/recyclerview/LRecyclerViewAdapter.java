/*
 * Positions run through an optional refresh header, then the added header views, then the wrapped
 * rows, then an optional footer. Methods convert a position to a wrapped index by subtracting
 * headerCount. Non-content rows use reserved view types that map back to the stored views, while
 * content rows are created and bound by the wrapped adapter. Any change in the wrapped adapter,
 * the headers or the footer triggers a full notifyDataSetChanged.
 */
package com.telnevan.mylibrary.LRecycleView.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telnevan.mylibrary.LRecycleView.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with, in order, the refresh header, the added header views, the wrapped rows
 * and the load-more footer. Click positions count the wrapped rows only.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must not use these reserved types, because its own types pass through
     * unchanged.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /**
     * Each added header view gets TYPE_HEADER_BASE plus its index, so onCreateViewHolder can find
     * it again.
     */
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View footerView;
    private OnItemClickListener onItemClickListener;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // Ranges are not forwarded because the wrapper's positions are shifted by headerCount; a
        // full refresh avoids translating them.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setRefreshHeader(View view) {
        refreshHeader = view;
        notifyDataSetChanged();
    }

    void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    boolean hasFooterView() {
        return footerView != null;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        setFooterView(null);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return (refreshHeader != null ? 1 : 0) + headerViews.size();
    }

    /** Whether the adapter position holds one of the wrapped adapter's rows. */
    public boolean isContentItem(int position) {
        // Example: a refresh header plus two header views make headerCount 3, so position 3 is
        // wrapped row 0.
        int index = position - headerCount();
        return index >= 0 && index < innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headerCount() + innerAdapter.getItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Trace with a refresh header, two header views, five rows and a footer: position 0 is the
        // refresh header, 1 and 2 get types 10002 and 10003, 3 to 7 go to the wrapped adapter, and
        // 8 is the footer.
        if (refreshHeader != null) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            position--;
        }
        if (position < headerViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        position -= headerViews.size();
        if (position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(position);
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_FOOTER) {
            view = footerView;
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            view = headerViews.get(viewType - TYPE_HEADER_BASE);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        // A view without layout params gets full width and wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed and need no binding.
        if (!isContentItem(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headerCount());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row moved since binding reports its
                    // current index. A row no longer in the adapter gives NO_POSITION, and the
                    // range check drops the click.
                    int index = holder.getAdapterPosition() - headerCount();
                    if (index >= 0 && index < innerAdapter.getItemCount()) {
                        onItemClickListener.onItemClick(v, index);
                    }
                }
            });
        }
    }
}
