/*
 * Screen shown before the dedicated app is opened: it sets up the page, then wires one button to
 * show the quick-open dialog and another to open the know-more screen.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.QuickOpenExclusiveAppDialogFragment;

/**
 * 专属app开通
 */
public class ExclusiveAPPOpeningActivity extends BaseActivity {

    /**
     * Must run after setupPage so that both button ids resolve in the inflated layout.
     */
    private void bindClickListeners() {
        findViewById(R.id.btn_quick_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog fragment is created on each tap and shown with a fixed tag.
                QuickOpenExclusiveAppDialogFragment fragment = new QuickOpenExclusiveAppDialogFragment();
                fragment.show(getFragmentManager(), "quick_open_exclusive_app");
            }
        });
        findViewById(R.id.btn_know_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExclusiveAPPOpeningActivity.this, ExclusiveAPPKnowMoreActivity.class));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_exclusiveapp_opening, "云帆出行APP收客", 1);
        bindClickListeners();
    }

}
