package com.evtatec.lvyouquan.util;

import android.util.Log;

import com.evtatec.lvyouquan.base.BaseBean;

/**
 * The app's string logger. Text longer than logcat's line limit is written in pieces.
 */
public class LogUtil2 {

    private static final String TAG = "lvyouquan";
    private static final int MAX_LENGTH = 3000;

    public static void log(String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.d(TAG, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }

    /**
     * Logs the status fields of a failed server reply.
     */
    public static void logError(BaseBean bean) {
        if (bean == null) {
            Log.e(TAG, "null response");
            return;
        }
        Log.e(TAG, "ErrorCode = " + bean.getErrorCode() + ", ErrorMsg = " + bean.getErrorMsg());
    }
}
