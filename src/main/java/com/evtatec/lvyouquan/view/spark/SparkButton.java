package com.evtatec.lvyouquan.view.spark;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

/**
 * Like button: its checked state is the view's selected state, so a selector drawable shows the
 * liked and not-liked icons; playAnimation makes the icon pop.
 */
public class SparkButton extends ImageView {

    public SparkButton(Context context) {
        super(context);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    /**
     * Shrinks the icon, then springs it back past full size to rest at full size.
     */
    public void playAnimation() {
        animate().cancel();
        setScaleX(0.3f);
        setScaleY(0.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(400).setInterpolator(new OvershootInterpolator(4f)).start();
    }
}
