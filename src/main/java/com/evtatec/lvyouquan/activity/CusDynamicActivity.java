/*
 * Screen with two tabs, customers and visitors, each backed by a fragment that is created on first
 * use and then shown or hidden in a shared frame rather than replaced. showTab restyles both tab
 * labels, adds the chosen fragment the first time and commits a show/hide transaction. After
 * recreation, existing fragments are recovered by tag so they are not added twice. setVisitorCount
 * drives the visitor badge and also reveals the tab bar.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.NewCustomerFragment;
import com.evtatec.lvyouquan.fragment.NewVisitorFragment;

/**
 * 新客户动态
 */

public class CusDynamicActivity extends BaseActivity {
    /**
     * Null until its tab is first shown; kept afterwards so switching tabs hides the fragment
     * instead of recreating it, keeping its state.
     */
    private Fragment customerFragment;
    private Fragment visitorFragment;
    private TextView customerTab;
    private TextView visitorTab;
    private TextView visitorCount;
    private View customerIndicator;
    private View visitorIndicator;
    /**
     * Tab bar; in this file only setVisitorCount makes it visible.
     */
    private LinearLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cus_dynamic);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabLayout = (LinearLayout) findViewById(R.id.rl_tab);
        RelativeLayout customerRow = (RelativeLayout) findViewById(R.id.rl_customer);
        RelativeLayout visitorRow = (RelativeLayout) findViewById(R.id.rl_visitor);
        customerTab = (TextView) findViewById(R.id.tv_customer);
        visitorTab = (TextView) findViewById(R.id.tv_visitor);
        customerIndicator = findViewById(R.id.view_customer);
        visitorIndicator = findViewById(R.id.view_visitor);
        visitorCount = (TextView) findViewById(R.id.tv_vis_count);
        customerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        visitorRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        // The fragment manager restores added fragments on its own; looking them up by the tags
        // showTab uses keeps a second copy from being added onto fl_frame.
        if (savedInstanceState != null) {
            customerFragment = getSupportFragmentManager().findFragmentByTag("customer");
            visitorFragment = getSupportFragmentManager().findFragmentByTag("visitor");
        }
        // Opens on the customer tab each time, including after recreation.
        showTab(0);
    }

    private void resetTabs() {
        // Clears bold and indicators on both tabs; colors are not reset here because each case
        // sets both colors itself.
        customerTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        customerIndicator.setVisibility(View.INVISIBLE);
        visitorTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        visitorIndicator.setVisibility(View.INVISIBLE);

    }

    private void showTab(int index) {
        resetTabs();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                customerTab.setTextColor(Color.parseColor("#ffffff"));
                visitorTab.setTextColor(Color.parseColor("#dddddd"));
                customerTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                customerIndicator.setVisibility(View.VISIBLE);
                if (customerFragment == null) {
                    customerFragment = new NewCustomerFragment();
                    ft.add(R.id.fl_frame, customerFragment, "customer");
                }
                ft.show(customerFragment);
                // Hidden only if it exists, since the visitor tab may never have been opened.
                if (visitorFragment != null) ft.hide(visitorFragment);
                ft.commit();
                break;
            case 1:
                // Opening the visitor tab hides the badge and, through setVisitorCount, shows the
                // tab bar.
                setVisitorCount(0);
                customerTab.setTextColor(Color.parseColor("#dddddd"));
                visitorTab.setTextColor(Color.parseColor("#ffffff"));
                visitorTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                visitorIndicator.setVisibility(View.VISIBLE);
                if (visitorFragment == null) {
                    visitorFragment = new NewVisitorFragment();
                    ft.add(R.id.fl_frame, visitorFragment, "visitor");
                }
                ft.show(visitorFragment);
                if (customerFragment != null) ft.hide(customerFragment);
                ft.commit();
                break;
            default:
                break;
        }

    }

    /**
     * Any count of zero or less hides the badge; a count of 3 shows "3". The tab bar is made
     * visible on every call, whatever the count.
     */
    public void setVisitorCount(int count) {
        if (count > 0) {
            visitorCount.setText(String.valueOf(count));
            visitorCount.setVisibility(View.VISIBLE);
        } else {
            visitorCount.setVisibility(View.GONE);
        }
        tabLayout.setVisibility(View.VISIBLE);
    }

}
