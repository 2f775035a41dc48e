/*
 * Base fragment that hosts child fragments in a ViewPager with two tab labels above it.
 * onViewCreated finds the pager, the two tab labels, a hint image and a back-button layout, then
 * builds a TabFragmentAdapter on the child fragment manager. It then calls initTabs and finally
 * passes that adapter to setupAdapter.
 */
package com.evtatec.lvyouquan.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.TabFragmentAdapter;

public abstract class BaseViewPagerFragment extends BaseFragmentForAnim {

    protected ViewPager viewPager;
    protected TabFragmentAdapter pagerAdapter;
    protected TextView leftTab;
    protected TextView rightTab;
    /**
     * This field is static, so all instances share it. It holds the image from whichever instance
     * ran onViewCreated last.
     */
    protected static ImageView hintImage;

    protected RelativeLayout backButtonLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.ac_customerdynamic, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.pager);// 初始化viewPage
        leftTab = (TextView) view.findViewById(R.id.tv_left_selcted);
        rightTab = (TextView) view.findViewById(R.id.tv_right_selected);
        hintImage = (ImageView) view.findViewById(R.id.iv_hint);
        backButtonLayout = (RelativeLayout) view
                .findViewById(R.id.titlebar_back_btn_layout);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        pagerAdapter = new TabFragmentAdapter(this.getChildFragmentManager(), viewPager);
        // initTabs is an empty hook that runs before setupAdapter receives the adapter.
        initTabs();
        setupAdapter(pagerAdapter);
    }

    protected abstract void setupAdapter(TabFragmentAdapter pagerAdapter);

    protected void initTabs() {
    }
}
