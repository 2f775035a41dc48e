/*
 * Implements pull-to-refresh for PartnerWebFragment's WebView by dragging the view down while it
 * sits at the top, swapping numbered loading frames as it moves. On release it either slides back,
 * or, past the threshold, reloads the page, plays a GIF and hands the reset to RefreshResetTask
 * after 750 ms. The refreshing flag is shared with that task and blocks every touch in between.
 */
package com.evtatec.lvyouquan.web;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.DensityUtil;

class PullRefreshTouchListener implements View.OnTouchListener{

    final PartnerWebFragment fragment;
    /**
     * Set on a release past the threshold and cleared only by RefreshResetTask; while true, every
     * touch is swallowed.
     */
    boolean refreshing;
    /**
     * True while a drag that began at the top is in progress, with startY holding the Y of its
     * first move.
     */
    boolean pulling;
    float startY;

    PullRefreshTouchListener(PartnerWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(refreshing){
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if(fragment.webView.getScrollY() == 0) {
                    if(pulling){
                        // The view follows at half the finger distance, and the frame number rises
                        // by one for each 3 px of slide beyond 50. Example: a 400 px pull slides
                        // 200 px, giving (200 - 50) / 3 + 1 = 51, which is the last frame and the
                        // cap.
                        float pullDistance = event.getY() - startY;
                        if(pullDistance > 0 || fragment.webView.getTranslationY() > 0) {
                            fragment.webView.setTranslationY((event.getY() - startY)/2);
                            int progress = (int) ((fragment.webView.getTranslationY() - 50)/3) + 1;
                            // The indicator starts 20 dp above its resting place and descends 1 px
                            // for every 8 px of pull, stopping at 0.
                            float loadingY = (DensityUtil.dip2px(fragment.getContext(), -20)) + (event.getY() - startY)/8;
                            fragment.loadingImage.setTranslationY(loadingY > 0 ? 0 : loadingY);
                            fragment.loadingImage.setImageResource(fragment.getResources().getIdentifier("hehuoren_loading_" + (progress >= 51 ? 51 : progress), "drawable", fragment.getContext().getPackageName()));
                            // Consuming the move keeps the WebView from scrolling while it is
                            // dragged.
                            return true;
                        }
                        // An upward move with nothing pulled leaves the page in place and lets the
                        // WebView scroll.
                        fragment.webView.setTranslationY(0);
                    } else {
                        // The first move at the top only records the start point.
                        startY = event.getY();
                        pulling = true;
                    }
                }else{
                    // Once the page scrolls down, a later return to the top starts a fresh pull.
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (fragment.webView.getScrollY()==0){
                    pulling = false;
                    // A slide under 200 px, meaning a pull under 400 px, springs the indicator and
                    // the page back.
                    if (fragment.webView.getTranslationY()-50<150) {
                        fragment.loadingImage.animate()
                                .translationY(DensityUtil.dip2px(fragment.getContext(), -20)).setDuration(750)
                                .setInterpolator(new DecelerateInterpolator(3.5f))
                                .start();
                        fragment.webAnimator.translationY(0).setDuration(750)
                                .setInterpolator(new DecelerateInterpolator(3.5f))
                                .start();
                    } else {
                        refreshing = true;
                        fragment.webView.reload();
                        Glide.with(fragment.loadingImage.getContext()).load(R.drawable.hehuoren_loading)
                                .asGif()
                                .into(fragment.loadingImage);
                        // The page rests 150 px down while the GIF plays.
                        fragment.webAnimator.translationY(150).setDuration(750)
                                .setInterpolator(new DecelerateInterpolator(3.5f))
                                .start();
                        fragment.loadingImage.postDelayed(new RefreshResetTask(this), 750);
                    }
                }
                break;
        }

        // Down events and moves not consumed above fall through to the WebView.
        return false;
    }
}
