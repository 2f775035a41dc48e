/*
 * Adds nothing to PopupWindow; each constructor passes its arguments to the matching PopupWindow
 * constructor, and the no-argument one relies on the implicit default.
 */
package com.evtatec.lvyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopupWindow() {
    }
}
