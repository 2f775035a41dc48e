package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only one attribute is requested, so the drawable is read at index 0.
     */
    private final static int[] ATTRS = new int[]{ android.R.attr.listDivider };//自带Divider

    private Drawable divider;

    private Context context;
    /**
     * False unless the three-argument constructor sets it, so the two-argument constructor gives
     * the 15dp left inset.
     */
    private boolean insetEnabled;

    /**
     * Holds LinearLayoutManager.HORIZONTAL or VERTICAL; setOrientation rejects any other value.
     */
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        // The TypedArray is recycled right after the drawable is read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, boolean insetEnabled) {
        this.context = context;
        this.insetEnabled = insetEnabled;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

        setOrientation(orientation);
    }


    /**
     * This is the position-taking overload that RecyclerView's default getItemOffsets forwards to.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // onDraw paints under the children, so the grey shows through every gap the offsets leave,
        // and also behind the dividers.
        c.drawColor(Color.parseColor("#E5E5E5"));
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalDivider(c, parent);
        } else {
            drawVerticalDivider(c, parent);
        }
    }

    /**
     * Used for horizontal lists: it draws a vertical line to the right of each child, spanning the
     * parent's padded height.
     */
    public void drawVerticalDivider(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with right edge 300, right margin 10 and a 2 px divider gets a line
            // from x 310 to 312.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontalDivider(Canvas c, RecyclerView parent) {
        final int left;
        final int right;
        // True uses the full padded width; false adds 15dp to the left edge, which is 45 px at
        // density 3.
        if (insetEnabled) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            left = (int) (parent.getPaddingLeft() + 15 * metrics.density);
            right = parent.getWidth() - parent.getPaddingRight();
        }

        // Only attached children are visited, so dividers are drawn for the visible items alone.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView rc = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts just below the child's bottom margin and is one intrinsic height
            // tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Both constructors call this last, so an invalid orientation makes construction throw.
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
