package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.util.AttributeSet;

import com.evtatec.lvyouquan.view.RoundImageView;

/**
 * ImageView that shows its picture inside the largest circle that fits its bounds.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
