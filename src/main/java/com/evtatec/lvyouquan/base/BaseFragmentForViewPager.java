/*
 * Reports the visibility of a fragment in a ViewPager: onFirstVisible runs once between onCreate
 * and onDestroy, and onVisibilityChanged runs on changes. Hints that arrive before a view exists
 * are ignored, and onViewCreated then applies the current hint. Either order of hint and view
 * creation therefore yields exactly one first-visible call.
 */
package com.evtatec.lvyouquan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragmentForViewPager extends Fragment {
    private boolean firstLoad;
    private boolean visible=false;
    private View rootView=null;//缓存Fragment view
    private boolean useCachedView;

    private void resetState(){
        firstLoad=true;
        visible=false;
        rootView=null;
        useCachedView=true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until the first view is cached, no callback fires; onViewCreated handles the visible
        // case later.
        if (rootView==null) return;
        if (firstLoad && isVisibleToUser){
            onFirstVisible();
            firstLoad=false;
        }
        // A visible hint reports true every time, even when already visible, while false is
        // reported only once after a true.
        if (isVisibleToUser){
            onVisibilityChanged(true);
            visible=true;
        } else if (visible){
            visible=false;
            onVisibilityChanged(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is cleared only by resetState in onCreate and onDestroy, not in onDestroyView,
        // so a recreated view is not cached again and the hint is not rechecked here.
        if (rootView==null){
            rootView=view;
            if (getUserVisibleHint()){
                if (firstLoad){
                    onFirstVisible();
                    firstLoad=false;
                }
                onVisibilityChanged(true);
                visible = true;
            }
        }
        // useCachedView is true from onCreate on, so super receives the first cached view even
        // when a newer one was created.
        super.onViewCreated(useCachedView?rootView:view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 第一次可见
     * */
    protected void onFirstVisible(){}

    /**
     * 可见性改变
     * @param visible 是否可见
     * */
    protected void onVisibilityChanged(boolean visible){}
}
