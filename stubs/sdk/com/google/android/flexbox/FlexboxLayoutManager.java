// Stand-in for flexbox's FlexboxLayoutManager (com.google.android.flexbox): items in rows from the start, wrapping, stretched to their row's height.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Lays out rows (FlexDirection.ROW) from the start edge (JustifyContent.FLEX_START), the only values the stand-in has. */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int alignItems = AlignItems.STRETCH;
    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The value is kept, but layout never reads it, so items always flow in rows; the real
     * FlexboxLayoutManager also lays out columns and reversed directions.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
    }

    /**
     * Only STRETCH changes the layout here, and any other value puts items at the top of their
     * line; the real class also supports FLEX_START, FLEX_END, CENTER and BASELINE.
     */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
    }

    /**
     * The value is kept but never read, so every line starts at the left padding; the real class
     * can also centre lines, end-align them or spread them out.
     */
    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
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
        // Unlike the real class, which scrolls and recycles off-screen items, this stub places
        // every item in one pass.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        List<View> line = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            if (flexWrap == FlexWrap.WRAP && !line.isEmpty() && x + width > right) {
                layoutLine(line, top, lineHeight);
                top += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
                line.clear();
            }
            line.add(view);
            x += width;
            lineHeight = Math.max(lineHeight, outerHeight(view));
        }
        layoutLine(line, top, lineHeight);
    }

    private void layoutLine(List<View> line, int top, int lineHeight) {
        int x = getPaddingLeft();
        for (View view : line) {
            int height = outerHeight(view);
            if (alignItems == AlignItems.STRETCH && height < lineHeight) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight() + lineHeight - height, View.MeasureSpec.EXACTLY));
                height = lineHeight;
            }
            int width = outerWidth(view);
            layoutDecoratedWithMargins(view, x, top, x + width, top + height);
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
