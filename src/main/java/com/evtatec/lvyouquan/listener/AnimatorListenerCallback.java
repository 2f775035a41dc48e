package com.evtatec.lvyouquan.listener;

import android.animation.Animator;

/**
 * What a caller is told about an animation it started.
 */
public interface AnimatorListenerCallback extends Animator.AnimatorListener {
}
