/*
 * Turns an uncaught exception into a crash report, saves it as a file on external storage, sends
 * the same text to a server and then ends the process. uncaughtException calls handleException,
 * which builds the stack trace text in saveStackTrace. writeLogToFile adds device details from
 * collectDeviceInfo, writes the file and only then queues uploadCrashLog, whose reply arrives in
 * onTaskResponse. Failures while saving are logged and swallowed, so the process is still killed
 * afterwards.
 */
package com.evtatec.lvyouquan.error;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.FileHelper;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc: 统计异常日志输出到sd卡上，然后再上传到服务端，问题分析有据可依
 */
public class CrashHandler implements
        Thread.UncaughtExceptionHandler,
        TaskResponseListener.ResponseCallback {
    /**
     * Captured in the constructor, so it holds whichever handler was installed before this object
     * is registered; it runs only when handleException returns false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Evaluated once at class load and used as a directory holding one file per crash, not as a
     * single file.
     */
    public static final String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "lvyouquan.txt";
    private Context context;

    public CrashHandler(Context context) {
        // Holding the application context keeps no activity alive through this handler.
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 保存错误信息
     */
    private void saveStackTrace(Throwable ex) {
        LogUtil2.log("writerCrashLogToFile");

        try {
            StringBuffer sb = new StringBuffer();

            Writer writer = new StringWriter(); // 错误信息
            PrintWriter pWriter = new PrintWriter(writer);
            ex.printStackTrace(pWriter);

            // 循环着把所有的异常信息写入写入pWriter中
            Throwable cause = ex.getCause();
            // Each cause is printed again as its own trace after the top-level one.
            while (cause != null) {
                cause.printStackTrace(pWriter);
                cause = cause.getCause();
            }
            pWriter.flush();
            pWriter.close();
            String error = writer.toString(); // 转化成String格式
            error = sb.append("Exception:+\n").append(error).toString();
            writeLogToFile(error);
        }
        catch (Exception e) {
            // A failure while formatting stops here and never leaves the crash handler.
            Log.e("CrashHandler", "writerToFile" + e.getMessage());
        }

    }


    /**
     * 保存到sd卡本地文件
     */
    private void writeLogToFile(String causeLog) {
        LogUtil2.log("writerToFile");

        String fullLog = collectDeviceInfo(context) + causeLog;
        try {
            String tag = "" + System.currentTimeMillis();
            //文件名称时间+类型
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

            // The millisecond suffix stops two crashes in the same second from sharing a file
            // name.
            String fileName = "crash-" + simpleDateFormat.format(new Date()) + "-" + tag + ".log";

            File file = new File(logFilePath);
            // mkdirs creates the directory on first use.
            if (!file.exists()) {
                file.mkdirs();
            }
            File logFile = new File(file.getAbsolutePath() + File.separator + fileName);
            if(!logFile.exists())
            {
                logFile.createNewFile();
            }

            FileWriter fw = new FileWriter(logFile);
            BufferedWriter bw = new BufferedWriter(fw);

            try {
                bw.write(fullLog);
                bw.flush();
            }
            finally {
                bw.close();
            }

            // Reached only after the write succeeded; a storage error jumps to the catch, and
            // nothing is uploaded.
            uploadCrashLog(fullLog);

        }
        catch (Exception e) {
            Log.e("CrashHandler", "writerToFile - " + e.getMessage());
        }
    }

    /**
     * 收集程序崩溃的设备信息
     */
    private String collectDeviceInfo(Context ctx) {

        // Insertion order is kept, so the report lists time, version and device fields in the
        // order they were added.
        final Map<String, String> infos = new LinkedHashMap<String, String>();
        final long timestamp = System.currentTimeMillis();
        final String time = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(timestamp));

        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Every field, the crash time included, is added inside this check, so a null
            // PackageInfo or a failed lookup yields an empty header.
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("crashTime", time); //记录崩溃发生时间

                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);

                // 获取系统的信息 Build类 把系统里面的一些属性的名字和值 保存在一个集合里面
                infos.put("android版本号", Build.VERSION.RELEASE);
                infos.put("android版本号API", Build.VERSION.SDK_INT + "");
                //厂商
                infos.put("手机制造商", android.os.Build.MANUFACTURER);
                infos.put("手机品牌", android.os.Build.BRAND);
                infos.put("手机型号", android.os.Build.MODEL);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occurred when collect package info", e);
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry becomes one key=value line, for example versionCode=12.
            sb.append(key).append("=").append(value).append("\n");
        }

        return sb.toString();
    }


    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(Throwable ex) {
        // Only a null throwable returns false and lets the default handler run.
        if (ex == null) {
            return false;
        }

        try {
            saveStackTrace(ex); // 保存错误报告文件
            // Starts a thread with its own Looper that keeps looping until the process ends.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Looper.loop();
                }
            }.start();

        }
        catch (Exception e) {
            Log.e("CrashHandler", "handleException - " + e.getMessage());
        }

        // Returns true even if saving failed, because saveStackTrace swallows its own errors.
        return true;
    }

    /**
     * 此方法专门用于捕获导致崩溃的异常
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        //如果开发者不做处理，就用系统默认的 返回true表示开发者已经自行处理了异常
        if (!handleException(e) && defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
        else {
            // Also reached when the throwable is null but no default handler was captured.
            File file = new File(logFilePath);
            // Prunes files under the crash directory through FileHelper, passing 30.
            FileHelper.deleteOldLogs(file, 30);
            // Sleep一会后结束程序
            try {
                // The upload is only queued, so it has about two seconds to go out before the
                // process is killed.
                Thread.sleep(2000);
            }
            catch (InterruptedException ex) {
                Log.e("LogCat", "error : ", ex);
            }
            AppManager.getInstance().finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    private void uploadCrashLog(String logContent) {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, context);
        // The full report, device header included, is sent under this key next to the common
        // parameters.
        params.put("LogContent", logContent);

        JSONObject object = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.crashLogUrl + "\nparams = " + object);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.crashLogUrl, object,
            new TaskResponseListener(this, "TASK_NAME_UPLOAD_CRASH_LOG"));

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject object) {
        String result = object.toString();
        LogUtil2.log("result = " + result);
        BaseBean bean = ApiParamUtil.parseBaseBean(result);
        // A successful reply is only logged; a failed one is logged and shown as a toast through
        // the application context, if the process is still alive.
        if (bean.isSuccess()) {
            LogUtil2.log("上传成功");
        }
        else {
            LogUtil2.logError(bean);
            ToastUtil.showErrorToast(context, bean);
        }
    }

}
