/*
 * Clears the owner's snapAnimator only if it is still this animator, so a newer snap started
 * meanwhile keeps its reference. This animator's listeners are removed either way.
 */
package com.ys.floatingitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drops the snap animator and its listeners once the snap ends.
 */
class SnapFinishListener extends AnimatorListenerAdapter {

    final FloatWindow owner;

    SnapFinishListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        if (owner.snapAnimator == animation) {
            owner.snapAnimator.removeAllUpdateListeners();
            owner.snapAnimator = null;
        }
    }
}
