/*
 * Adds spacing between the cells of a grid-style RecyclerView and can paint divider drawables into
 * that spacing. getItemOffsets spreads one divider width over each cell's left and right insets by
 * column, so every column stays the same width, and gives half-divider top and bottom insets with
 * a full or zero inset on the outer rows depending on reverse. onDraw, when drawing is enabled,
 * paints vertical lines with horizontalDivider and horizontal lines with verticalDivider inside
 * those insets. The span count is read from the grid layout manager on every call, and mBounds is
 * a scratch rectangle reused for each child.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 *简单的为RecyclerView添加分隔线
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Looks up the theme's list divider; both dividers start as that drawable until the setters
     * replace them.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable horizontalDivider;
    private Drawable verticalDivider;
    /**
     * Scratch rectangle overwritten for each child in the draw passes, so it holds nothing between
     * calls.
     */
    private Rect mBounds = new Rect();

    /**
     * 是否同时绘制外边缘的分隔线，默认不绘制
     */
    private boolean reverse = false;
    /**
     * 是否绘制分隔线
     */
    private boolean drawingEnabled = false;

    public GridItemDecoration(Context context) {
        this(context, false);
    }

    /**
     * reverse also gives the outer edges of the grid a full divider-sized inset, not only the gaps
     * between cells.
     */
    public GridItemDecoration(Context context, boolean reverse) {
        this.reverse = reverse;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        horizontalDivider = a.getDrawable(0);
        verticalDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no drawable at all, the cell gets no spacing.
        if (horizontalDivider == null && verticalDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (parent.getAdapter() == null) return;


        final int itemCount = parent.getAdapter().getItemCount();
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int spanCount = getSpanCount(parent);
        // Column comes from the adapter position modulo the span count, which assumes items fill
        // rows left to right one span each.
        final int column = itemPosition % spanCount;


        int leftIntrinsicWidth = horizontalDivider == null ? 0 : horizontalDivider.getIntrinsicWidth();
        // Each cell gets divideWidth of horizontal inset in total so columns keep equal widths.
        // With an intrinsic width of 12 and 3 columns, reverse false gives 8 (left 0/4/8, right
        // 8/4/0, so every inner gap is 12), and reverse true gives 16 (left 12/8/4, right 4/8/12,
        // so the outer edges and the gaps are all 12).
        int divideWidth = leftIntrinsicWidth * (spanCount + (reverse ? 1 : -1)) / spanCount;
        int left = reverse ? (leftIntrinsicWidth * (column + 1) - (divideWidth * column))
                : (column * (leftIntrinsicWidth - divideWidth));
        int right = divideWidth - left;


        int topDivider = verticalDivider == null ? 0 : verticalDivider.getIntrinsicHeight();
        // Vertical gaps are split in half between the cell above and the cell below; the first row
        // gets the full divider height in reverse mode and none otherwise.
        int top = reverse ? (isFirstRow(itemPosition, spanCount) ? topDivider : topDivider / 2)
                : (isFirstRow(itemPosition, spanCount) ? 0 : topDivider / 2);

        // The last row is handled like the first: a full divider height at the bottom edge in
        // reverse mode, none otherwise.
        int bottom = reverse ? (isLastRow(itemPosition, itemCount, spanCount) ? topDivider : topDivider / 2)
                : (isLastRow(itemPosition, itemCount, spanCount) ? 0 : topDivider / 2);

        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Nothing is drawn unless drawingEnabled is true; when it is, vertical lines are drawn
        // before horizontal ones.
        if (drawingEnabled) {
            drawVerticalDividers(c, parent);
            drawHorizontalDividers(c, parent);
        }
    }

    /**
     * 绘制水平分隔线
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        c.save();
        final int itemCount = parent.getAdapter().getItemCount();
        int left;
        int right;
        int top;
        int bottom;
        final int spanCount = getSpanCount(parent);
        // 每列宽度与分隔线高度
        final int rWidth = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / spanCount;
        int dHeight = verticalDivider.getIntrinsicHeight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int itemPosition = parent.getChildAdapterPosition(child);

            // The decorated bounds include the insets from getItemOffsets, so the line can be
            // placed inside the space set aside below the cell.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            left = mBounds.left;
            right = left + rWidth;

            bottom = mBounds.bottom;
            // Inner rows get a line centred on the shared bottom edge; the last row gets one
            // inside its bottom inset in reverse mode, or starts at the edge otherwise.
            top = isLastRow(itemPosition, itemCount, spanCount) ? bottom + (reverse ? -dHeight : 0)
                    : bottom - dHeight / 2;
            // For the final spanCount positions outside reverse mode the line has zero height, so
            // nothing visible is drawn below the grid.
            bottom = itemPosition >= itemCount - spanCount && !reverse ? top : top + dHeight;
            verticalDivider.setBounds(left, top, right, bottom);
            verticalDivider.draw(c);

            /**
             * 绘制反向分隔线
             */
            if (isFirstRow(itemPosition, spanCount) && reverse) {
                top = mBounds.top;
                bottom = top + dHeight;

                verticalDivider.setBounds(left, top, right, bottom);
                verticalDivider.draw(c);
            }
        }
        c.restore();
    }

    /**
     * 绘制竖直分隔线
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        c.save();
        int left;
        int right;
        int top;
        int bottom;
        final int itemCount = parent.getAdapter().getItemCount();
        final int spanCount = getSpanCount(parent);


        final int rWidth = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / spanCount;
        // dWidthLast equals the total horizontal inset per cell from getItemOffsets, so the
        // difference from dWidth is how far each column's inset shifts per column.
        int dWidth = verticalDivider.getIntrinsicWidth();
        /**
         * 是否反向绘制
         */

        int dWidthLast = reverse ? dWidth * (spanCount + 1) / spanCount
                : dWidth * (spanCount - 1) / spanCount;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (parent.getLayoutManager() != null) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            }

            final int itemPosition = parent.getChildAdapterPosition(child);
            top = mBounds.top;
            bottom = mBounds.bottom;
            // Outside reverse mode, the cell spanCount positions before the end stretches its line
            // down by half a divider, and cells past the last item's column in the short final row
            // shrink theirs by half.
            if (!reverse) {
                if (itemPosition + spanCount == itemCount) {
                    bottom += horizontalDivider.getIntrinsicHeight() / 2;
                } else {
                    if (itemCount % spanCount != 0 &&
                            itemCount % spanCount < itemPosition % spanCount &&
                            itemPosition > itemCount - spanCount) {
                        bottom -= (horizontalDivider.getIntrinsicHeight() / 2);
                    }
                }
            }
            final int column = itemPosition % spanCount;


            /**
             * 根据所在列计算左侧分隔线的位置
             */

            if (reverse) {
                // Reverse mode, dWidth 12 and 3 columns (dWidthLast 16): column 0 draws at its own
                // left edge over the outer inset, column 1 starts 4px left of its bounds and
                // column 2 starts 8px left, each covering the 12px gap to the previous cell.
                left = mBounds.left - column * (dWidthLast - dWidth);
                right = left + dWidth;
            } else {
                // Outside reverse mode, dWidth 12 and 3 columns (dWidthLast 8): column 0 gets a
                // zero-width line, column 1 starts 8px left of its bounds and column 2 starts 4px
                // left, each spanning 12px.
                left = mBounds.left - (dWidth - column * (dWidth - dWidthLast));
                right = left + (column == 0 ? 0 : dWidth);
            }

            horizontalDivider.setBounds(left, top, right, bottom);
            horizontalDivider.draw(c);


            /**
             * 绘制反向分隔线
             */
            if (reverse) {
                // In reverse mode the cell at the end of a row, or the very last item, also gets a
                // line on its right: at the padded right edge for a full row, or one column width
                // along for the last item of a short row.
                if (isLastColumn(itemPosition, spanCount, itemCount)) {
                    if ((column + 1) % spanCount == 0) {
                        left = parent.getWidth() - parent.getPaddingRight() - dWidth;
                    } else {
                        left += (rWidth - (dWidthLast - dWidth));
                    }
                    right = left + dWidth;
                    horizontalDivider.setBounds(left, top, right, bottom);
                    horizontalDivider.draw(c);
                }
            }
        }

        c.restore();
    }

    /**
     * 判断是否到了最后一列
     *
     * @param pos        当前View在列表中的位置
     * @param spanCount  列表显示行的数量
     * @param childCount 列表所有子View的数量
     */
    private boolean isLastColumn(int pos, int spanCount, int childCount) {
        // Example with 7 items and 3 columns: positions 2 and 5 end full rows and position 6 is
        // the final item, so those three return true.
        pos += 1;
        return pos % spanCount == 0 || pos == childCount;
    }


    private boolean isLastRow(int pos, int childCount, int spanCount) {
        // Last row means the final remainder of items, or the final spanCount items when they
        // divide evenly; with 7 items and 3 columns only position 6 qualifies, with 6 items
        // positions 3 to 5 do.
        if (pos < childCount) {
            if (childCount % spanCount != 0 && childCount % spanCount + pos > childCount - 1
                    || childCount % spanCount == 0 && pos >= childCount - spanCount) {
                return true;
            }
        }
        return false;
    }

    private boolean isFirstRow(int pos, int spanCount) {
        return pos < spanCount;
    }

    /**
     * Returns -1 when the layout manager is null or is neither GridLayoutManager nor
     * StaggeredGridLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Replacements take effect on the next layout or draw pass; nothing here triggers one.
     */
    public void setHorizontalDivider(Drawable horizontalDivider) {
        this.horizontalDivider = horizontalDivider;
    }

    public void setVerticalDivider(Drawable verticalDivider) {
        this.verticalDivider = verticalDivider;
    }
}
