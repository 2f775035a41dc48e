/*
 * Shows toasts through two shared instances. showToast reuses one plain Toast built from the
 * Context given to init and swaps its text, so a new message does not queue behind the old one.
 * The hint, image, error and transient variants all share one custom Toast on the application
 * context and set a new view on it each time. cancelToast affects only the plain toast.
 */
package com.evtatec.lvyouquan.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseBean;

/**
 * 自定义toast
 */
public class ToastUtil {

    private static final String TAG = "x0";

    /**
     * Must be set through init before showToast; until then showToast only logs.
     */
    private static Context context;
    private static Toast toast;
    private static Toast customToast;

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static Toast getCustomToast() {
        if (customToast == null) {
            // Created once on the application context, so every custom variant below changes and
            // shows this one object.
            customToast = new Toast(LYQApplication.getAppContext());
        }
        return customToast;
    }

    public static void init(Context c) {
        context = c;
    }

    /**
     * 当前Toast可以替换，避免长时间等待
     *
     * @param msg 消息内容
     */
    public static void showToast(CharSequence msg) {
        if (context == null) {
            Log.e(TAG, "uninitialized");
        } else {
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "is empty");
            } else {
                // Messages over five characters get the long duration, so "123456" shows long and
                // "12345" short.
                int duration = msg.length() > 5 ?
                        Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                if (toast == null) {
                    toast = Toast.makeText(context, msg, duration);
                } else {
                    toast.setDuration(duration);
                    toast.setText(msg);
                }
                toast.show();
            }
        }
    }

    /**
     * 显示提示框
     */
    public static void showHintToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hint_tv, null);
        ((TextView) view.findViewById(R.id.text)).setText(msg);
        Toast toast = getCustomToast();
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 显示请求错误toast
     */
    public static void showErrorToast(Context context, BaseBean baseBean) {
        // The message reads baseBean directly, so baseBean must not be null.
        showTransientToast(context, "服务器访问失败 ErrorCode = " + baseBean.getErrorCode() + " , ErrorMsg = " + baseBean.getErrorMsg(), Toast.LENGTH_SHORT);
    }

    /**
     * 显示提示图片
     */
    public static void showImageToast(Context context, int imgResId) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_img, null);
        ((ImageView) view.findViewById(R.id.toast_img)).setImageResource(imgResId);
        Toast toast = getCustomToast();
        // Raises the toast above the bottom edge by the dp_22 dimension.
        int yOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_22);
        toast.setGravity(Gravity.BOTTOM, 0, yOffset);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 自定义Toast，
     *
     * @param text    提示文字
     */
    public static Toast showTransientToast(Context context, CharSequence text, int duration) {
        Toast result = getCustomToast();
        // Inflates the layout with the application context's inflater.
        LayoutInflater inflate = (LayoutInflater)
                LYQApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.transient_notification, null);
        TextView tv = (TextView) layout.findViewById(R.id.message);
        tv.setText(text);
        result.setView(layout);
        result.setDuration(duration);
        result.show();
        // Returns the shared custom toast, so the caller holds the same object the other custom
        // variants change.
        return result;
    }

}
