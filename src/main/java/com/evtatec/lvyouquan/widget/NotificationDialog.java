/*
 * Builds a two-button alert in its constructor. Each button runs its action and the alert then
 * closes, as AlertDialog buttons do. The dialog only writes the noLongerPrompt flag and never
 * reads it itself.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks the user to turn on the app's notifications. "去开启" opens the system notification
 * settings of the app; "不再提示" stores noLongerPrompt in the "Notification" preferences, which
 * stops the prompt from coming back.
 */
public class NotificationDialog extends AlertDialog {

    public NotificationDialog(final Activity activity) {
        super(activity);
        setTitle("开启通知");
        setMessage("开启通知后，订单、客户动态等消息会第一时间提醒您");
        setButton(BUTTON_POSITIVE, "去开启", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // Android 8.0 and later have a screen for one app's notification settings, found
                // through the package name extra. Older versions get the app's general details
                // screen, addressed by a package URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                }
                activity.startActivity(intent);
            }
        });
        setButton(BUTTON_NEGATIVE, "不再提示", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // apply saves the flag in the background without blocking the click.
                activity.getSharedPreferences("Notification", Context.MODE_PRIVATE).edit()
                        .putBoolean("noLongerPrompt", true).apply();
            }
        });
    }
}
