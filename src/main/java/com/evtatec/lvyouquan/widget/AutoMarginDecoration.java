/*
 * Gives every RecyclerView item the same fixed offsets, converted from dp to pixels when each
 * setter is called. getItemOffsets reads the stored pixel values each time offsets are computed,
 * so a setter called after the decoration is attached applies from the next computation.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * ItemDecoration that applies fixed item offsets given in dp.
 * A non-zero all-sides margin takes precedence over the single sides.
 */
public class AutoMarginDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private int marginLeft, marginRight, marginBottom, marginAll, marginTop;

    public AutoMarginDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (marginAll != 0) {
            outRect.set(marginAll, marginAll, marginAll, marginAll);
        } else {
            // A side whose setter was never called stays 0.
            outRect.top = marginTop;
            outRect.left = marginLeft;
            outRect.bottom = marginBottom;
            outRect.right = marginRight;
        }
    }

    public void setMarginBottom(int marginBottom) {
        // The cast truncates: 5 dp at density 1.5 gives 7.5, which is stored as 7 px.
        this.marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, context.getResources().getDisplayMetrics());
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, context.getResources().getDisplayMetrics());
    }

    public void setMarginAll(int marginAll) {
        // A value that converts to 0 px, such as 0 dp, leaves the per-side margins in use.
        this.marginAll = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginAll, context.getResources().getDisplayMetrics());
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, context.getResources().getDisplayMetrics());
    }
}
