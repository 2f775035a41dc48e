/*
 * Wraps a frame-by-frame animation, taken from the drawable of the layout's ImageView, and runs it
 * only while the view is attached and shown. Attach and detach start and stop it, and visibility
 * changes of this view or of an ancestor do the same.
 */
package com.evtatec.lvyouquan.view.productDetail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtatec.lvyouquan.R;

public class LiveShowView extends RelativeLayout{


    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pd_view_live_show, this);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // The cast requires the ImageView's drawable in pd_view_live_show to be an
        // AnimationDrawable; any other drawable throws here.
        frameAnimation = (AnimationDrawable) iv.getDrawable();
    }

    private void startAnimation(){
        // The null check covers callbacks that arrive before initView has stored the animation,
        // since visibility changes can be dispatched during construction.
        if (frameAnimation!=null){
            frameAnimation.start();
        }
    }
    private void stopAnimation(){
        if (frameAnimation!=null){
            frameAnimation.stop();
        }
    }

    public LiveShowView(Context context) {
        this(context, null);
    }

    public LiveShowView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // visibility is the new state of changedView, which may be an ancestor, so hiding a parent
        // container also stops the animation.
        if (visibility == GONE || visibility==INVISIBLE){
            stopAnimation();
        }else {
            startAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE || visibility==INVISIBLE){
            stopAnimation();
        }else {
            startAnimation();
        }
    }

    private AnimationDrawable frameAnimation;
}
