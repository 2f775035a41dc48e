/*
 * Confirms a finished password reset; its only action opens LoginActivity with the extra "login"
 * set to "1".
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;

public class ResetSuccessActivity extends BaseActivity {

    private void setupLoginButton() {
        ((LinearLayout) findViewById(R.id.ll_login)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent loginIntent = new Intent(ResetSuccessActivity.this, LoginActivity.class);
                        loginIntent.putExtra("login", "1");
                        // This screen is not finished, so it stays on the back stack beneath the
                        // login screen.
                        startActivity(loginIntent);
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_reset_success, "重置密码", 1);

        setupLoginButton();
    }
}
