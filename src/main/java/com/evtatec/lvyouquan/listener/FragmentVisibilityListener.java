/*
 * Receives a fragment's visibility change as one boolean.
 */
package com.evtatec.lvyouquan.listener;

public interface FragmentVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
