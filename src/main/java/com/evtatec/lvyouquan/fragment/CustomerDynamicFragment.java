/*
 * Holds two pager tabs that both host BindInformationFragment and differ only in their catalog
 * argument: 2 for browse activity and 1 for bind activity. Clicks on the left and right tabs move
 * the pager. onPageSelected restyles the tabs as pressed or normal and records a page visit for
 * the browse tab. Selecting the bind tab also hides the static hint image.
 */
package com.evtatec.lvyouquan.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.TabFragmentAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseViewPagerFragment;

/**
 * @Title: 客户动态
 * @Description: 客户动态
 */
public class CustomerDynamicFragment extends BaseViewPagerFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    @Override
    protected void setupAdapter(TabFragmentAdapter adapter) {
        // The catalog value travels to each page under "BUNDLE_KEY_CATALOG" and is the only thing
        // that tells the two pages apart.
        adapter.addTab("浏览动态", "", BindInformationFragment.class,
                createCatalogArgs(2));
        adapter.addTab("绑定动态", "", BindInformationFragment.class,
                createCatalogArgs(1));
        viewPager.setOnPageChangeListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
    }

    private Bundle createCatalogArgs(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        return bundle;
    }

    @Override
    protected void initTabs() {
        // A limit of 2 keeps both pages alive while the other one is showing.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * 改变提示图标的可见性
     */
    public static void setTabBarVisible(boolean visible) {
        // The method acts on the static hintImage, so it can be called without an instance of this
        // fragment.
        hintImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left_selcted:
                // The pager listener calls onPageSelected when the page actually changes, so it is
                // called directly only when the pager is already on this page.
                if (viewPager.getCurrentItem() == 0) {
                    onPageSelected(0);
                }
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_right_selected:
                // Unlike the left tab, this calls onPageSelected without checking the current
                // page. The restyle is idempotent, so a second call from the pager listener is
                // harmless.
                onPageSelected(1);
                viewPager.setCurrentItem(1, true);
                setTabBarVisible(false);
                break;
            case R.id.titlebar_back_btn_layout:
                //返回按钮
                setAnimType(0);
                finishWithAnim();
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00221", "客户动态", "浏览动态");
            // The selected tab gets the pressed shape and blue text, rgb(61, 158, 200); the other
            // tab gets the normal shape and white text.
            leftTab.setBackgroundResource(R.drawable.shape_customerdynamic_left_pressed);
            leftTab.setTextColor(Color.rgb(61, 158, 200));
            rightTab.setBackgroundResource(R.drawable.shape_customerdynamic_right_normal);
            rightTab.setTextColor(Color.rgb(255, 255, 255));
        } else {
            leftTab.setBackgroundResource(R.drawable.shape_customerdynamic_left_normal);
            leftTab.setTextColor(Color.rgb(255, 255, 255));
            rightTab.setBackgroundResource(R.drawable.shape_customerdynamic_right_pressed);
            rightTab.setTextColor(Color.rgb(61, 158, 200));
            setTabBarVisible(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
