/*
 * Single-method callback interface that hands its implementer a boolean state.
 */
package com.evtatec.lvyouquan.util;

public interface StateListener {
    void onStateChanged(boolean state);
}
