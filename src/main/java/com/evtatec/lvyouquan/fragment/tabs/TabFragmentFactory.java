package com.evtatec.lvyouquan.fragment.tabs;

import android.support.v4.app.Fragment;

import com.evtatec.lvyouquan.fragment.HomeAirTicketFragment;
import com.evtatec.lvyouquan.fragment.OddsFragment;

/**
 * Pages of the air ticket screen: 0 is the ticket product list (argument "product_search_json"),
 * 1 the web page of the flight search (argument "url").
 */
public class TabFragmentFactory {

    public Fragment createFragment(int position) {
        if (position == 0) {
            return new HomeAirTicketFragment();
        }
        return new OddsFragment();
    }
}
