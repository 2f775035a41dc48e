package com.evtatec.lvyouquan.fragment;

import android.support.v4.app.Fragment;

import com.evtatec.lvyouquan.listener.FragmentVisibilityListener;

/**
 * A page that tells its listener when it becomes visible to the user or stops being so: it is
 * visible while resumed, not hidden and, inside a pager, the current page.
 */
public class BaseVisibilityFragment extends Fragment {
    private FragmentVisibilityListener visibilityListener;
    private boolean resumed;
    private boolean visible;

    public void setOnVisibilityChangedListener(FragmentVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    // Reports only changes, so the listener hears each state once.
    private void updateVisibility() {
        boolean nowVisible = resumed && !isHidden() && getUserVisibleHint();
        if (nowVisible != visible) {
            visible = nowVisible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }
}
