/*
 * Lets a view type read its settings from a styled TypedArray.
 */
package com.evtatec.lvyouquan.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface AttributeApplier<T extends View> {
    void applyAttributes(TypedArray typedArray);
}
