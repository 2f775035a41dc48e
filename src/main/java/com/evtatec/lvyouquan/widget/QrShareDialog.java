/*
 * Shows a full-width dialog with a business card built from the first entry of the card list, and
 * lets the user save or share a picture of it. Both buttons go through captureScreen, which crops
 * the dialog's decor view into a bitmap. That bitmap is written as a timestamped file under
 * DOWNLOAD_PATH and passed to the media scanner. Saving runs on a new thread and reports back
 * through ShareHandler: message 1 for a non-empty file, 2 otherwise. Sharing first posts a Volley
 * request and, when the success flag is "1", saves the capture and opens ProductShareNew with the
 * file path. The context must be an Activity, since capture and sharing cast it.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.MyBusinessCardInfo;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.evtatec.lvyouquan.util.FileHelper;

/**
 * 描述：弹出圈秘书二维码对话框
 **/
public class QrShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast to Activity in captureScreen and shareCard, so the dialog must be built with an
     * Activity. ShareHandler also reads it to show its toasts.
     */
    private Context context;

    /**
     * May be null, in which case initViews leaves the layout's own content. When set, only element
     * 0 of its card list is read, so that list must hold at least one entry.
     */
    private MyBusinessCardInfo cardInfo;

    /**
     * Built once in the constructor and shared by all three image loads: it clears each view
     * before loading and caches in memory and on disk.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Created as a field initializer with the no-argument Handler constructor, so it handles
     * messages on the thread that constructed the dialog. The save worker posts here to get back
     * to that thread.
     */
    private Handler handler = new ShareHandler(this);
    /**
     * Filled from a successful share response and then handed to the ProductShareNew dialog under
     * the key baseShareInfo.
     */
    private BaseShareInfo shareInfo;
    /**
     * Evaluated once when the class loads and ends with a separator, so saved files land at
     * DOWNLOAD_PATH plus a millisecond count plus "qr.jpg".
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + File.separator + "lvyouquan" + File.separator + "download" + File.separator;
    private ProductShareNew shareDialog;


    /**
     * Holds the dialog only weakly, so a queued message does not keep a closed dialog alive.
     */
    private static class ShareHandler extends Handler {
        private WeakReference<QrShareDialog> dialogRef;

        public ShareHandler(QrShareDialog dialog) {
            super();
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the dialog has been garbage-collected.
            if (dialogRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Message 1 means the saved file has data, and a centered custom toast is
                    // shown.
                    dialogRef.get().showSavedToast(dialogRef.get().context);

                    break;
                case 2:
                    // Message 2 is sent by every failure path of saveRunnable.
                    ToastUtil.showTransientToast(dialogRef.get().context,
                            "图片不存在", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Uses the inflated dialog_hint layout as the toast's whole view, so the shown text comes from
     * that layout rather than from code.
     */
    private void showSavedToast(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_hint, null);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(v);
        toast.show();
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 15dp at density 1.5 is 22.5,
     * plus 0.5 gives 23. At density 2 the result is 30.
     */
    private int dpToPx (int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public QrShareDialog(Context context, MyBusinessCardInfo cardInfo) {
        super(context);
        this.context = context;
        this.cardInfo = cardInfo;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        imageOptions = builder.build();
    }

    /**
     * Called from onCreate after setContentView, so the lookups find the views of
     * dialog_qr_share_for_exclusiveapp2. Every text and image comes from the first card entry, and
     * the dialog itself handles both button clicks.
     */
    private void initViews() {
        ImageView iv_head = (ImageView) findViewById(R.id.iv_head);
        ImageView iv_QRCode = (ImageView) findViewById(R.id.iv_QRCode);
        ImageView iv_BottomBackgrond = (ImageView) findViewById(R.id.iv_BottomBackgrond);
        TextView btn_save = (TextView) findViewById(R.id.btn_save);
        TextView btn_share = (TextView) findViewById(R.id.btn_share);

        TextView tv_username = (TextView)findViewById(R.id.tv_username);
        TextView tv_mobine = (TextView)findViewById(R.id.tv_mobine);
        TextView tv_ContentTextOne = (TextView)findViewById(R.id.tv_ContentTextOne);
        TextView tv_ContentTextTwo = (TextView)findViewById(R.id.tv_ContentTextTwo);
        TextView tv_ContentTextThree = (TextView)findViewById(R.id.tv_ContentTextThree);

        if (cardInfo != null) {
            // The three images load asynchronously through the shared ImageLoader with
            // imageOptions.
            ImageLoader.getInstance().displayImage(cardInfo.getDistributionORCodeCardList().get(0).getHeadUrl(), iv_head, imageOptions);
            ImageLoader.getInstance().displayImage(cardInfo.getDistributionORCodeCardList().get(0).getQRCodeUrl(), iv_QRCode, imageOptions);
            ImageLoader.getInstance().displayImage(cardInfo.getDistributionORCodeCardList().get(0).getBottomBackgrondImageUrl(), iv_BottomBackgrond, imageOptions);

            tv_username.setText(cardInfo.getDistributionORCodeCardList().get(0).getShopsName());
            tv_mobine.setText(cardInfo.getDistributionORCodeCardList().get(0).getMobile());
            tv_ContentTextOne.setText(cardInfo.getDistributionORCodeCardList().get(0).getContentTextOne());
            tv_ContentTextTwo.setText(cardInfo.getDistributionORCodeCardList().get(0).getContentTextTwo());
            tv_ContentTextThree.setText(cardInfo.getDistributionORCodeCardList().get(0).getContentTextThree());

        }

        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);

    }

    /**
     * A window feature can only be requested before content is set, which is why onCreate calls
     * this before setContentView.
     */
    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Runs on a worker thread started for each tap. Results go through the handler because toasts
     * must be shown on the main thread. Any exception, a null capture or a picture that could not
     * be written ends in message 2.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                // captureScreen is synchronized, so taps that overlap capture one after another.
                Bitmap bitmap = captureScreen();
                if (bitmap != null) {
                    File folder = new File(DOWNLOAD_PATH);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // Named by the current time in milliseconds; for time 1234 the file is
                    // 1234qr.jpg, so successive saves keep separate files.
                    File file = new File(folder, Calendar.getInstance().getTimeInMillis() + "qr.jpg");
                    if(!file.exists()) {
                        try {
                            // A failure here is only logged. saveBitmap still runs, and the length
                            // check below decides the outcome.
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    FileHelper.saveBitmap(bitmap, file.toString());
                    // Adds the new file to the media store so gallery apps can list it. No
                    // completion callback is used.
                    MediaScannerConnection.scanFile(context, new String[] {
                            file.toString()
                    }, null, null);
                    // Success is judged only by the file having bytes: a missing or empty file
                    // sends 2.
                    handler.sendEmptyMessage(file.length() > 0 ? 1 : 2);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            }
        }
    };



    /**
     * Copies the dialog's decor view from its drawing cache and crops it to x = 15dp, width =
     * screen width − 30dp, height = 400dp. At density 2 on a 1080px screen that gives x 30, width
     * 1020 and height 800. The decor view must be at least that large, or createBitmap throws.
     * Synchronized, as each save tap runs it on its own thread: one run's destroyDrawingCache
     * would recycle the cache another run is still cropping.
     */
    private synchronized Bitmap captureScreen() {
        View v = getWindow().getDecorView();
        // The cache must be enabled and built before getDrawingCache returns the rendered view. It
        // is destroyed again after the crop.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        // 截取对话框区域，左右各去掉15dp
        bmp = Bitmap.createBitmap(bmp, dpToPx(15), 0, width - dpToPx(30), dpToPx(400));
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * Shows the loading dialog, then posts the four share fields plus the common parameters as a
     * JSON body to SHARE_INFO_URL. On IsSuccess "1" it captures and saves the dialog as
     * saveRunnable does, but inside the Volley callback rather than on a worker thread, then opens
     * ProductShareNew. Both the response path and the error path close the loading dialog first.
     */
    public void shareCard(String shareWayType ,String pageUrl, String customCode , String generalFieldThree ) {
        AppUtils.showLoadingDialog((Activity)context);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ShareWayType", shareWayType);
        map.put("PageUrl", pageUrl);
        map.put("CustomCode", customCode);
        map.put("GeneralFieldThree", generalFieldThree);
        // Must run before the JSONObject is built from the map, or the common fields are not sent.
        ApiParamUtil.fillCommonParams(map, (Activity) context);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String result = response.toString();
                        try {
                            // getString throws JSONException when IsSuccess is absent, and the
                            // catch below only logs it. Any value other than "1" ends the callback
                            // once the loading dialog is closed.
                            if(response.getString("IsSuccess").equals("1")) {
                                shareInfo = ApiParamUtil.createGson().fromJson(result,
                                        BaseShareInfo.class);
                                Bitmap bitmap = captureScreen();
                                if (bitmap != null) {
                                    File folder = new File(DOWNLOAD_PATH);
                                    if (!folder.exists()) {
                                        folder.mkdirs();
                                    }
                                    File file = new File(folder, Calendar.getInstance().getTimeInMillis() + "qr.jpg");
                                    if(!file.exists()) {
                                        try {
                                            file.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    FileHelper.saveBitmap(bitmap, file.toString());
                                    // Unlike the save path, an empty file stops the share here,
                                    // with a toast and no media scan.
                                    if (file.length() == 0) {
                                        ToastUtil.showTransientToast(context, "图片保存失败", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    MediaScannerConnection.scanFile(context, new String[] {
                                            file.toString()
                                    }, null, null);
                                    shareDialog = new ProductShareNew();
                                    Bundle bundle = new Bundle();
                                    // The share fragment receives the parsed share info, the type
                                    // "2" and the saved picture's path as its arguments.
                                    bundle.putSerializable("baseShareInfo", shareInfo);
                                    bundle.putString("type", "2");
                                    bundle.putString("path",file.toString());
                                    shareDialog.setArguments(bundle);
                                    // Shown through the Activity's framework fragment manager
                                    // under the tag productDetail.
                                    shareDialog.show(((Activity) context).getFragmentManager(),
                                            "productDetail");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showTransientToast(context, "服务器访问失败", Toast.LENGTH_SHORT);
                    }
                });

        // Enqueued on the application-wide Volley queue; the listeners above run when the request
        // completes.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Each tap starts its own thread, and the result comes back through handler.
                new Thread(saveRunnable).start();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(DOWNLOAD_PATH + "/qr.png")));
                context.sendBroadcast(intent);
                break;
            case R.id.btn_share:
                // 5+"" turns the number into the string "5" for the third general field.
                shareCard("2", "", "FX00003", 5+"");
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested here and again through requestNoTitle. Both calls come
        // before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_qr_share_for_exclusiveapp2);
        // Called after setContentView and before initViews, with 0 for both arguments.
        setWindowStyle(0, 0);
        initViews();
    }

    /**
     * Makes the dialog window as wide as the display, with a transparent background so only the
     * layout draws, and dims the content behind it.
     */
    public void setWindowStyle(int gravity, int animationStyle) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.width = dm.widthPixels;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置背景变暗
        window.setAttributes(params);
    }



}
