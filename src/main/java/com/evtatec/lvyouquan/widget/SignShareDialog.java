/*
 * Shows a business card built from SignInfo and lets the user share it to WeChat Moments, WeChat
 * friends or QQ, or save it to external storage and the gallery. onCreate sizes the window, checks
 * the data, reserves a reusable share file and inflates one of two card layouts according to
 * Cardinfo.Type. Each share or save action first goes through a write-storage permission request.
 * It then renders the on-screen card view into a bitmap and writes it through BitmapSaver,
 * dismissing only when that write succeeds.
 */
package com.evtatec.lvyouquan.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SignInfo;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ShareHelper;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class SignShareDialog extends Dialog implements View.OnClickListener {

    private ImageView backgroundImage;
    private ImageView headImage;
    private ImageView qrImage;
    private TextView nameView;
    private TextView titleView;
    private Activity activity;
    private SignInfo signInfo;
    private ViewGroup shareLayout;
    private String shareImagePath;

    /**
     * Computed once when the class loads. Both the reused share file and the timestamped saved
     * copies live here.
     */
    private static final String shareDir = Environment.getExternalStorageDirectory()
            + File.separator + "lvyouquan" + File.separator + "download" + File.separator;

    public SignShareDialog(Activity activity, SignInfo info) {
        super(activity);
        this.activity = activity;
        this.signInfo = info;
    }

    /**
     * Fills the views chosen by initViews. Glide loads images asynchronously, so a capture taken
     * before loading ends shows whatever the views hold at that moment. A failed background load
     * shows the no-network drawable.
     */
    private void bindData() {
        com.bumptech.glide.Glide.with(getContext()).load(signInfo.Cardinfo.Picture)
                .error(R.drawable.img_nonetwork)
                .into(backgroundImage);
        com.bumptech.glide.Glide.with(getContext()).load(signInfo.Cardinfo.Portrait).into(headImage);
        com.bumptech.glide.Glide.with(getContext()).load(signInfo.Cardinfo.QrCode).into(qrImage);
        nameView.setText(signInfo.Cardinfo.BusName);
        titleView.setText(signInfo.Cardinfo.Title);
    }

    /**
     * Makes sure the directory and share_img.jpg exist, then remembers the path. All three share
     * actions overwrite this single file, so each share sends the latest capture. A failed
     * createNewFile is only printed, and the path is still stored.
     */
    private void prepareShareFile() {
        File dir = new File(shareDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File shareFile = new File(dir, "share_img.jpg");
        if (!shareFile.exists()) {
            try {
                shareFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        shareImagePath = shareFile.getAbsolutePath();
    }

    private void initViews() {

        // Type 0 uses the tall layout, where the whole card is sized; other values use the short
        // one, where only the background image is sized. Both make the card the screen width minus
        // 90 dp. On a 1080 px screen at density 3 that is 1080 - 270 = 810 px, giving a 1296 px
        // tall card (810 * 1.6) or a 1061 px background (810 * 1.31, truncated).
        if (0 == signInfo.Cardinfo.Type) {
            ((ViewStub) findViewById(R.id.high_img_lay)).inflate();
            shareLayout = (ViewGroup) findViewById(R.id.share_lay);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
            int width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 90.0F);
            params.width = width;
            params.height = (int) (width * 1.6);
            shareLayout.setLayoutParams(params);
            backgroundImage = (ImageView) findViewById(R.id.iv_sign_bg);
            headImage = (ImageView) findViewById(R.id.iv_head);
            qrImage = (ImageView) findViewById(R.id.iv_qr);
            nameView = (TextView) findViewById(R.id.tv_name);
            titleView = (TextView) findViewById(R.id.tv_title);
        } else {
            ((ViewStub) findViewById(R.id.low_img_lay)).inflate();
            shareLayout = (ViewGroup) findViewById(R.id.share_low_lay);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
            int width = DensityUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 90.0F);
            params.width = width;
            shareLayout.setLayoutParams(params);
            backgroundImage = (ImageView) findViewById(R.id.iv_card_bg);
            headImage = (ImageView) findViewById(R.id.id_iv_head_me);
            qrImage = (ImageView) findViewById(R.id.iv_card_QrCode);
            nameView = (TextView) findViewById(R.id.tv_card_BusName);
            titleView = (TextView) findViewById(R.id.tv_card_title);
            LinearLayout.LayoutParams bgParam = (LinearLayout.LayoutParams) backgroundImage.getLayoutParams();
            bgParam.height = (int) (1.31 * width);
            backgroundImage.setLayoutParams(bgParam);
        }

        // Listeners are registered only here, after the data check in onCreate, so onClick never
        // runs with a null Cardinfo.
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.wx_circle).setOnClickListener(this);
        findViewById(R.id.wx).setOnClickListener(this);
        findViewById(R.id.qq_friend).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);

        bindData();
    }

    /**
     * Each save gets a new name from the current time in milliseconds, so earlier saves are kept.
     * The media scan makes the file visible to gallery apps. On a failed save the method returns
     * before the scan, toast and dismiss, leaving the dialog open.
     */
    private void saveCardToGallery() {
        File dir = new File(shareDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File localFile = new File(dir, "旅游圈收客宝_我的名片_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
        if (!localFile.exists()) {
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!saveCard(localFile.toString())) {
            return;
        }
        MediaScannerConnection.scanFile(getContext(), new String[]{localFile.toString()}, null, null);

        ToastUtil.showTransientToast(getContext(), "图片已保存至" + localFile + "目录下", Toast.LENGTH_SHORT);
        dismiss();
    }

    /**
     * Saves the current card to localPath. When no file is left there, it shows "保存失败" and
     * returns false.
     */
    private boolean saveCard(String localPath) {
        return BitmapSaver.savePng(getContext(), captureCard(), localPath);
    }

    private void requestNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The three share methods follow one pattern: refresh the shared file with the current card,
     * hand its path to ShareHelper with the application context, then dismiss. A failed save stops
     * before sharing.
     */
    private void shareWxCircle() {
        if (!saveCard(shareImagePath)) {
            return;
        }
        ShareHelper.shareImageToMoments(getContext().getApplicationContext(), shareImagePath);
        dismiss();
    }

    private void shareWeChat() {
        if (!saveCard(shareImagePath)) {
            return;
        }
        ShareHelper.shareImageToWechatFriends(getContext().getApplicationContext(), shareImagePath);
        dismiss();
    }

    private void shareQq() {
        if (!saveCard(shareImagePath)) {
            return;
        }
        ShareHelper.shareImageToQQ(getContext().getApplicationContext(), shareImagePath);
        dismiss();
    }

    /**
     * Renders the card view, as currently laid out, onto a white ARGB_8888 bitmap, so transparent
     * areas come out white. shareLayout must have a non-zero size, since Bitmap.createBitmap
     * rejects a zero width or height.
     */
    public Bitmap captureCard() {
        Bitmap bitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        shareLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Sizes the window to the full screen width and to the screen height less the status bar, for
     * example 2340 - 72 = 2268 px.
     */
    public void setupWindow() {
        final Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels - StatusBarUtil.getStatusBarHeight(getContext());
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        // Share and save actions are not run here; they are passed to AppUtils.requestPermission
        // as callbacks for the write-storage permission.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                return;
            case R.id.wx_circle:
                AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> shareWxCircle());
                break;
            case R.id.wx:
                AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> shareWeChat());
                break;
            case R.id.qq_friend:
                AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> shareQq());
                break;
            case R.id.download:
                AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> saveCardToGallery());
                break;
        }

        // This runs after every click except cancel, and can run before any permission callback
        // fires. The share text is copied only when both it and its message are non-empty.
        String shareContent = signInfo.Cardinfo.ShareContent;
        String copyShareMsg = signInfo.Cardinfo.CopyShareContentMessage;
        if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(copyShareMsg)) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText("Label", shareContent));
                Toast.makeText(activity, copyShareMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_sign_share);
        setupWindow();
        // Missing data stops setup after the window is sized: the dialog shows the bare layout and
        // a toast, and no button listeners are attached.
        if (null == signInfo || null == signInfo.Cardinfo) {
            ToastUtil.showTransientToast(getContext(), "数据异常", Toast.LENGTH_SHORT);
            return;
        }
        prepareShareFile();
        initViews();
    }
}
