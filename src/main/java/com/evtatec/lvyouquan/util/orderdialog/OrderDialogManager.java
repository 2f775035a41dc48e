/*
 * Thin front for the dialog queue: building one registers a controller on the activity's
 * lifecycle, and enqueue passes each dialog to it for one-at-a-time display.
 */
package com.evtatec.lvyouquan.util.orderdialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

/**
 * 创建弹窗管理队列
 */
public class OrderDialogManager {

    private OrderDialogController controller;

    public OrderDialogManager(FragmentActivity activity) {
        this.controller = new OrderDialogController(activity);
    }

    public void enqueue(Dialog dialog) {
        controller.enqueue(dialog);
    }
}
