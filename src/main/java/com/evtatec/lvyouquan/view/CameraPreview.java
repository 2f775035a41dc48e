/*
 * Shows a live camera preview, takes a photo of an identity card or passport after focusing, and
 * uploads it as an encoded string through Volley. surfaceCreated asks for the CAMERA permission
 * with RxPermissions and, once it is granted, opens the camera, attaches it to the holder and sets
 * the picture size. surfaceChanged repeats the attach and starts a focus, and surfaceDestroyed
 * releases the camera. restartAutoFocus leads to a capture through autoFocusCallback and
 * capturePhoto, and jpegCallback picks the ID card or passport upload from a stored status value.
 * A successful reply is kept in responseJson, which openVerifiedActivity parses to open the
 * matching detail screen for a result.
 */
package com.evtatec.lvyouquan.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.activity.IdentityCardActivity;
import com.evtatec.lvyouquan.activity.IdentityPassPortActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.UploadIDCard;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.MyOrientationDetector;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 照相的帮助类
 */

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private String logTag = "CameraPreview";

    private Context context;
    private Camera camera = null;
    private SurfaceHolder surfaceHolder;
    /**
     * Read once in the constructor from the package manager. It gates triggerAutoFocus and decides
     * whether a failed focus still captures in autoFocusCallback.
     */
    private Boolean autoFocusSupported = false;
    /**
     * Replaced with a new detector on each capturePhoto call; only its orientation reading is
     * used.
     */
    MyOrientationDetector orientationDetector;

    /**
     * Largest picture size chosen so far by configureCamera. Starting at 0 lets any allowed size
     * win the first comparison, and because it is never reset, later configureCamera calls can
     * only keep or raise it.
     */
    int pictureWidth = 0;
    int pictureHeight = 0;
    /**
     * Raw text of the latest upload reply, written by both response listeners;
     * openVerifiedActivity parses this field instead of taking a parameter.
     */
    private String responseJson;

    /**
     * Sent as PictureType; jpegCallback sets "3" before an ID card upload and "4" before a
     * passport upload.
     */
    private String pictureType = "3";

    private SizeComparator sizeComparator = new SizeComparator();


    public CameraPreview(Context context) {
        super(context);
        this.context = context;
        autoFocusSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
// 取得SurfaceHolder并赋予CameraPreview监听其变化
        surfaceHolder = this.getHolder();
        // Devices before Honeycomb need the push-buffers type for a camera preview surface; later
        // releases set it on their own.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Surface callbacks drive the camera's life cycle: created opens it, changed restarts the
        // preview, destroyed releases it.
        surfaceHolder.addCallback(this);
    }

    /**
     * 构建上传的请求参数
     */
    private Map<String, Object> buildUploadParams(Context context, String fileStreamData, String pictureType) {
        // context must be an Activity for the casts. Both logoff branches add the common params,
        // the image and the picture type, and "1" also adds mobile type 2, app version, device id
        // and client source "0". An empty or other logoff value returns an empty map, so the
        // request body is {}.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppPreferences.getLogoff((Activity) context))) {
            if (AppPreferences.getLogoff((Activity) context).equals("0")) {
                ApiParamUtil.fillCommonParams(paramsMap, context);
                paramsMap.put("FileStreamData", fileStreamData);
                paramsMap.put("PictureType", pictureType);
            } else if (AppPreferences.getLogoff((Activity) context).equals("1")) {
                ApiParamUtil.fillCommonParams(paramsMap, context);
                paramsMap.put("FileStreamData", fileStreamData);
                paramsMap.put("PictureType", pictureType);
                paramsMap.put("MobileType", 2);
                paramsMap.put("MobileVersion", AppUtils.getAppVersionName(context));
                paramsMap.put("MobileID", AppUtils.getDeviceId(context));
                paramsMap.put("ClientSource", "0");

            }
        }
        return paramsMap;
    }


    /**
     * 获取屏幕尺寸.
     */
    public static Point getScreenSize(Context context) {
        // widthPixels and heightPixels follow the current orientation, so the two values swap when
        // the screen rotates.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    public static float getScreenRatio(Context context) {
        Point screenSize = getScreenSize(context);
        // Height over width: a 1080x1920 portrait screen gives 1920/1080 ≈ 1.78. Casting to float
        // avoids integer division, which would give 1.
        return (float) screenSize.y / (float) screenSize.x;
    }

    @SuppressLint("NewApi")
    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();

        // 选出不超过500万像素的最大图片尺寸
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // With one or no supported size the loop is skipped. Otherwise it keeps the largest width
        // times height not above 5,000,000: sizes 4000x3000 (12,000,000), 2592x1944 (5,038,848)
        // and 2560x1920 (4,915,200) give 2560x1920.
        if (pictureSizes.size() > 1) {
            for (Camera.Size size : pictureSizes) {
                int width = size.width;
                int height = size.height;

                if ((width * height) > (pictureWidth * pictureHeight) && (width * height) <= (5000000)) {
                    pictureWidth = width;
                    pictureHeight = height;
                }
            }
        }

        // If no size qualifies, the camera keeps its default picture size.
        if (pictureWidth > 0 && pictureHeight > 0) {
            parameters.setPictureSize(pictureWidth, pictureHeight);
        }

        // jpeg compress
        parameters.setJpegQuality(100);

        camera.setParameters(parameters);
        // Face detection starts only when the hardware can detect at least one face, after the
        // parameters are applied. Any error from it is ignored so the preview keeps running.
        if (parameters.getMaxNumDetectedFaces() > 0) {
            try {
                camera.startFaceDetection();
            } catch (Exception e) {
            }
        }
    }

    //自定义监听  处理拍照的逻辑
    private void capturePhoto() {
        //这个监听 监听点保存当前的角度，获取当前角度
        orientationDetector = new MyOrientationDetector(context);
        //如果相机不为空
        if (camera != null) {
            // Angle ranges pick the JPEG rotation: 45–134 gives 180, 135–224 gives 270 and 225–314
            // gives 0. Anything else, including below 45 or from 315 up, keeps 90. For example,
            // 100 gives 180.
            int angle = orientationDetector.getOrientation();
            Camera.Parameters params = camera.getParameters();
            //照片的角度要随着手机角度的变化而变化
            params.setRotation(90);

            params.set("rotation", 90);

            if (angle >= 45 && angle < 135) {
                // 设置进去 角度会跟着你的角度变化而变化
                params.setRotation(180);
                params.set("rotation", 180); // 设置图片旋转角度
            }
            if (angle >= 135 && angle < 225) {
                params.setRotation(270);
                params.set("rotation", 270); // 设置图片旋转角度
            }
            if (angle >= 225 && angle < 315) {
                params.setRotation(0);
                params.set("rotation", 0); // 设置图片旋转角度
            }


            chooseBestSize(camera.getParameters().getSupportedPictureSizes(), getScreenRatio(context), 800);
            //关闭闪光灯
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

            // takePicture needs a running preview, so the preview is started before the new
            // parameters are applied and the shot is taken.
            camera.startPreview();
            camera.setParameters(params);
            //回调照相回调
            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        public void onShutter() {
        }
    };

    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };


    /**
     * Parses responseJson, then round-trips its CredentialsPicRecord field through Gson to get a
     * typed record; a null field yields null and nothing starts. Record type "1" opens
     * IdentityCardActivity with request code 3 and "2" opens IdentityPassPortActivity with code 4,
     * both carrying the record and isflag=true. Other types start nothing. The dialog is closed
     * and the success toast shown before parsing.
     */
    private void openVerifiedActivity() {

        AppUtils.dismissLoadingDialog();
        ToastUtil.showTransientToast(context, "上传成功", Toast.LENGTH_SHORT);
        UploadIDCard requestVO = ApiParamUtil.createGson().fromJson(responseJson, UploadIDCard.class);

        String json = ApiParamUtil.createGson().toJson(requestVO.CredentialsPicRecord);
        CredentialsPicRecord credentialsPicRecord = ApiParamUtil.createGson().fromJson(json, CredentialsPicRecord.class);

        if (credentialsPicRecord != null && !credentialsPicRecord.equals("")) {

            if (credentialsPicRecord.getRecordType().equals("1")) {
                Intent intent = new Intent(context, IdentityCardActivity.class);
                intent.putExtra("CredentialsPicRecord", credentialsPicRecord);
                intent.putExtra("isflag", true);

                ((Activity) context).startActivityForResult(intent, 3);
            } else if (credentialsPicRecord.getRecordType().equals("2")) {
                Intent intent = new Intent(context, IdentityPassPortActivity.class);
                intent.putExtra("CredentialsPicRecord", credentialsPicRecord);
                intent.putExtra("isflag", true);

                ((Activity) context).startActivityForResult(intent, 4);
            }
        }

    }


    //照相成功后回调
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

        // Decodes the JPEG, then reads the status preference. "0" uploads it as an ID card with
        // type "3" and "1" as a passport with type "4", each behind a loading dialog; an empty or
        // other status uploads nothing.
        public void onPictureTaken(byte[] data, Camera camera) {
            //图片
            Bitmap bitmap = null;
            bitmap = ImageUtil.decodeBitmapBytes(data);

            if (!TextUtils.isEmpty(AppPreferences.getStatus((Activity) context))) {
                if (AppPreferences.getStatus((Activity) context).equals("0")) {
                    pictureType = "3";
                    AppUtils.showLoadingDialogWithText((Activity) context, "正在加载中");
                    uploadIdCard(ImageUtil.encodeBitmap(bitmap));
                } else if (AppPreferences.getStatus((Activity) context).equals("1")) {
                    pictureType = "4";
                    AppUtils.showLoadingDialogWithText((Activity) context, "正在加载中");
                    uploadPassport(ImageUtil.encodeBitmap(bitmap));
                }
            }


            // Preview stops after a picture is taken, so it is restarted here whether or not an
            // upload was sent.
            CameraPreview.this.camera.startPreview();
        }
    };

    /**
     * Shared by both uploads: a network error closes the loading dialog and shows a failure toast.
     */
    private Response.ErrorListener uploadErrorListener = error -> showUploadFailure();

    /**
     * Closes the loading dialog and toasts 服务器访问失败, for a network error or an unreadable
     * passport reply.
     */
    private void showUploadFailure() {
        AppUtils.dismissLoadingDialog();
        ToastUtil.showTransientToast(context, "服务器访问失败", Toast.LENGTH_SHORT);
    }

    /**
     * Builds its parameters inline instead of using buildUploadParams, so with logoff "1" it
     * leaves out the common params. It posts to /File/UploadIDCard. IsSuccess "1" opens the
     * verified screen; any other value toasts ErrorMsg, closes the dialog and finishes the hosting
     * Activity.
     */
    public void uploadIdCard(String fileStreamData) {

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppPreferences.getLogoff((Activity) context))) {
            if (AppPreferences.getLogoff((Activity) context).equals("0")) {
                ApiParamUtil.fillCommonParams(paramsMap, context);
                paramsMap.put("FileStreamData", fileStreamData);
                paramsMap.put("PictureType", pictureType);
            } else if (AppPreferences.getLogoff((Activity) context).equals("1")) {
                paramsMap.put("FileStreamData", fileStreamData);
                paramsMap.put("PictureType", pictureType);
                paramsMap.put("MobileType", 2);
                paramsMap.put("MobileVersion", AppUtils.getAppVersionName(context));
                paramsMap.put("MobileID", AppUtils.getDeviceId(context));
                paramsMap.put("ClientSource", "0");
            }
        }

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.baseUrl + "/File/UploadIDCard",
                new JSONObject(paramsMap),
                new com.android.volley.Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        // Stored before checking success because openVerifiedActivity reads it
                        // from the field.
                        responseJson = response.toString();
                        try {
                            // A missing "IsSuccess" or "ErrorMsg" key throws JSONException. The
                            // exception is logged and the loading dialog closed.
                            if (response.getString("IsSuccess").equals("1")) {
                                openVerifiedActivity();
                            } else {
                                ToastUtil.showTransientToast(context, response.getString("ErrorMsg"), Toast.LENGTH_LONG);
                                AppUtils.dismissLoadingDialog();
                                ((Activity) context).finish();
                            }

                        } catch (JSONException e) {
                            AppUtils.dismissLoadingDialog();
                            e.printStackTrace();
                        }

                    }

                }, uploadErrorListener);

        // Queued on the application-wide Volley queue; the listeners run on the main thread when
        // the reply arrives.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Same flow as uploadIdCard against /File/UploadPassport, with parameters from
     * buildUploadParams. ErrorMsg is read before IsSuccess is tested, so a reply without an
     * ErrorMsg key lands in the catch even when it reports success. A parse failure shows the
     * failure toast, and an empty IsSuccess takes neither branch.
     */
    public void uploadPassport(String fileStreamData) {

        String url = ApiUrls.baseUrl + "/File/UploadPassport";
        Map<String, Object> paramsMap = buildUploadParams(context, fileStreamData, pictureType);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(paramsMap),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        responseJson = response.toString();
                        LogUtil2.log(responseJson);
                        JSONObject object = null;
                        String errorMsg = null;
                        String isSuccess = null;
                        if (!TextUtils.isEmpty(responseJson)) {
                            try {
                                object = new JSONObject(responseJson);

                                isSuccess = object.getString("IsSuccess");
                                errorMsg = object.getString("ErrorMsg");
                                if (!TextUtils.isEmpty(isSuccess)) {
                                    if (isSuccess.equals("1")) {
                                        openVerifiedActivity();
                                    } else {
                                        ToastUtil.showTransientToast(context, errorMsg, Toast.LENGTH_LONG);
                                        AppUtils.dismissLoadingDialog();
                                        ((Activity) context).finish();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showUploadFailure();
                            }
                        }

                    }
                }, uploadErrorListener);
        LYQApplication.getInstance().

                getRequestQueue().

                add(request);

    }

    /**
     * Sorts sizes in place by ascending width, then scans from index 2 for the last index whose
     * width exceeds the one before it. Widths 320, 640, 640, 1280 give index 3; widths 320, 640,
     * 640 give 0, and index 1 is never chosen. An empty list throws at get(0).
     */
    public Camera.Size chooseBestSize(List<Camera.Size> sizes, float screenRatio, int desiredWidth) {
        int bestIndex = 0;
        Collections.sort(sizes, sizeComparator);
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.size() > 1 && i > 1) {
                if (sizes.get(i).width > sizes.get(i - 1).width) {
                    bestIndex = i;
                }
            }
        }

        if (bestIndex == sizes.size()) {
            bestIndex = 0;
        }

        return sizes.get(bestIndex);
    }

    // 自定义size comparator 比较Width大小
    public class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size left, Camera.Size right) {

            // Compares only widths and returns -1, 0 or 1. Collections.sort is stable, so sizes of
            // equal width keep their list order.
            return (left.width - right.width == 0 ? 0 : (left.width < right.width ? -1 : 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Focus on touch
        try {
            // Any touch asks for focus, and errors such as a null camera are swallowed. Returning
            // false leaves the event unconsumed, so this view receives no later events of the
            // gesture.
            triggerAutoFocus();
        } catch (Exception e2) {
        }
        return false;
    }

    /**
     * This focus result is ignored and takes no photo; only restartAutoFocus's callback leads to a
     * capture.
     */
    public void triggerAutoFocus() {
        if (autoFocusSupported) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        // On success it captures. On failure it still captures when the device reports autofocus,
        // so a failed focus blocks capture only on devices without that feature. cancelAutoFocus
        // follows capturePhoto's takePicture request.
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                capturePhoto();

                CameraPreview.this.camera.cancelAutoFocus();
            } else {
                if (autoFocusSupported) {
                    capturePhoto();
                    CameraPreview.this.camera.cancelAutoFocus();
                }
            }

        }
    };

    //surfaceview改变的时候调用
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // The permission callback opens the camera asynchronously, so the camera may still be null
        // here. The exception that causes is swallowed; the callback then starts and configures the
        // preview itself.
        if (surfaceHolder.getSurface() == null) {
            // SurfaceView不存在，跳过
            return;
        }

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            configureCamera();

            triggerAutoFocus();

        } catch (Exception e) {
        }
    }

    //surfaceview创建的时候调用
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        //检测用户权限回调

        new RxPermissions((Activity) getContext())
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean grant) {
                        if (grant) {
                            if (camera == null) {
                                // The camera is opened only when none is held, and its preview is
                                // turned 90 degrees for a portrait screen.
                                camera = CameraHelper.openCamera(context);
                                if (camera != null) {
                                    camera.setDisplayOrientation(90);
                                }
                            }
                            try {
                                if (camera != null) {
                                    if (holder.getSurface() == null) {
                                        // SurfaceView不存在，跳过

                                    } else {
                                        try {
                                            camera.setPreviewDisplay(holder);
                                            camera.startPreview();
                                            configureCamera();
                                        } catch (Exception e) {
                                            // A setup failure is reported as a blocked camera
                                            // permission; the camera is released and cleared so
                                            // the next surfaceCreated opens a fresh one.
                                            ToastUtil.showTransientToast(context, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                                            if (camera != null) {
                                                camera.release();
                                                camera = null;
                                            }
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                if (camera != null) {
                                    camera.release();
                                    camera = null;
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    //surfaceview销毁的时候调用
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A null camera throws inside the try and is ignored. Clearing the field lets
        // surfaceCreated reopen the camera when the surface returns.
        try {
            camera.stopPreview();
            camera.release();
            camera = null;
        } catch (Exception e) {
        }
    }


    /**
     * Starts a photo: any running focus is cancelled, then a new one runs with autoFocusCallback,
     * which captures. Does nothing while no camera is open.
     */
    public void restartAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
            camera.autoFocus(autoFocusCallback);
        }
    }
}
