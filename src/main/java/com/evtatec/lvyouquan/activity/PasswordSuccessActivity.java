/*
 * Displays a fixed page from the success_pass layout with a title set through setupPage, and
 * contains no further logic.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;

public class PasswordSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.success_pass,"意见反馈",1);
    }
}
