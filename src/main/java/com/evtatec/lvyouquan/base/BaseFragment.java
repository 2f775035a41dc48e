/*
 * Defers data loading until the fragment is first shown: the first visible hint calls lazyLoad,
 * which runs loadData, and every hidden hint calls onInvisible.
 */
package com.evtatec.lvyouquan.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载 及 操作 fragment判断是否第一次加载
 */

public abstract class BaseFragment extends Fragment {
    private boolean isFirstLoad = true;
    /***当可见且是第一次加载的时候，才调用lazyLoad()方法*/
    @Override
    public  void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstLoad is cleared on every visible hint, so lazyLoad runs only once per fragment
        // instance.
        if (getUserVisibleHint()){
            if (isFirstLoad){
                lazyLoad();
            }
            //还是要置为false
            isFirstLoad=false;
        }else {
            onInvisible();
        }
    }
    /**当前fragment第一次可见的时候调用，之后不再调用**/
    protected void lazyLoad() {
        loadData();
    }
    /**具体的加载操作*/
    protected abstract void loadData();
    /**当当前fragment不可见的时候调用*/
    protected void onInvisible(){}
}
