/*
 * Collects a new user's name, position, mobile number and optional head picture, saves them to the
 * server, then binds the account and logs in. A picture comes from the camera or the gallery and
 * goes through an external crop screen. The cropped file is decoded and uploaded, and the returned
 * URL is kept in headUrl for the later save. Tapping the bind button validates the fields and
 * calls saveUser, whose DistributionID feeds requestBindSkb. A successful bind stores the login
 * result in preferences and posts message 2 to handler, which opens MainActivity and finishes the
 * activities.
 */
package com.evtatec.lvyouquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RoundImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加用户
 */
public class NewAddUserActivity extends BaseActivity {

    // 请求码
    private static final int PHOTOZOOM = 1;
    /**
     * onActivityResult dispatches on these codes: PHOTOZOOM marks the camera capture, PHOTORESOULT
     * the gallery pick, CROP_CAMERA the crop screen and CHECK the return from the app settings
     * screen.
     */
    private static final int PHOTORESOULT = 2;
    private static final int CROP_CAMERA = 3;
    private static final int CHECK = 4;

    /**
     * The order matters, because dialogClickListener treats index 0 as the camera and index 1 as
     * the gallery.
     */
    private String[] items = new String[] {"拍照", "相册"};

    /**
     * headUrl stays null until uploadPicture succeeds. businessId, topText and isHidden are read
     * from the launching intent in onCreate. loginType keeps "2" and is passed unchanged to the
     * bind request.
     */
    private String headUrl, businessId, topText, loginType = "2", isHidden;

    /**
     * Written by the bind response listener before message 2 is sent, and read afterwards by
     * handler and PostLoginTask.
     */
    private LoginResult loginResult;
    /**
     * Set by cropImage; the CROP_CAMERA branch reads the cropped picture back from this location.
     */
    private Uri cropUri;
    private RoundImageView loadPicImage;
    private TextView loadPicText;

    private EditText nameEdit, positionEdit, mobileEdit;

    /**
     * Serves the two views registered in initViews. The picture area opens the camera/gallery
     * chooser, and the bind button validates input before starting the save-then-bind chain.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.choose_user_imageview://选择上传照片 
            	{
            		final android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(NewAddUserActivity.this);
                    builder.setCancelable(true);
                    builder.setTitle("上传照片");
                    builder.setItems(items, dialogClickListener);
                    final Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
            	}
                break;
            case R.id.open_shoukebao1: //绑定
                {
                    String nameInfo = nameEdit.getText().toString();
                    String positionInfo = positionEdit.getText().toString();
                    String mobileInfo = mobileEdit.getText().toString();
                    // The checks run in order and stop at the first failure, so only one toast
                    // shows; an empty name, for example, hides any problem with the mobile number.
                    if (TextUtils.isEmpty(nameInfo)) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "姓名不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(positionInfo)) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "职位不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(mobileInfo)) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Only the length is checked: "1380013800" (10 characters) is rejected, while
                    // any 11 characters pass.
                    if (mobileInfo.length() != 11) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "号码格式不正确", Toast.LENGTH_SHORT);
                        return;
                    }

                    // saveUser's failure paths dismiss this dialog; on success it is shown again
                    // for the bind request and dismissed when that request answers.
                    AppUtils.showLoadingDialog(NewAddUserActivity.this);
                    saveUser(headUrl, nameInfo, positionInfo, mobileInfo, businessId);
                }
                break;
            default:
                break;
            }

        }
    };


    /**
     * 绑定收客宝账号
     */
    private void bindAccount(String loginType, String distributionID, String businessId) {
        // requestBindSkb only queues the request, so the value assigned here is what loginResult
        // held at call time. The response listener writes the new result into the field later.
        loginResult = requestBindSkb(AppPreferences.getAppUserId(NewAddUserActivity.this), businessId, distributionID, loginType);
    }

    /**
     * The result is "IMG_" plus an eight-digit date, an underscore, a six-digit time and ".jpg",
     * taken from the device clock. The quotes keep IMG as literal text rather than pattern
     * letters.
     */
    private String createImageFileName() {

        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(   
                "'IMG'_yyyyMMdd_HHmmss");  
           
        return simpleDateFormat.format(now) +".jpg";   
    }

    private void initViews() {

        RelativeLayout choseImageView = (RelativeLayout) findViewById(R.id.choose_user_imageview);
        nameEdit = (EditText) findViewById(R.id.new_add_user_name);
        positionEdit = (EditText) findViewById(R.id.new_add_user_positon);
        mobileEdit = (EditText) findViewById(R.id.new_user_mobile);

        TextView go = (TextView) findViewById(R.id.open_shoukebao1);
        choseImageView.setOnClickListener(viewClickListener);
        go.setOnClickListener(viewClickListener);

        // An IsHidden value of "1" disables the bind button and shows the gray background. Any
        // other value, including a missing extra (null), leaves it enabled with the blue one.
        boolean isEnabled = !TextUtils.equals("1", isHidden);
        go.setEnabled(isEnabled);
        go.setBackgroundResource(!isEnabled ? R.drawable.shape_gray_bg_with_corner
                : R.drawable.shape_blue_bg_with_corner);

        loadPicText = (TextView) findViewById(R.id.load_pic_text);
        loadPicImage = (RoundImageView) findViewById(R.id.load_pic_img);

        TextView tipsTextView = (TextView) findViewById(R.id.top_tv);//收客宝提示文字
        View tipsLayout = findViewById(R.id.top_layout);//收客宝提示布局
        // With no TopText extra (null or empty) the whole tips layout is hidden; otherwise only
        // the text is filled in.
        if(TextUtils.isEmpty(topText)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsTextView.setText(topText);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                AppUtils.dismissLoadingDialog();

                if (loginResult != null && !loginResult.equals("")
                        && !TextUtils.isEmpty(loginResult.getIsSuccess())) {
                    // On "1" the post-login tag tasks are started and MainActivity is launched
                    // before finish and AppManager's finishAll run. Any other value shows the
                    // server's ErrorMsg.
                    if (loginResult.getIsSuccess().equals("1")) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "登录成功", Toast.LENGTH_SHORT);

                        Intent intent = new Intent(NewAddUserActivity.this, MainActivity.class);
                        new PostLoginTask().execute();
                        new UserTagTask("appuser_" + loginResult.getAppUserID(), "appuser").execute();
                        startActivity(intent);
                        finish();
                        AppManager.getInstance().finishAll();
                    } else {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, loginResult.ErrorMsg, Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    };

    
    /**
     * Sends AppUserID, BusinessID, DistributionID and LoginType, plus the common parameters from
     * ApiParamUtil, to Business/BindingSkb. The method returns right after queueing, so its return
     * value is loginResult as it stood before the response.
     */
    private LoginResult requestBindSkb(String appuserId, final  String businessID, String distributionID, String loginType) {
        String url = ApiUrls.BASE_URL + "Business/BindingSkb";
        Map<String, Object> map = new HashMap<String, Object>();

        ApiParamUtil.fillCommonParams(map, this);
        map.put("AppUserID", appuserId);
        map.put("BusinessID", businessID);
        map.put("DistributionID", distributionID);
        map.put("LoginType", loginType);
        JSONObject jsonObject = new JSONObject(map);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String json = response.toString();
                String subStr;
                try {
                    // getString throws JSONException when IsSuccess is missing. The catch only
                    // prints the trace, and the loading dialog has already been dismissed above.
                    subStr = response.getString("IsSuccess");
                    if (subStr.equals("1")) {
                        // The whole response is parsed into LoginResult and saved to preferences
                        // before message 2 is sent, so handler and PostLoginTask can read both the
                        // field and the stored copy.
                        loginResult = ApiParamUtil.createGson().fromJson(json, LoginResult.class);
                        AppPreferences.setIsOpenConsultantApp(NewAddUserActivity.this, loginResult.getIsOpenConsultantApp());
                        // Clearing comes before the new values are set, so the stored substation
                        // name and logoff state come from this response.
                        AppPreferences.clearSubsationName(NewAddUserActivity.this);
                        AppPreferences.clearLogoff(NewAddUserActivity.this);
                        AppPreferences.saveLoginResult(NewAddUserActivity.this, loginResult);
                        AppPreferences.setSubstation(NewAddUserActivity.this, loginResult.getSubstationId());
                        AppPreferences.setSubsationName(NewAddUserActivity.this, loginResult.getSubstationName());
                        AppPreferences.setPassword(NewAddUserActivity.this, loginResult.getEasemobPwd());

                        handler.sendMessage(handler.obtainMessage(2));
                    } else {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(NewAddUserActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // Sets a 10 s initial timeout and one retry. With multiplier 1.0, Volley grows the timeout
        // by itself for the retry: 10000 ms, then 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
        return loginResult;
    }

    /**
     * 保存用户信息
     */
    public void saveUser(final String headUrl, String name, String position, String mobile, final String businessId) {
        // Sends the entered details, the uploaded picture URL and device fields to SAVE_USER_URL.
        // MobileType goes as the number 2, while ClientSource goes as the string "0". On IsSuccess
        // "1" the returned DistributionID starts the bind step with the same businessId; otherwise
        // the server's ErrorMsg is shown.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("HeadUrl", headUrl);
        map.put("BusinessID", businessId);
        map.put("Name", name);
        map.put("Position", position);
        map.put("Mobile", mobile);
        map.put("MobileType", 2);
        map.put("MobileVersion",  AppUtils.getAppVersionName(this));
        map.put("MobileID", AppUtils.getDeviceId(this));
        map.put("ClientSource", "0");
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.SAVE_USER_URL, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String json = response.toString();
                            String subStr;
                            if (!TextUtils.isEmpty(json)) {
                                subStr = "json=" + json;
                                JSONObject object = new JSONObject(json);
                                subStr = object.getString("IsSuccess");
                                if (!TextUtils.isEmpty(subStr)) {
                                    if (subStr.equals("1")) {
                                        try {
                                            // A success reply without DistributionID throws here,
                                            // which skips both the toast and the bind step.
                                            String distributionID = object.getString("DistributionID");

                                            ToastUtil.showTransientToast(NewAddUserActivity.this, "保存成功", Toast.LENGTH_SHORT);

                                            /**
                                             * 调用绑定
                                             */
                                            AppUtils.showLoadingDialog(NewAddUserActivity.this);
                                            // The bind uses the field loginType and this request's
                                            // businessId, with the DistributionID just returned by
                                            // the save.
                                            bindAccount(loginType, distributionID, businessId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AppUtils.dismissLoadingDialog();
                                        ToastUtil.showTransientToast(NewAddUserActivity.this, object.getString("ErrorMsg"), Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
                        AppUtils.dismissLoadingDialog();
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 上传照片
     */
    public void uploadPicture(String fileStream) {
        // Sends the encoded cropped picture as FileStreamData with PictureType "1". A successful
        // reply's PicUrl becomes headUrl, which saveUser sends later. A failed upload leaves
        // headUrl unchanged, so saveUser sends the earlier URL, or null.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("FileStreamData", fileStream);
        map.put("PictureType", "1");
        map.put("MobileType", 2);
        map.put("MobileVersion", AppUtils.getAppVersionName(this));
        map.put("MobileID", AppUtils.getDeviceId(this));
        map.put("ClientSource", "0");

        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.UPLOAD_PICTURE_URL, jsonObject,
                new Response.Listener<JSONObject>() {


                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        String subStr = "json=" + json;
                        UploadPicture uploadPicture;
                        try {
                            subStr = response.getString("IsSuccess");
                            if (subStr.equals("1")) {
                                AppUtils.dismissLoadingDialog();
                                ToastUtil.showTransientToast(NewAddUserActivity.this, "上传成功", Toast.LENGTH_SHORT);
                                uploadPicture = ApiParamUtil.createGson().fromJson(json, UploadPicture.class);
                                headUrl = uploadPicture.PicUrl;
                            } else {
                                ToastUtil.showTransientToast(NewAddUserActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showTransientToast(NewAddUserActivity.this, "服务器访问失败", Toast.LENGTH_LONG);

                    }
                });

        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 裁剪图片
     * 
     * @param uri 图片URL
     */
    public void cropImage(Uri uri) {

        // Asks an external crop activity for a square 1:1 frame, scaled to a 300 x 300 JPEG, with
        // face detection turned off.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        // 开启剪裁功能
        cropIntent.putExtra("crop", true);
        cropIntent.putExtra("aspectX", 1);// 裁剪框比例
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);// 输出图片大小
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.putExtra("noFaceDetection", true);
        // The read grant lets the crop activity open content URIs, such as the FileProvider URI
        // built for camera photos on Android N and later.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Every crop goes to lyq/small.jpg on external storage and replaces the previous one; the
        // folder is created if missing.
        File vFile = new File(Environment.getExternalStorageDirectory(), "lyq/");
        if (!vFile.exists()) {
            vFile.mkdirs();
        }

        // Kept in a field, because the cropped bitmap only comes back through this file when
        // CROP_CAMERA is handled.
        cropUri = Uri.fromFile(new File(vFile, "small.jpg")); // 保存图片文件的路径
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(cropIntent, CROP_CAMERA);
    }

    /**
     * 调用此方法来响应Activity的启动结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        File file;
        Uri uriForFile = null;
        /** 根据requestCode来判断是哪个Activity的返回结果 */
        switch (requestCode) {
        // Gallery result: the picked image's URI goes straight to the crop screen. A cancelled
        // pick (no data, or not RESULT_OK) does nothing.
        case PHOTORESOULT://从相册返回，进行裁剪
            if (data != null && resultCode == RESULT_OK) {
                Uri uri = data.getData();
                cropImage(uri);
            }
            break;
        case CROP_CAMERA://裁剪完成
            // Crop result: the bitmap is decoded from cropUri, uploaded, and shown in place of the
            // placeholder text. If decoding yields null nothing changes, and an I/O error only
            // prints the trace.
            if (resultCode == RESULT_OK) {
                Bitmap photo = null;
                try {
                    if (cropUri != null) {
                        InputStream in = getContentResolver().openInputStream(cropUri);
                        try {
                            photo = BitmapFactory.decodeStream(in);
                        } finally {
                            // Closing in finally releases the stream even when decoding throws.
                            in.close();
                        }
                    }
                    if (photo != null) {
                        // The preview appears as soon as the upload is queued, before the server
                        // answers.
                        uploadPicture(ImageUtil.encodeBitmap(photo));
                        loadPicText.setVisibility(View.GONE);
                        loadPicImage.setVisibility(View.VISIBLE);
                        loadPicImage.setImageBitmap(photo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;
        /**
         * 从相机返回，进行裁剪
         */
        case PHOTOZOOM:
            // Camera result: the photo was written to the file passed as EXTRA_OUTPUT, so the URI
            // is rebuilt for that same bodoo/zhaopian.jpg. The path and the FileProvider authority
            // must stay identical to those in takePhoto.
            if (resultCode == RESULT_OK) {
                File bodoo = new File(Environment.getExternalStorageDirectory(), "bodoo/");
                file = new File(bodoo, "zhaopian.jpg");
                uriForFile = null;
                // On N and later a FileProvider content URI is used to hand the file to another
                // app; earlier versions use a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriForFile = FileProvider.getUriForFile(NewAddUserActivity.this, "com.evtatec.lvyouquan.fileProvider", file);
                    LogUtil2.log("OPPO 拍照测试 contenrUri = " + uriForFile);
                } else {
                    uriForFile = Uri.fromFile(file);
                    LogUtil2.log("OPPO 拍照测试 contenrUri = " + uriForFile);
                }
                if (uriForFile != null) {
                    LogUtil2.log("OPPO 拍照测试");
                    cropImage(uriForFile);
                }
            }
            break;
        case CHECK:
            // Back from the settings screen opened by the permission dialog. If storage permission
            // is still denied it is requested again, which leads back to
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(NewAddUserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage permission is requested up front; a denial is handled in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(NewAddUserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        setupPage(R.layout.new_add_user, "添加收客宝微店", 1);
        // The extras are read before initViews, because it uses isHidden and topText.
        businessId = getIntent().getStringExtra("BusinessID");
        topText = getIntent().getStringExtra("TopText");
        isHidden = getIntent().getStringExtra("IsHidden");

        initViews();
        File vFile = new File(Environment.getExternalStorageDirectory(), createImageFileName());
        ApiParamUtil.getHeaders(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the first result is checked, matching the single storage permission requested with
        // code 0. If the user can still be asked, the dialog explains and requests again;
        // otherwise it offers the app's settings page under CHECK. Cancel in either case closes
        // this activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                builder.setMessage("上传头像需要文件读写的权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(NewAddUserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }
                });
            } else {
                builder.setMessage("没有文件读写的权限，需要您手动打开");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, CHECK);
                        dialog.dismiss();
                    }
                });
            }
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    NewAddUserActivity.this.finish();
                }
            });
            builder.create();
            builder.show();
        }
    }

    /**
     * Started from PostLoginTask with a comma-separated tag string built by AppUtils, which the
     * constructor keeps in items.
     */
    static class TagSubscribeTask extends AsyncTask<Void, Void, String> {

        String items;

        public TagSubscribeTask(String businessTag) {
            items = businessTag;
            String[] list = businessTag.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            return "Fail";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Started by handler with "appuser_" plus the logged-in user's ID and the type "appuser".
     */
    static class UserTagTask extends AsyncTask<Void, Void, Boolean> {

        public UserTagTask(String businessTag, String type) {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
        }
    }

    /**
     * which is the index into items. The camera path first requests CAMERA through RxPermissions,
     * and only dismisses the dialog and opens the camera when that is granted, so a refusal leaves
     * the dialog open.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, final int which) {
            switch (which) {

            case 0: {
                final DialogInterface d = dialog;
                RxPermissions rxPermission = new RxPermissions(NewAddUserActivity.this);
                rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            d.dismiss();
                            takePhoto();
                        }
                    }
                });
            }
                break;
            case 1:
                dialog.dismiss();
                pickFromGallery();
                break;
            default:
                break;
            }
        }

        /**
        * 拍照
        */
        private void takePhoto() {
            // The photo is written to bodoo/zhaopian.jpg, replacing any earlier one;
            // onActivityResult rebuilds the URI for this exact file under PHOTOZOOM.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File vFile = new File(Environment.getExternalStorageDirectory(), "bodoo/");
            if (!vFile.exists()) {
                vFile.mkdirs();
            }
            File file = new File(vFile, "zhaopian.jpg");
            Uri uriForFile = null;
            // On N and later the camera app gets a FileProvider content URI with a grant flag;
            // earlier versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uriForFile = FileProvider.getUriForFile(NewAddUserActivity.this, "com.evtatec.lvyouquan.fileProvider", file);
                LogUtil2.log("OPPO 拍照测试 ");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            } else {
                LogUtil2.log("OPPO 拍照测试 ");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            }
            startActivityForResult(intent, PHOTOZOOM);
        }

        /**
        * 从相册中获取
        */
        private void pickFromGallery() {
            // Picks from images in external media storage; the result arrives under PHOTORESOULT.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PHOTORESOULT);
        }
    };


    /**
     * Not static, because onPostExecute reads the activity's loginResult and its preferences.
     * doInBackground returns the constant "Success", so the tag tasks start on the main thread
     * right after execute.
     */
    class PostLoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return "Success";
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && result.equals("Success")) {
                try {
                    // The business tag task starts only for AppUserType "1", while the user-type
                    // tag task starts for every type. Any exception here is caught and ignored.
                    if (AppPreferences.getLoginResult(NewAddUserActivity.this).AppUserType.equals("1")) {
                        new NewAddUserActivity.TagSubscribeTask(AppUtils
                                .buildBusinessTag(NewAddUserActivity.this, loginResult.getBusinessID(), loginResult.getSubstationId())).execute();
                    }
                    new NewAddUserActivity.TagSubscribeTask(AppUtils.buildUserTypeTag(loginResult.AppUserType)).execute();
                } catch (Exception e) {
                }
            }
        }
    }
}
