/*
 * Supplies ViewPager pages from a list of page descriptions. It creates each fragment by class
 * name with its argument bundle when the pager needs one, and it reports each page's tab title.
 */
package com.evtatec.lvyouquan.widget.CustomPagerList;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<PageInfo> pages;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        pages = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        PageInfo info = pages.get(position);
        // FragmentStatePagerAdapter calls this only for a position whose fragment it is not
        // already holding. The args bundle becomes the fragment's arguments, where
        // CustomPagerFragment reads its type.
        return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
    }

    /**
     * Does not notify the pager, so pages added after the adapter is attached need
     * notifyDataSetChanged.
     */
    public void addPage(PageInfo pageInfo) {
        pages.add(pageInfo);
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }


    public static class PageInfo {
        String title;
        Class fragmentClass;
        Bundle args;

        public PageInfo(String title, Class fragmentClass, Bundle args) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
