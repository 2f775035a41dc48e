/*
 * Runs a live camera preview for ID card or passport recognition, and also lets the user pick a
 * gallery image instead. A picked image is turned into a file path, decoded, encoded and posted to
 * the upload endpoint chosen by the "status" extra: "0" for ID card, "1" for passport. A
 * successful upload response is parsed into a credentials record and passed to the matching detail
 * screen with startActivityForResult. onActivityResult then passes those screens' result codes
 * back to this activity's caller and finishes. The fields status, pictureType and responseJson
 * carry state from onCreate through the album result and upload callbacks into openRecordActivity.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ActionItem;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.UploadIDCard;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.TitleMyPopup;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CameraPreview;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相机画面捕捉页面
 */
public class CameraActivity extends BaseActivity {
    /**
     * Preview view placed inside the camera_preview frame; the capture button only calls
     * restartAutoFocus on it.
     */
    private CameraPreview cameraPreview;
    /**
     * Shared by the launching intent and every outgoing intent. For result code 31 this field is
     * passed to setResult, so it holds whichever intent was assigned last.
     */
    private Intent intent;
    /**
     * "0" selects ID card and "1" selects passport. It is read from the extras in onCreate and
     * checked again in onActivityResult to pick the upload call, so it must be set before an album
     * image returns.
     */
    private String status;
    /**
     * Raw text of the last upload response. The response listeners write it before
     * openRecordActivity runs, and openRecordActivity parses it again.
     */
    private String responseJson;
    /**
     * Filled from the result data for result codes 6 and 8, then forwarded to this activity's
     * caller.
     */
    CredentialsPicRecord credentialsPicRecord;
    private TitleMyPopup titlePopup;
    /**
     * Passed unchanged to HistoryCardActivity when the recognition button is pressed.
     */
    private String fragment;
    /**
     * Only "cardloginoff" and "cardloginon" lead to reading status. It is copied into the intents
     * that relaunch this screen from the popup.
     */
    private String loginStatus;
    /**
     * 上传图片类型:护照为4,身份证为3
     */
    private String pictureType = "3";

    /**
     * 初始化标题弹出按钮
     */
    private void initTitlePopupItems() {
        // These titles are also the strings matched in onItemClick2, so a renamed item must be
        // changed in both places.
        titlePopup.addItem(new ActionItem(CameraActivity.this, "二维码扫描"));
        titlePopup.addItem(new ActionItem(CameraActivity.this, "身份证识别"));
        titlePopup.addItem(new ActionItem(CameraActivity.this, "护照识别"));
    }

    /**
     * Back and cancel both finish with animation type 0. The recognition button opens the history
     * screen with request code 30. The title text is also registered here but has no case, so its
     * clicks fall to default.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case (R.id.titlebar_back_btn):
                    setAnimType(0);
                    finish();
                    break;
                case (R.id.capture_recognition):
                    intent = new Intent(CameraActivity.this, HistoryCardActivity.class);
                    intent.putExtra("fragment", fragment);
                    startActivityForResult(intent, 30);
                    break;
                case (R.id.capture_select_album):
                    openAlbum();
                    break;
                case (R.id.camera_cancle):
                    setAnimType(0);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with AppManager's activity list.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.camera_preview);
        intent = getIntent();
        TextView titleTextView = (TextView) findViewById(R.id.titlebar_title_txt);
        fragment = intent.getStringExtra("fragment");
        // Status is read only when loginStatus is present and equals one of two values, and both
        // branches do the same work. For any other loginStatus, status stays null and the title
        // keeps its layout text.
        if ((intent.getStringExtra("loginStatus") != null && !intent.getStringExtra("loginStatus").equals(""))) {
            loginStatus = intent.getStringExtra("loginStatus");
            if (loginStatus.equals("cardloginoff")) {
                if ((intent.getStringExtra("status") != null && !intent.getStringExtra("status").equals(""))) {
                    status = intent.getStringExtra("status");
                    if (status.equals("0")) {
                        // The stored status is cleared and then written, so the preference always
                        // holds the mode this screen was opened in.
                        AppPreferences.clearStatus(CameraActivity.this);
                        AppPreferences.setStatus(CameraActivity.this, status);
                        titleTextView.setText("身份证识别");

                    } else if (status.equals("1")) {
                        AppPreferences.clearStatus(CameraActivity.this);
                        AppPreferences.setStatus(CameraActivity.this, status);
                        titleTextView.setText("护照识别");

                    }
                }
            } else if (loginStatus.equals("cardloginon")) {
                if ((intent.getStringExtra("status") != null && !intent.getStringExtra("status").equals(""))) {
                    status = intent.getStringExtra("status");
                    if (status.equals("0")) {
                        AppPreferences.clearStatus(CameraActivity.this);
                        AppPreferences.setStatus(CameraActivity.this, status);
                        titleTextView.setText("身份证识别");
                    } else if (status.equals("1")) {
                        AppPreferences.clearStatus(CameraActivity.this);
                        AppPreferences.setStatus(CameraActivity.this, status);
                        titleTextView.setText("护照识别");
                    }

                }
            }
        }
        // The preview is created before the frame lookup and is added to the frame once the
        // listeners are wired.
        cameraPreview = new CameraPreview(this);

        ImageView camera_cancle = (ImageView) findViewById(R.id.camera_cancle);
        camera_cancle.setOnClickListener(clickListener);
        FrameLayout previewFrame = (FrameLayout) findViewById(R.id.camera_preview);

        ImageView titleBackImg = (ImageView) findViewById(R.id.titlebar_back_btn);

        Button recognitionBtn = (Button) findViewById(R.id.capture_recognition);
        Button selectAlbumBtn = (Button) findViewById(R.id.capture_select_album);

        titleTextView.setOnClickListener(clickListener);
        titleBackImg.setOnClickListener(clickListener);
        recognitionBtn.setOnClickListener(clickListener);
        selectAlbumBtn.setOnClickListener(clickListener);

        previewFrame.addView(cameraPreview);
        ImageButton buttonCapture = (ImageButton) findViewById(R.id.button_capture);

        buttonCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The capture button takes no picture itself; it only restarts autofocus on the
                // preview.
                cameraPreview.restartAutoFocus();
            }
        });
        // A stored "from" value of 1 or 2 hides the recognition button. openRecordActivity resets
        // this value to 0 before it opens a detail screen.
        if (AppPreferences.getFrom(CameraActivity.this) == 1
                || AppPreferences.getFrom(CameraActivity.this) == 2) {
            recognitionBtn.setVisibility(View.GONE);
        } else {
            recognitionBtn.setVisibility(View.VISIBLE);
        }

        titlePopup = new TitleMyPopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initTitlePopupItems();
        titlePopup.setItemClickListener(new TitleMyPopup.ActionItemClickListener() {

            @Override
            public void onItemClick2(ActionItem item, int position) {
                // The camera check covers every popup item, including the two that just relaunch
                // this screen in another mode.
                if (AppUtils.hasCamera(getApplicationContext())) {
                    if (item.mTitle.equals("二维码扫描")) {
                        intent = new Intent(CameraActivity.this, MipcaActivityCapture.class);

                        startActivity(intent);
                    } else if (item.mTitle.equals("身份证识别")) {
                        // The ID card option starts a new instance without finishing this one, so
                        // this one stays on the back stack. The passport option below finishes
                        // first.
                        intent = new Intent(CameraActivity.this, CameraActivity.class);
                        intent.putExtra("loginStatus", loginStatus);
                        intent.putExtra("status", "0");
                        startActivity(intent);
                    } else if (item.mTitle.equals("护照识别")) {
                        finish();
                        intent = new Intent(CameraActivity.this, CameraActivity.class);
                        intent.putExtra("status", "1");
                        intent.putExtra("loginStatus", loginStatus);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showTransientToast(CameraActivity.this, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Queries only the MediaStore DATA column and returns the first row's value. It returns null
     * when the cursor is null or empty or when any exception is thrown, and the finally block
     * always closes the cursor.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection,
                                          String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] proj = {column};
        try {
            cursor = context.getContentResolver().query(uri, proj, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * On KitKat and later, resolution goes through the document-aware path. Older versions query
     * the URI directly with no selection.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getRealPathFromDocumentUri(context, uri);
        } else {
            return getRealPathFromContentUri(context, uri, selection, selectionArgs);
        }
    }

    /**
     * <aside> 4.4 and above </aside>
     */
    @SuppressLint("NewApi")
    private static String getRealPathFromDocumentUri(Context context, Uri uri) {
        // For a media document the id has the form "type:id". For example, "image:42" splits into
        // {"image", "42"}, and "42" is used as the _id in the external images table.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId;
            if (isMediaDocument(uri)) {
                docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String selection = "_id=?";
                String[] selectionArgs = new String[]{
                        split[1]
                };
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id is passed to Long.parseLong. Ids that are not purely
                // numeric fall back to querying the document URI itself.
                docId = DocumentsContract.getDocumentId(uri);
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return queryDataColumn(context, uri, null, null);
                }
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Also reached by document URIs from providers other than media and downloads.
        return null;
    }

    /**
     * <aside> below 4.4 </aside>
     */
    private static String getRealPathFromContentUri(Context context, Uri uri,
                                                    String selection, String[] selectionArgs) {
        // Passes the selection straight to the shared query; getRealPathFromUri always gives null
        // for both.
        return queryDataColumn(context, uri, selection, selectionArgs);
    }

    private static boolean isMediaDocument(Uri uri) {
        // Matches the media documents provider by its authority string.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        // Matches the downloads documents provider by its authority string.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Request code 200 is the value onActivityResult checks to handle the picked image.
        Intent intent = new Intent();
        // 开启Pictures画面Type设定为image
        intent.setType("image/*");
        // 使用Intent.ACTION_GET_CONTENT这个Action
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 取得相片后返回本画面
        startActivityForResult(intent, 200);
    }


    /**
     * The parameters depend on the stored logoff flag. For "0" it adds the common parameters, the
     * image and the picture type. For "1" it also adds the device fields: MobileType 2, app
     * version, device id and ClientSource "0". Any other value, or an empty one, returns an empty
     * map. Only uploadPassport calls it.
     */
    private Map<String, Object> buildUploadParams(final Context context, final String fileStreamData, final String PictureType) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppPreferences.getLogoff((Activity) context))) {
            if (AppPreferences.getLogoff((Activity) context).equals("0")) {
                ApiParamUtil.fillCommonParams(params, context);
                params.put("FileStreamData", fileStreamData);
                params.put("PictureType", PictureType);
            } else if (AppPreferences.getLogoff((Activity) context).equals("1")) {
                ApiParamUtil.fillCommonParams(params, context);
                params.put("FileStreamData", fileStreamData);
                params.put("PictureType", PictureType);
                params.put("MobileType", 2);
                params.put("MobileVersion", AppUtils.getAppVersionName(context));
                params.put("MobileID", AppUtils.getDeviceId(context));
                params.put("ClientSource", "0");
            }
        }
        return params;
    }


    /**
     * 上传身份证
     */
    public void uploadIdCard(final String idCardImage) {
        // Built inline rather than through buildUploadParams. Here the "1" branch adds the image
        // and device fields without calling fillCommonParams.
        final Map<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(this))) {
            if (AppPreferences.getLogoff(this).equals("0")) {
                ApiParamUtil.fillCommonParams(params, this);
                params.put("FileStreamData", idCardImage);
                params.put("PictureType", pictureType);
            } else if (AppPreferences.getLogoff(this).equals("1")) {
                params.put("FileStreamData", idCardImage);
                params.put("PictureType", pictureType);
                params.put("MobileType", 2);
                params.put("MobileVersion", AppUtils.getAppVersionName(this));
                params.put("MobileID", AppUtils.getDeviceId(this));
                params.put("ClientSource", "0");
            }
        }

        // Posts the JSON to /File/UploadIDCard. Volley delivers both callbacks on the main thread.
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(
                ApiUrls.BASE_URL + "/File/UploadIDCard", new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        String json = response.toString();
                        // Stored before the success check because openRecordActivity parses this
                        // text, not the JSONObject.
                        responseJson = json;
                        try {
                            String isSuccess = response.getString("IsSuccess");
                            // IsSuccess is compared as the string "1". If the key is missing,
                            // getString throws, and the catch block dismisses the loading dialog.
                            // Any other value shows the server's ErrorMsg.
                            if (isSuccess.equals("1")) {
                                openRecordActivity();
                            } else {
                                AppUtils.dismissLoadingDialog();
                                ToastUtil.showTransientToast(CameraActivity.this,
                                        response.getString("ErrorMsg"), Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            AppUtils.dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure dismisses the loading dialog shown by onActivityResult
                // and shows a generic message.
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(CameraActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        // Queued on the application-wide request queue.
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);

    }

    /**
     * 上传护照
     */
    public void uploadPassport(final String passportImage) {

        String path = ApiUrls.BASE_URL + "/File/UploadPassport";
        // pictureType was set to "4" by onActivityResult just before this call.
        Map<String, Object> params = buildUploadParams(this, passportImage, pictureType);
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(
                path, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        String json = response.toString();
                        responseJson = json;
                        LogUtil2.log(json);

                        JSONObject jsonObject;
                        // Parses the stored text again. A non-"1" result shows a generic server
                        // message rather than the response's ErrorMsg.
                        if (!TextUtils.isEmpty(responseJson)) {
                            String isSuccess;
                            try {
                                jsonObject = new JSONObject(responseJson);
                                isSuccess = jsonObject.getString("IsSuccess");
                                if (!TextUtils.isEmpty(isSuccess)) {
                                    if (isSuccess.equals("1")) {
                                        openRecordActivity();

                                    } else {
                                        AppUtils.dismissLoadingDialog();
                                        ToastUtil.showTransientToast(CameraActivity.this,
                                                "服务器访问失败", Toast.LENGTH_LONG);
                                    }
                                }

                            } catch (JSONException e) {
                                AppUtils.dismissLoadingDialog();
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(CameraActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);
    }

    /**
     * Dismisses the dialog and parses responseJson into UploadIDCard. The nested record is
     * serialized and parsed back as CredentialsPicRecord. RecordType "1" opens
     * IdentityCardActivity with request code 3, and "2" opens IdentityPassPortActivity with code
     * 4. Any other type opens nothing.
     */
    private void openRecordActivity() {
        AppUtils.dismissLoadingDialog();
        UploadIDCard uploadIDCard = ApiParamUtil.createGson().fromJson(responseJson,
                UploadIDCard.class);
        String recordJson = ApiParamUtil.createGson().toJson(
                uploadIDCard.CredentialsPicRecord);
        CredentialsPicRecord credentialsPicRecord = ApiParamUtil.createGson()
                .fromJson(recordJson, CredentialsPicRecord.class);
        if (credentialsPicRecord != null && !credentialsPicRecord.equals("")) {
            if (credentialsPicRecord.getRecordType().equals("1")) {
                Intent nextIntent = new Intent(CameraActivity.this,
                        IdentityCardActivity.class);
                nextIntent
                        .putExtra("CredentialsPicRecord", credentialsPicRecord);
                nextIntent.putExtra("isflag", true);
                nextIntent.putExtra("fragment", "1");
                // Resetting "from" to 0 makes the recognition button visible the next time this
                // screen is created.
                AppPreferences.setFrom(CameraActivity.this, 0);
                startActivityForResult(nextIntent, 3);
            } else if (credentialsPicRecord.getRecordType().equals("2")) {
                Intent nextIntent = new Intent(
                        CameraActivity.this,
                        IdentityPassPortActivity.class);
                nextIntent
                        .putExtra("CredentialsPicRecord", credentialsPicRecord);
                nextIntent.putExtra("isflag", true);
                nextIntent.putExtra("fragment", "1");
                AppPreferences.setFrom(CameraActivity.this, 0);
                startActivityForResult(nextIntent, 4);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * requestCode:请求码 resultCode: 结果码 data:Intent
         */
        if (resultCode == 22) {
            Intent intent = new Intent();
            setResult(200, intent);
            finish();
        }
        if (resultCode == 25) {
            Intent intent = new Intent();
            setResult(200, intent);
            finish();
        }

        // Handles only the album request (200) with RESULT_OK. The path is decoded into a bitmap
        // and encoded for upload. pictureType is set first because both upload methods read that
        // field. The loading dialog shown here is dismissed in the callbacks or in
        // openRecordActivity.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                String imagePath = getRealPathFromUri(this, uri);
                Bitmap bitmap = ImageUtil.decodeBitmapFile(imagePath);
                if (status.equals("0")) {
                    pictureType = "3";
                    AppUtils.showLoadingDialog(CameraActivity.this);
                    uploadIdCard(ImageUtil.encodeBitmap(bitmap));
                } else if (status.equals("1")) {
                    pictureType = "4";
                    AppUtils.showLoadingDialog(CameraActivity.this);
                    uploadPassport(ImageUtil.encodeBitmap(bitmap));
                }
            }
        }
        // Code 6 comes from the ID card flow. The record is forwarded as result 7 only when its
        // card number is non-empty; otherwise this screen stays open.
        if (resultCode == 6) {
            if (data != null && !data.equals("")) {
                credentialsPicRecord = (CredentialsPicRecord) data.getSerializableExtra("credentialsPicRecord");
                if (!TextUtils.isEmpty(credentialsPicRecord.getCardNum())) {
                    intent = new Intent(CameraActivity.this, ProductDetailActivity.class);
                    intent.putExtra("credentialsPicRecord", credentialsPicRecord);
                    setResult(7, intent);
                    finish();
                }
            }
        }

        // Code 8 is the passport counterpart. It requires a passport number and forwards the
        // record as result 9.
        if (resultCode == 8) {
            if (data != null && !data.equals("")) {
                credentialsPicRecord = (CredentialsPicRecord) data.getSerializableExtra("credentialsPicRecord");
                if (!TextUtils.isEmpty(credentialsPicRecord.getPassportNum())) {
                    intent = new Intent(CameraActivity.this, ProductDetailActivity.class);
                    intent.putExtra("credentialsPicRecord", credentialsPicRecord);
                    setResult(9, intent);
                    finish();
                }
            }
        }
        if (resultCode == 25) {
            if (data != null && !data.equals("")) {
                finish();
            }
        }
        // Code 31 reports 32 using the intent field, whose contents depend on the last assignment.
        if (resultCode == 31) {
            if (data != null && !data.equals("")) {
                setResult(32, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with animation type 0, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setAnimType(0);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty, so calling it on this activity changes no status bar color.
     */
    @Override
    protected void applyStatusBarColor() {
    }

}
