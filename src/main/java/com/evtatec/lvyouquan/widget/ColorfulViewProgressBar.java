/*
 * Shows a progress bar by inflating a layout and resizing the image inside it: the image width is
 * set to the ratio number/count, scaled to a 150 dp maximum.
 */
package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.DensityUtil;

public class ColorfulViewProgressBar extends FrameLayout {

    private Context context;
    private LayoutInflater inflater;

    private ImageView progressImage;

    public ColorfulViewProgressBar(Context context) {
        this(context, null);
    }

    public ColorfulViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        initView();
    }

    private void initView() {
        View rootView = inflater.inflate(R.layout.widget_colorful_view_progress_bar, null);
        addView(rootView);

        progressImage = (ImageView) rootView.findViewById(R.id.id_widget_colorful_view_progress_bar_progress);
    }

    public void setProgress(int number, int count) {
        // Integer math that multiplies before dividing, so 3 of 10 gives 3*150/10 = 45 dp. count
        // must be nonzero or the division throws ArithmeticException; a number above count gives a
        // width beyond 150 dp.
        int progress = number * 150 / count;
        LayoutParams params = (LayoutParams) progressImage.getLayoutParams();
        // Converted from dp to pixels for the screen density before it is applied.
        params.width = DensityUtil.dip2px(context, progress);
        progressImage.setLayoutParams(params);
    }
}
