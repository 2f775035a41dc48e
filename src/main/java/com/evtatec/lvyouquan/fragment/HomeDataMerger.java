package com.evtatec.lvyouquan.fragment;

import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.bean.HomeOtherBean;

import e.a.m.b_2;

/**
 * Stateless two-argument combiner, so one shared instance serves every call.
 */
public final class HomeDataMerger implements b_2 {

        public static final HomeDataMerger INSTANCE = new HomeDataMerger();

        private HomeDataMerger() {
        }

        @Override
        public final Object a(Object t1, Object t2) {
            NewHomePageFragment.access$3500((HomeData) t1, (HomeOtherBean.OtherData) t2);
            return (HomeData) t1;
        }
}
