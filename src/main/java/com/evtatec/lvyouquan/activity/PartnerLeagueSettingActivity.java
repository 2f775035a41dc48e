/*
 * Shows two switches whose states persist in the "PartnerLeagueSetting" preferences under isHide
 * and isGroupShareOpen. The setting_click1 image marks a switch as on and setting_click2 as off.
 * The leader flag and apply URL come from the intent. A non-leader sees the opening text, and a
 * tap on either that text or the group-share switch opens the apply link instead of toggling
 * anything.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.Navigator;

/**
 * ==============================================
 * 类  PartnerLeagueSettingActivity
 * <p/>
 * ==============================================
 */

public class PartnerLeagueSettingActivity extends BaseActivity {
    private ImageView settingButton;
    private ImageView groupShareButton;
    private SharedPreferences preferences;
    private boolean hideEnabled;
    private boolean groupShareOpen;
    /**
     * Filled from a primitive extra with a false default, so it is never null after onCreate.
     */
    private Boolean isBusinessLeader;
    private String applyUrl;

    private void initViews() {
        settingButton = (ImageView) findViewById(R.id.partner_league_setting_btn);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hideEnabled) {
                    hideEnabled = false;
                    settingButton.setImageResource(R.drawable.setting_click2);
                } else {
                    hideEnabled = true;
                    settingButton.setImageResource(R.drawable.setting_click1);
                }
                // The toggled value is written asynchronously with apply and read back on the next
                // onCreate.
                preferences.edit().putBoolean("isHide", hideEnabled).apply();
            }
        });

        groupShareButton = (ImageView) findViewById(R.id.group_share_btn);
        groupShareButton.setOnClickListener(v -> {
            // Non-leaders cannot toggle group share. The tap follows the apply link and leaves the
            // stored value unchanged.
            if (!isBusinessLeader) {
                Navigator.handleSchemeLink(this, applyUrl);
                return;
            }
            if (groupShareOpen) {
                groupShareOpen = false;
                groupShareButton.setImageResource(R.drawable.setting_click2);
            } else {
                groupShareOpen = true;
                groupShareButton.setImageResource(R.drawable.setting_click1);
            }
            preferences.edit().putBoolean("isGroupShareOpen", groupShareOpen).apply();
        });
        TextView textOpening = (TextView) findViewById(R.id.opening);
        textOpening.setVisibility(isBusinessLeader ? View.GONE : View.VISIBLE);
        textOpening.setOnClickListener(v -> {
                Navigator.handleSchemeLink(this, applyUrl);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.act_partner_league_setting, "引流宝设置", 1);
        isBusinessLeader = getIntent().getBooleanExtra("isBusinessMultilevelLeader", false);
        applyUrl = getIntent().getStringExtra("applyBusinessMultilevelLeaderUrl");

        // initViews runs before preferences is assigned. The click handlers only read it when
        // tapped, which happens after onCreate has finished.
        initViews();

        preferences = getSharedPreferences("PartnerLeagueSetting", Context.MODE_PRIVATE);
        hideEnabled = preferences.getBoolean("isHide", false);
        settingButton.setImageResource(hideEnabled ? R.drawable.setting_click1 : R.drawable.setting_click2);

        // With no stored value, group share starts open for leaders and closed for non-leaders.
        groupShareOpen = preferences.getBoolean("isGroupShareOpen", isBusinessLeader);
        groupShareButton.setImageResource(groupShareOpen ? R.drawable.setting_click1 : R.drawable.setting_click2);
    }
}
