/*
 * Entry screen for sending red envelopes, with three actions. The send button opens customer
 * selection when the consultant-app preference is "1" and otherwise shows a send dialog. The rule
 * text opens a web page in ProductDetailActivity. The toolbar menu item, retitled "我的红包", opens
 * the envelope list. onCreate must call setupPage before initViews, because initViews styles the
 * toolbar and attaches the menu listener to it.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.view.RedPacketDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

//发送红包页面
public class RedPacketActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in initViews and used as the context for the preference read and the dialog.
     */
    private Activity activity;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.rgb(220, 113, 98));
    }

    public void initViews() {
        activity = this;
        Button btnRed_sendSomeone = (Button) findViewById(R.id.red_sendSomeone);//指定发送对象
        TextView tv_red_rule = (TextView) findViewById(R.id.red_rule);
        btnRed_sendSomeone.setOnClickListener(this);
        tv_red_rule.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // The listener field is set in its declaration, which runs at construction, so it is
        // already non-null here.
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_sendSomeone://发送红包给指定对象
                // Calling equals on the literal means a missing preference falls through to the
                // dialog instead of throwing.
                if ("1".equals(AppPreferences.getIsOpenConsultantApp(activity))) {
                    Navigator.startClass(this, ChoseCustomerActivity.class);
                } else {
                    RedPacketDialog redPacketDialog = new RedPacketDialog(activity);
                    redPacketDialog.show();
                }
                break;
            case R.id.red_rule://红包描述
                // The extras carry the page address, its title and an isshow flag that
                // ProductDetailActivity reads.
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("Url", "https://m.tourhub.example/App/AppLuckMoneyRule");
                intent.putExtra("name", "红包介绍");
                intent.putExtra("isshow", true);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.activity_redpacket, "红包", 1);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the action_right item is looked up and renamed; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_right);
        item.setTitle("我的红包");
        return true;
    }


    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Every menu item click lands here without checking which item was pressed, and
            // returning true marks the click as handled.
            Navigator.startClass(RedPacketActivity.this, MyRedEnvelopeActivity.class);
            return true;
        }
    };
}
