package com.evtatec.lvyouquan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evtatec.lvyouquan.bean.CustomerDetail;

/**
 * Shows where an order came from: the customer and order fields of an order detail, one per line.
 * Empty fields are left out.
 */
public class CustomerInfoDialog extends AlertDialog {

    private CustomerInfoDialog(Activity activity, CustomerDetail detail) {
        super(activity);
        setTitle("订单来源");
        StringBuilder text = new StringBuilder();
        appendLine(text, "来源", detail.getOrderSource());
        appendLine(text, "客户", detail.getName());
        appendLine(text, "手机", detail.getMobile());
        appendLine(text, "订单号", detail.getOrderCode());
        appendLine(text, "下单时间", detail.getCreatedDate());
        appendLine(text, "订单金额", detail.getOrderPrice());
        appendLine(text, "同行价", detail.getPeerPrice());
        appendLine(text, "备注", detail.getRemark());
        setMessage(text.toString());
        setButton(BUTTON_POSITIVE, "知道了", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public static CustomerInfoDialog create(Activity activity, CustomerDetail detail) {
        return new CustomerInfoDialog(activity, detail);
    }

    private static void appendLine(StringBuilder text, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(label).append("：").append(value);
        }
    }
}
