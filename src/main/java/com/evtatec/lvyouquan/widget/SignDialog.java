/*
 * Shows the sign-in card from SignInfo.Cardinfo: a square background picture, the article text, a
 * portrait, the business name, a title, a QR code and today's day and month. onCreate fills the
 * views only when both signInfo and its Cardinfo are non-null; otherwise it shows a toast over the
 * unfilled layout. Each field is applied only when non-empty, so blank fields keep the layout's
 * defaults. The close icon dismisses the dialog. The share icon, the ll_sign area and the sign
 * button each record two tracking visits, dismiss, and open MyBusniessCardActivity with isSign set
 * to true.
 */
package com.evtatec.lvyouquan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.SignInfo;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 签到成功后的对话框
 */

public class SignDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private SignInfo signInfo;
    private ImageView signBackground;

    public SignDialog(Context context, SignInfo signInfo) {
        super(context);
        this.context = context;
        this.signInfo = signInfo;
    }

    /**
     * Requires signInfo and signInfo.Cardinfo to be non-null, which onCreate checks before calling
     * this.
     */
    private void initViews() {

        signBackground = (ImageView)findViewById(R.id.iv_sign_bg);

        int hight, width;
        float wh;
        // Ratio of width to height; at 1.0 the background is square, so a 1080px-wide screen gives
        // a 1080px-high image.
        wh = 1.0f;
        width = DensityUtil.getScreenWidth(context);
        hight = (int) (width / wh);
        ViewGroup.LayoutParams layoutParams = signBackground.getLayoutParams();
        layoutParams.height = hight;
        layoutParams.width = width;
        signBackground.setLayoutParams(layoutParams);
        // The placeholder shows until the picture loads; with an empty Picture the view keeps its
        // layout default.
        if (!TextUtils.isEmpty(signInfo.Cardinfo.Picture))
            Picasso.with(getContext()).load(signInfo.Cardinfo.Picture).config(Bitmap.Config.ALPHA_8).placeholder(R.drawable.img_nonetwork).into(signBackground);

        TextView tvSignArticle = (TextView) findViewById(R.id.tv_sign_article);
        // Each # becomes a line break, so "a#b" shows on two lines.
        if (!TextUtils.isEmpty(signInfo.Cardinfo.Article)) tvSignArticle.setText(signInfo.Cardinfo.Article.replace("#", "\n"));

        //头像
        ImageView idIvHeadMe = (ImageView) findViewById(R.id.id_iv_head_me);
        if (!TextUtils.isEmpty(signInfo.Cardinfo.Portrait)) Picasso.with(getContext()).load(signInfo.Cardinfo.Portrait).into(idIvHeadMe);

        //商户信息
        TextView tvSignBusName = (TextView) findViewById(R.id.tv_sign_BusName);
        if (!TextUtils.isEmpty(signInfo.Cardinfo.BusName))tvSignBusName.setText(signInfo.Cardinfo.BusName);

        TextView tvSignTitle = (TextView) findViewById(R.id.tv_sign_title);
        if (!TextUtils.isEmpty(signInfo.Cardinfo.Title))tvSignTitle.setText(signInfo.Cardinfo.Title);

        ImageView ivSignQrCode = (ImageView) findViewById(R.id.iv_sign_QrCode);
        if (!TextUtils.isEmpty(signInfo.Cardinfo.QrCode)) Picasso.with(getContext()).load(signInfo.Cardinfo.QrCode).into(ivSignQrCode);

        Date date = new Date();
        // Both formats read the current device date. For day 5 of month 3 they give "05" and "3月".
        SimpleDateFormat sdf_d = new SimpleDateFormat("dd", Locale.CHINA);
        SimpleDateFormat sdf_m = new SimpleDateFormat("M月", Locale.CHINA);
        TextView tvSignD = (TextView) findViewById(R.id.tv_sign_d);
        TextView tvSignM = (TextView) findViewById(R.id.tv_sign_m);
        tvSignD.setText(sdf_d.format(date));
        tvSignM.setText(sdf_m.format(date));


        // All four clickable views route to onClick. They are bound only when onCreate's data
        // check passes, so with missing data none of them responds.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_sign_share).setOnClickListener(this);
        findViewById(R.id.tv_sign_btn).setOnClickListener(this);
        findViewById(R.id.ll_sign).setOnClickListener(this);
    }

    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestNoTitle();
        setContentView(R.layout.dialog_sign);
        setWindowStyle(0, 0);
        // initViews reads Cardinfo's fields directly, hence this check first.
        if (signInfo!=null && signInfo.Cardinfo!=null) {
            initViews();
        } else Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
    }

    public void setWindowStyle(int gravity, int animationStyle) {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full display width, with a transparent window background and the content behind dimmed.
        params.width = dm.widthPixels;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置背景变暗
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_sign_share:
            case R.id.ll_sign:
            case R.id.tv_sign_btn:
                // Two tracking records are sent, with their ids as given, before the dialog
                // closes.
                UserTrackManager.getInstance().recordPageVisit(context,"lvq00105","签到","成长值");
                UserTrackManager.getInstance().recordPageVisit(context,"LYQ_HomePage_SignIn _Share","日签-分享","圈秘书");

                // The dialog is dismissed before the activity starts, and the intent carries
                // isSign true to MyBusniessCardActivity.
                dismiss();
                Intent intent = new Intent();
                intent.putExtra("isSign",true);
                Navigator.startIntentWithClass(context, intent, MyBusniessCardActivity.class);
                break;
        }
    }
}
