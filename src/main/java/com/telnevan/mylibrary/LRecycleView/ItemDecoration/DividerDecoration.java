/*
 * Reserves space below each qualifying row in getItemOffsets and paints the divider into that same
 * gap in onDraw. Both use hasDivider, so they agree on which rows get a divider. Instances are
 * made only through Builder, which turns resource ids into pixel sizes and a colour.
 */
package com.telnevan.mylibrary.LRecycleView.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telnevan.mylibrary.LRecycleView.recyclerview.LRecyclerViewAdapter;

/**
 * A line of the given height and colour under each data row, inset by the padding on both sides.
 * Header and footer rows of an LRecyclerViewAdapter get no line.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int padding, int color) {
        this.height = height;
        this.padding = padding;
        paint.setColor(color);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        // A view that is being removed reports NO_POSITION and gets neither a gap nor a line.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any adapter other than LRecyclerViewAdapter counts every row as content.
        return position != RecyclerView.NO_POSITION
                && (!(adapter instanceof LRecyclerViewAdapter) || ((LRecyclerViewAdapter) adapter).isContentItem(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is offset, by the divider height in pixels.
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both ends are inset by the parent's padding plus the divider padding.
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Adding the bottom margin and translationY puts the line just under the child's
                // drawn position, so it moves with item animations.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                        + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * Defaults are a 1 px line with no side padding.
         */
        private int height = 1;
        private int padding;
        private int color = 0xFFDDDDDD;

        public Builder(Context context) {
            this.context = context;
        }

        /** A dimension resource id. */
        public Builder setHeight(int resource) {
            height = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        /** A dimension resource id, applied to the left and right. */
        public Builder setPadding(int resource) {
            padding = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColorResource(int resource) {
            color = context.getResources().getColor(resource);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, padding, color);
        }
    }
}
