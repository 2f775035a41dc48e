/*
 * Draws a ring chart: each data value gets a pie slice whose sweep is its share of the total, then
 * DST_OUT cuts a circle of half the outer radius out of the middle to leave a ring. An animator
 * started on attach takes all slices from 0 to 360 degrees together, and data set after it ends is
 * drawn at full sweep at once. With no data a plain blue ring is drawn. Nothing is drawn when the
 * colors array does not match the slice count.
 */
package com.evtatec.lvyouquan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环图
 */
public class AnnularChartView extends View {

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnularChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A software layer gives the view its own bitmap, so DST_OUT clears the centre to
        // transparent within this view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Over 600 ms the value climbs from 0 to 360, and each update rescales every sweep to it
        // and redraws.
        animator = ValueAnimator.ofFloat(0, 360).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateSegments(value);
                postInvalidate();
            }
        });
    }

    private float[] dataValues;
    private int[] colors;
    private float total = 0;
    private List<Float> segmentSweeps = new ArrayList<>();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * XFER_MODE is a static constant, so it is already set when this instance field is built, even
     * though it is declared below.
     */
    private PorterDuffXfermode clearXfermode = new PorterDuffXfermode(XFER_MODE);
    private static final PorterDuff.Mode XFER_MODE = PorterDuff.Mode.DST_OUT;

    private void updateSegments(float value) {
        // Sweeps change on animator updates, or in full from setData when no animation runs.
        if (dataValues == null) {
            return;
        }
        segmentSweeps.clear();
        for (float d : dataValues) {
            // Example: data {1, 3} at value 360 gives sweeps 90 and 270, and at value 180 gives 45
            // and 135; a total of zero makes each sweep NaN or infinite.
            segmentSweeps.add(d / total * value);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //无数据时绘制完整圆环
        if (segmentSweeps.isEmpty()) {
            paint.setColor(Color.rgb(0, 172, 255));
            canvas.drawCircle(width / 2, height / 2, width / 2, paint);
            // 使用DST_OUT，两图相交出去掉剩下的部分
            paint.setXfermode(clearXfermode);
            canvas.drawCircle(width / 2, height / 2, width / 4, paint);
            paint.setXfermode(null);
            return;
        }

        // Colors need one entry per data value; any other length leaves the frame blank.
        if (colors == null || colors.length != segmentSweeps.size()) {
            return;
        }

        // 绘制扇形
        float preSweep = 0;
        for (int i = 0; i < segmentSweeps.size(); i++) {
            paint.setColor(colors[i]);
            // Slices start at 0 degrees, the three o'clock position, and each is drawn one degree
            // short, which leaves a thin gap before the next.
            canvas.drawArc(0, 0, width, height, preSweep, segmentSweeps.get(i) - 1, true, paint);
            preSweep += segmentSweeps.get(i);
        }
        // 使用DST_OUT，两图相交出去掉剩下的部分
        paint.setXfermode(clearXfermode);
        canvas.drawCircle(width / 2, height / 2, width / 4, paint); // 中间小圆
        paint.setXfermode(null);
    }

    // 设置颜色
    public void setColors(int colors[]) {
        this.colors = colors;
    }

    // 设置数据
    public void setData(float[] data) {
        // Null keeps the previous data and sweeps unchanged.
        if (data == null) {
            return;
        }
        this.dataValues = data;
        total = 0;
        for (float value : data) {
            total += value;
        }
        // Once the animation has ended no update comes, so the new data is drawn in full here.
        if (!animator.isRunning()) {
            updateSegments(360);
            invalidate();
        }
    }
}
