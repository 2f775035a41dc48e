package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.util.StateListener;

/**
 * Layout that tells when the soft keyboard opens or closes, judged by its own height changes:
 * shrinking by more than a quarter of the screen height means the keyboard came up (true), and
 * growing back means it went down (false).
 */
public class KeyboardLayout extends LinearLayout {

    private StateListener sizeChangedListener;
    private boolean keyboardShown;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(StateListener listener) {
        this.sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || sizeChangedListener == null) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (!keyboardShown && oldh - h > threshold) {
            keyboardShown = true;
            sizeChangedListener.onStateChanged(true);
        } else if (keyboardShown && h - oldh > threshold) {
            keyboardShown = false;
            sizeChangedListener.onStateChanged(false);
        }
    }
}
