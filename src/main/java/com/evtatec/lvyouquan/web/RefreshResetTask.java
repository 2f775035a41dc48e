/*
 * Ends a pull-to-refresh and is posted 750 ms after the release. It clears the listener's
 * refreshing flag so touches reach the page again, then slides the loading image back 20 dp up and
 * the WebView back to 0. It does not wait for the reload to finish.
 */
package com.evtatec.lvyouquan.web;

import android.view.animation.DecelerateInterpolator;

import com.evtatec.lvyouquan.util.DensityUtil;

class RefreshResetTask implements Runnable{
    final PullRefreshTouchListener touchListener;

    RefreshResetTask(PullRefreshTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void run() {
        touchListener.refreshing =false;
        touchListener.fragment.loadingImage.animate()
                .translationY(DensityUtil.dip2px(touchListener.fragment.loadingImage.getContext(), -20)).setDuration(750)
                .setInterpolator(new DecelerateInterpolator(3.5f))
                .start();
        touchListener.fragment.webAnimator.translationY(0).setDuration(750)
                .setInterpolator(new DecelerateInterpolator(3.5f))
                .start();
    }
}
