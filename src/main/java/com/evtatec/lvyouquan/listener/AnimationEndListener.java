package com.evtatec.lvyouquan.listener;

import android.animation.AnimatorListenerAdapter;

/**
 * An AnimatorListenerCallback for callers that only want to override onAnimationEnd.
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter implements AnimatorListenerCallback {
}
