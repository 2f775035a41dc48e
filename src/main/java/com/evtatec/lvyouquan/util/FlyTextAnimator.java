/*
 * Flies a short blue text label across a parent view along a quadratic Bezier curve, from the
 * centre of one view to a point one third across the top edge of another, and also supplies two
 * 300 ms slide animations. startFlyAnimation adds the label to the parent and converts both views'
 * window positions into the parent's coordinates. It then builds the path and drives a
 * ValueAnimator over the path's length, whose update listener turns each distance into a
 * translation. The caller's listener sees every lifecycle event, and the label leaves the parent
 * when the animation ends.
 */
package com.evtatec.lvyouquan.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.listener.AnimatorListenerCallback;

/**
 * Each call to startFlyAnimation keeps its label and path in locals, so its listeners only move
 * and remove their own label. Only the position buffer is shared.
 */
public class FlyTextAnimator {

    private static float[] position = new float[2];//保存当前点的坐标位置

    public static void startFlyAnimation(Context context, String text, final ViewGroup parent, View startView,
                                         View endView, final AnimatorListenerCallback callback) {
        final TextView flyTextView = new TextView(context);
        flyTextView.setText(text);
        flyTextView.setTextSize(12);
        flyTextView.setTextColor(Color.parseColor("#00A8FF"));
        // The label box is 100dp square converted to pixels, e.g. 200 px at density 2.0.
        int size = (int) (100 * context.getApplicationContext().getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        parent.addView(flyTextView, params);

        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);

        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);

        int[] endLocation = new int[2];
        endView.getLocationInWindow(endLocation);

        // Subtracting the parent's window position gives parent-relative coordinates, and integer
        // halving centres the start point. For example, a parent at (0,100) and an 80x40 start
        // view at (40,300) give (80, 220).
        float startX = startLocation[0] - parentLocation[0] + startView.getWidth() / 2;
        float startY = startLocation[1] - parentLocation[1] + startView.getHeight() / 2;

        // The target is one third across the end view's width, on its top edge.
        float toX = endLocation[0] - parentLocation[0] + endView.getWidth() / 3;
        float toY = endLocation[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);//移动至指定坐标
        // With the control point level with the start and halfway across, the curve leaves
        // horizontally and bends toward the target near its end.
        float controlX = (startX + toX) / 2;
        float controlY = startY;
        path.quadTo(controlX, controlY, toX, toY);//贝塞尔曲线控制点和目标点
        //第1步 ：获取PathMeasure对象
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animating the distance along the path with a linear interpolator moves the label at
        // constant speed over the whole curve in 800 ms, whatever its length.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new LinearInterpolator());//设置插值器
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                //第2步 ：调用getPosTan（）方法，获取当前点的位置，在position中保存下来。
                pathMeasure.getPosTan(value, position, null);
                // The label is laid out at the parent's top-left, so a translation equal to the
                // path point places its top-left corner, not its centre, on the curve.
                flyTextView.setTranslationX(position[0]);
                flyTextView.setTranslationY(position[1]);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The caller's callback runs before the label is removed.
                if (callback != null) callback.onAnimationEnd(animation);
                // ValueAnimator also calls onAnimationEnd after a cancel, so a cancelled flight
                // removes its label too.
                parent.removeView(flyTextView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (callback != null) callback.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onAnimationRepeat(animation);
            }
        });
        valueAnimator.start();
    }

    public static TranslateAnimation createSlideDownAnimation() {
        // Moves the view down by its own full height. An Animation does not move the real view, so
        // the view shows at its place again when done unless the caller hides it or sets
        // fillAfter.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.0f);
        animation.setDuration(300);
        return animation;
    }

    public static TranslateAnimation createSlideUpAnimation() {
        // The reverse of the slide-down: it starts one own height below and ends at the view's
        // laid-out place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0f);
        animation.setDuration(300);
        return animation;
    }
}
