package com.evtatec.lvyouquan.util;

/**
 * A page that wants the back key first. Returns true when it has handled it.
 */
public interface BackPressListener {
    boolean onBackPressed();
}
