/*
 * Backs a tab pager with a fixed list of fragments returned by position, and reports zero pages
 * for a null list, so getItem is then never called.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabsAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public FragmentTabsAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments==null?0:fragments.size();
    }
}
