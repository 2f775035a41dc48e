/*
 * Opens the dialer with the number filled in via ACTION_DIAL, which needs no call permission. A
 * null or empty number does nothing.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 电话处理有关的工具类
 */
public class PhoneUtil {

    /**
     * 拨打电话
     *
     * @param context     上下文(Activity)
     * @param phoneNumber 电话号码
     */
    public static void callPhone(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        }
    }
}
