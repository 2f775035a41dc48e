/*
 * Shows the R.drawable.online frame animation and runs it only while the view is attached and
 * visible. Attach, detach and both visibility hooks call the same start and stop helpers.
 */
package com.evtatec.lvyouquan.view.home;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.lvyouquan.R;

/*首页直播图片*/

public class LiveImageView extends AppCompatImageView {

    private AnimationDrawable animation;

    public LiveImageView(Context context) {
        this(context,null);
    }

    public LiveImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.online);

        // The cast requires that drawable to be an AnimationDrawable, otherwise construction
        // throws ClassCastException.
        animation = (AnimationDrawable) getDrawable();
    }
    private void startLive()
    {
        if(animation != null)
            animation.start();
    }
    private void stopLive()
    {
        if(animation != null)
            animation.stop();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLive();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLive();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This fires when this view or an ancestor changes visibility. GONE or INVISIBLE stops the
        // animation, and any other value starts it.
        super.onVisibilityChanged(changedView, visibility);
        if(visibility== View.GONE || visibility == View.INVISIBLE)
            stopLive();
        else
            startLive();
    }

    @Override
    public void setVisibility(int visibility) {
        // Direct visibility calls on this view get the same start and stop rule.
        super.setVisibility(visibility);
        if(visibility== View.GONE || visibility == View.INVISIBLE)
            stopLive();
        else
            startLive();
    }
}
