package com.evtatec.lvyouquan.util;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Hands the user's push tags to JPush, which sends pushes addressed to a tag to this device.
 */
public class PushTagHelper {

    private static PushTagHelper instance;
    private int sequence;

    public static synchronized PushTagHelper getInstance() {
        if (instance == null) {
            instance = new PushTagHelper();
        }
        return instance;
    }

    /**
     * Replaces all tags set before.
     */
    public void setTags(Context context, Set<String> tags) {
        JPushInterface.setTags(context.getApplicationContext(), ++sequence, tags);
    }
}
