/*
 * Shows two fragments, a visitor list and a customer list, in a ViewPager with two text tabs above
 * it. Tab clicks and page swipes both go through selectVisitorTab or selectCustomerTab, which move
 * the pager without animation and swap the tab backgrounds and colours. The VisitorOrCus intent
 * extra chooses the starting page.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.CustomerFra;
import com.evtatec.lvyouquan.fragment.VisitorFra;

import java.util.ArrayList;
import java.util.List;

/**
 * 宾客列表
 */
public class VisitorAndCusActivity extends BaseActivity implements View.OnClickListener{
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private TextView visitorTab;
    private TextView customerTab;

    /**
     * The chosen tab gets the white background with blue text and the other gets the blue
     * background with white text.
     */
    private void selectCustomerTab() {
        viewPager.setCurrentItem(1, false);
        customerTab.setBackgroundResource(R.drawable.switch_tab_white2);
        customerTab.setTextColor(Color.parseColor("#00A8FF"));
        visitorTab.setTextColor(Color.parseColor("#ffffff"));
        visitorTab.setBackgroundResource(R.drawable.switch_tab_blue1);
    }

    private void selectVisitorTab() {
        viewPager.setCurrentItem(0,false);
        visitorTab.setBackgroundResource(R.drawable.switch_tab_white);
        visitorTab.setTextColor(Color.parseColor("#00A8FF"));
        customerTab.setTextColor(Color.parseColor("#ffffff"));
        customerTab.setBackgroundResource(R.drawable.switch_tab_blue);
    }

    private void initTabViews() {
        // When the extra is absent the value is 0, so the visitor page is shown.
        int type = getIntent().getIntExtra("VisitorOrCus",0);   //0表示宾客列表，1表示客户列表
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        visitorTab = (TextView) findViewById(R.id.tv_tab_visitor);
        customerTab = (TextView) findViewById(R.id.tv_tab_customer);
        visitorTab.setOnClickListener(this);
        customerTab.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        // Their order in this list sets the pager index (0 visitor, 1 customer), which both select
        // methods and onPageSelected rely on.
        fragments = new ArrayList<>();
        VisitorFra visitorFragment = new VisitorFra();
        CustomerFra customerFragment = new CustomerFra();
        fragments.add(visitorFragment);
        fragments.add(customerFragment);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        // The starting tab is set before the page-change listener is attached, so this first
        // selection does not go through onPageSelected.
        if(type == 1){
            selectCustomerTab();
        }else{
            selectVisitorTab();
        }

        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_and_cus);
        initTabViews();
    }

    /**
     * Keeps the tab styling in step with swipes; only onPageSelected does any work.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    selectVisitorTab();
                    break;
                case 1:
                    selectCustomerTab();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_tab_visitor:
                selectVisitorTab();
                break;
            case R.id.tv_tab_customer:
                selectCustomerTab();
                break;
            // The back icon closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
