package com.evtatec.lvyouquan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Code input whose cursor stays hidden until the field is tapped (the screen turns it on in its
 * click listener).
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCursorVisible(false);
    }
}
