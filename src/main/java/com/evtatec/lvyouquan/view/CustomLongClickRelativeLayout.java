/*
 * Lets the long-press delay of a RelativeLayout be set. postDelayed swaps the delay of any
 * runnable whose simple class name is CheckForLongPress for longClickTime, and passes every other
 * delayed runnable through unchanged.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 相对布局
 */

public class CustomLongClickRelativeLayout extends RelativeLayout {
    /**
     * Defaults to 10000 ms, ten seconds, until setLongClickTime changes it.
     */
    private long longClickTime = 10000;

    public CustomLongClickRelativeLayout(Context context) {
        super(context);
    }


    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return super.postDelayed(action, TextUtils.equals("CheckForLongPress", action.getClass().getSimpleName()) ? longClickTime : delayMillis);
    }

    public CustomLongClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongClickRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param timeMillis 长按时间
     */
    public void setLongClickTime(long timeMillis) {
        this.longClickTime = timeMillis;
    }
}
