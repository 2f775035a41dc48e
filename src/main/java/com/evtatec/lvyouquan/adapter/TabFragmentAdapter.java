/*
 * Supplies ViewPager pages from registered tabs, each a fragment class with arguments and a title.
 * The constructor attaches this adapter to the given pager at once. addTab appends a page and
 * notifies the pager. getItem creates a new fragment instance from the class name whenever the
 * pager asks for one.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ViewPageInfo;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class TabFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Insertion order is page order, so indices here match pager positions.
     */
    private final ArrayList<ViewPageInfo> pages = new ArrayList<ViewPageInfo>();
    private final Context context;

    /**
     * Constructor
     */
    public TabFragmentAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
        super(fragmentManager);

        // Keep Context
        context = viewPager.getContext();

        // Assign Adapter
        viewPager.setAdapter(this);
    }

    /**
     * Add ViewPage
     */
    private void addPage(ViewPageInfo page) {
        if (page == null)
            return;

        // Inflate Title View
        TextView tab = (TextView) LayoutInflater.from(context).inflate(R.layout.base_viewpage_fragment_tab_item, null, false).findViewById(R.id.tab_title);

        // Set Title
        tab.setText(page.title);

        // Add Page Information
        pages.add(page);

        // Reload Fragments
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo page = pages.get(position);

        // Fragment.instantiate creates the fragment by reflection from the class name, so each
        // registered class needs a public no-argument constructor; args become the fragment's
        // arguments.
        return Fragment.instantiate(context, page.clss.getName(), page.args);
    }

    /**
     * Add Tab
     */
    public void addTab(String title, String message, Class<?> clss, Bundle args) {
        addPage(new ViewPageInfo(title, message, clss, args));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on each
        // notifyDataSetChanged, so all pages are rebuilt through getItem after a tab is added.
        return POSITION_NONE;
    }
}
