// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): chips in rows from the start, wrapping, placed in their row by the child gravity.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub lays out every item at once and cannot scroll; the real ChipsLayoutManager scrolls and
 * only lays out the chips that fit on screen.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /** Rows of chips, the only orientation the stand-in lays out. */
    public static final int HORIZONTAL = 1;

    private int childGravity = Gravity.TOP;
    private int orientation = HORIZONTAL;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final ChipsLayoutManager manager = new ChipsLayoutManager();

        /** Where a chip sits within its row's height (Gravity.TOP, CENTER_VERTICAL or BOTTOM; CENTER centres). */
        public Builder setChildGravity(int gravity) {
            manager.childGravity = gravity;
            return this;
        }

        /**
         * The value is kept, but layout never reads it, so chips always go in rows; the real class
         * can also lay them out in columns with VERTICAL.
         */
        public Builder setOrientation(int orientation) {
            manager.orientation = orientation;
            return this;
        }

        public ChipsLayoutManager build() {
            return manager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            if (!row.isEmpty() && x + width > right) {
                layoutRow(row, top, rowHeight);
                top += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
                row.clear();
            }
            row.add(view);
            x += width;
            rowHeight = Math.max(rowHeight, outerHeight(view));
        }
        layoutRow(row, top, rowHeight);
    }

    private void layoutRow(List<View> row, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (View view : row) {
            int width = outerWidth(view);
            int height = outerHeight(view);
            int vertical = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int offset = vertical == Gravity.BOTTOM ? rowHeight - height
                    : vertical == Gravity.CENTER_VERTICAL ? (rowHeight - height) / 2 : 0;
            layoutDecoratedWithMargins(view, x, top + offset, x + width, top + offset + height);
            x += width;
        }
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }
}
