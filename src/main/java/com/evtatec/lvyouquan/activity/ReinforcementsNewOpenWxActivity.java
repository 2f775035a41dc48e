package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.Navigator;

/**
 * 添加客户经理企业微信: shows the contact's WeChat Work QR code ("imgUrl") and opens WeChat to scan it
 * or to search the mobile number that ContactAdapter has copied.
 */
public class ReinforcementsNewOpenWxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_reinforcement_open_wx, "添加企业微信", 1);
        ImageView qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(qrCodeView);
        findViewById(R.id.tv_open_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWeChat(ReinforcementsNewOpenWxActivity.this);
            }
        });
    }
}
