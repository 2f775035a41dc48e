package com.evtatec.lvyouquan.bean;

import android.os.Bundle;

/**
 * One page of TabFragmentAdapter: its tab title, a message, the fragment class and its arguments.
 */
public class ViewPageInfo {

    public final String title;
    public final String message;
    public final Class<?> clss;
    public final Bundle args;

    public ViewPageInfo(String title, String message, Class<?> clss, Bundle args) {
        this.title = title;
        this.message = message;
        this.clss = clss;
        this.args = args;
    }
}
