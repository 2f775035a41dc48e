/*
 * Static helpers for Android screens: placing a phone call once the CALL_PHONE permission is
 * granted, asking for a permission until it is granted or refused for good, building tag strings
 * from organisation and substation ids, reading version, camera, IP and device identifiers, and
 * driving one loading dialog. The loading-dialog methods share the static loadingDialog field. The
 * show methods replace the dialog held there, dismissing the old one, and dismissLoadingDialog
 * closes it and clears the field. Every method is static, so the only shared state is that field
 * and the shared disposables.
 */
package com.evtatec.lvyouquan.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 用来写app的工具
 */
public class AppUtils {

    /**
     * The one loading dialog the show methods track; it keeps a reference to a dialog bound to the
     * Activity it was created for until dismissLoadingDialog or a later show call replaces it.
     */
    public static Dialog loadingDialog;
    /**
     * Process-wide subscription container returned by getDisposables; being static, it is shared
     * by every caller and lives as long as the process.
     */
    public static CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 拨打电话
     */
    public static boolean callPhone(final Activity activity, final String phone) {
        // A null or empty number is rejected before any permission prompt, and this is the only
        // case that returns false.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTransientToast(activity, "电话号码不能为空!", Toast.LENGTH_SHORT);
            return false;
        }
        // The true returned below only means the request was started. The permission answer
        // arrives later in the subscriber, and the ACTION_CALL intent is sent only if it was
        // granted; otherwise nothing happens.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        activity.startActivity(intent);
                    }
                });
        return true;

    }

    /**
     * 生成orgId和substationId的标签
     */
    public static Set<String> buildTags(String orgId, String substationId) {

        // Joining and then splitting lets an orgId that already holds commas become several tags,
        // and the LinkedHashSet keeps their order and drops repeats. For example, orgId "12,34"
        // and substationId "5" give {"12", "34", "substation_5"}, and a null orgId yields the tag
        // "null".
        String content = orgId + ",substation_" + substationId;
        String[] contentArray = content.split(",");
        Set<String> tags = new LinkedHashSet<>();
        for (String item : contentArray) {
            tags.add(item);
        }

        return tags;
    }

    /**
     * 生成orgId和substationId的标签
     */
    public static String buildBusinessTag(Activity activity, String orgId, String substationId) {

        // Unlike buildTags, this prefixes the org id with business_ and returns one comma-joined
        // string, e.g. "business_12,substation_5".
        return "business_" + orgId + ",substation_" + substationId;
    }

    /**
     * 生成用户类型的标签
     */
    public static String buildUserTypeTag(String usertype) {

        return "usertype_" + usertype;
    }

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermission(final Activity context, final String permission, final PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(context);
        // requestEach reports the permission together with its state. If it was granted, the
        // callback runs. On a plain denial, where the rationale may still be shown, this method
        // calls itself again, so the prompt repeats until the user grants or refuses for good. A
        // permanent refusal only shows a hint to open settings.
        rxPermissions.requestEach(permission).subscribe(e -> {
            if (e.granted) {
                callback.onGranted();
            } else if (e.shouldShowRequestPermissionRationale) {
                requestPermission(context, permission, callback);
            } else {
                ToastUtil.showHintToast(context, "请到设置中开启相应权限");
            }
        });
    }

    public static boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        // FEATURE_CAMERA means a camera facing away from the screen, so a device with only a front
        // camera reports false.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static String getAppVersionName(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure, such as the package not being found, falls back to the fixed "1.0.0".
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
        }
        return "1.0.0";
    }

    /**
     * 显示加载框
     *
     * @param activity
     */
    public static void showLoadingDialog(Activity activity) {
        // Only a dialog that is still showing is dismissed here; one already hidden is simply
        // replaced in the field.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = createLoadingDialog(activity, "拼命加载中•••");
    }
    /**
     * 显示加载框带文本
     *
     * @param activity
     * @param msg
     */
    public static void showLoadingDialogWithText(Activity activity, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = createLoadingDialog(activity, msg);
    }

    public static void dismissLoadingDialog() {
        // Calling it when no dialog is stored does nothing beyond leaving the field null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        } else {
            loadingDialog = null;
        }
    }

    /**
     * The returned dialog is not stored in the static field, because the local below shadows it.
     * The show methods assign it themselves, so direct callers have to keep it and dismiss it on
     * their own.
     */
    public static Dialog createLoadingDialog(final Activity activity, String msg) {
        // 加载布局
        View v = View.inflate(activity,R.layout.loading_dialog,null);
        // 加载布局的根视图
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        // 加载动画的ImageView
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.loading);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        spaceshipImage.setImageResource(R.drawable.progress_round);
        // The cast requires progress_round to be an animation-list drawable, and its frames only
        // run after start().
        AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage.getDrawable();
        spaceshipAnimation.start();
        // 提示语句
        tipTextView.setText(msg); // 设置加载信息
        Dialog loadingDialog = new Dialog(activity, R.style.loading_dialog); // 创建自定义样式dialog
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back key may cancel the dialog, but touches outside it may not.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));//设置布局

        // activity 已结束时不显示
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
        // The dialog is returned even when the activity was finishing and it was never shown.
        return loadingDialog;
    }

    /**
     * 显示加载框
     *
     * @param activity
     * @param msg
     * @param cancelable
     */
    public static void showCancelableLoadingDialog(final Activity activity, final String msg, boolean cancelable) {
        logLongString("=*****************打开2***********************************=="+loadingDialog+"===activity=="+activity);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = createLoadingDialog(activity, msg);
        if (cancelable)
            loadingDialog.dismiss();
        else
            loadingDialog.setCancelable(cancelable);
        loadingDialog.cancel();
        if (!activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 判断当前是否是纯数字组合
     */
    public static boolean isNumeric(String string) {
        Pattern pattern = null;
        if (!TextUtils.isEmpty(string))
            pattern = Pattern.compile("\\d*");
        // A null or empty string gives false. Otherwise the whole string must be digits 0-9, since
        // Java's \d is ASCII without the Unicode flag; e.g. "0123" is true, while "12a" and "-1"
        // are false.
        return pattern != null && pattern.matcher(string).matches();
    }
    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public static String getLocalIpAddress() {
        try {
            // Walks every interface and every address in enumeration order and returns the first
            // IPv4 address that is not loopback. With no such address, or on SocketException, it
            // returns an empty string.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("feige", "获取本地ip地址失败");
            ex.printStackTrace();
        }
        return "";
    }

    public static String getDeviceIdFromApp() {
        // Uses the application context, so it can be called without an Activity.
        return getDeviceId(LYQApplication.getAppContext());
    }


    public static String getDeviceId(Context context) {
        // Without READ_PHONE_STATE the id is the empty string rather than an exception.
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
            return "";
        }
        final TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null from the telephony or settings call into the text "null", so
        // each part always has a hashCode.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The UUID depends only on the three strings. The ANDROID_ID hash fills the high 64 bits,
        // and the low 64 bits are the device-id hash shifted left 32, OR-ed with the SIM serial
        // hash. The same device state therefore gives the same string on every call.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }

    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;   //获取手机型号
        return model;
    }

    public static void logLongString(String value) {
        int index = 0;
        int maxLength = 500;
        String sub;
        // Slices value into 500-character pieces. For 1200 characters, index runs 0 to 2, giving
        // 0-500, 500-1000 and 1000-1200. A length that is an exact multiple of 500 ends with one
        // empty slice.
        while (index <= value.length() / maxLength) {
            if ((index + 1) * maxLength > value.length()) {
                sub = value.substring(index * maxLength, value.length());
            } else {
                sub = value.substring(index * maxLength, (index + 1) * maxLength);
            }
            index++;
        }
    }
}
