/*
 * Stateless singleton RxJava BiFunction that stores the second value, cast to OtherData, into the
 * first HomeData and returns that same HomeData object.
 */
package com.evtatec.lvyouquan.fragment;

import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.bean.HomeOtherBean;

import io.reactivex.functions.BiFunction;

public final class HomeDataMerger implements BiFunction {

        public static final HomeDataMerger INSTANCE = new HomeDataMerger();

        private HomeDataMerger() {
        }

        @Override
        public final Object apply(Object t1, Object t2) {
            ((HomeData) t1).setOtherData((HomeOtherBean.OtherData) t2);
            return t1;
        }
}
