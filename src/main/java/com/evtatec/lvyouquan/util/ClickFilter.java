/*
 * Debounces clicks: isFastClick returns true within 800 ms of the last accepted click, and a
 * rejected click does not restart that window.
 */
package com.evtatec.lvyouquan.util;

public class ClickFilter {
    private static long lastClickTime = 0;
    /**
     * 两次双击时间小于800返回true(防止重复点击)
     * @return boolean
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
