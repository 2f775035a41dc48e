/*
 * Image view whose measured size is fixed from the screen width, ignoring the parent's measure
 * specs: a third of the screen minus a 4-dip gap, then 40 px less wide and 10 px less tall.
 */
package com.evtatec.lvyouquan.picture;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import com.evtatec.lvyouquan.util.DensityUtil;

public class SquareImageView extends AppCompatImageView {
    Context context;
    int columnSize;

    public SquareImageView(Context context) {
        this(context, null);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a 356 px column this measures 316 by 346.
        setMeasuredDimension(columnSize - 40, columnSize - 10);
    }
    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 屏幕宽度减去间距后三等分
        columnSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(this.context, 4)) / 3;
    }
}
