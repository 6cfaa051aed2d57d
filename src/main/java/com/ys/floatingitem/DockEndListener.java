package com.ys.floatingitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the dock ends, drops the animator and fades the half-hidden view. A cancelled run (a new touch)
 * does not fade.
 */
class DockEndListener extends AnimatorListenerAdapter {

    final FloatWindow owner;
    private boolean cancelled;

    DockEndListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        if (owner.dockAnimator == animation) {
            owner.dockAnimator.removeAllUpdateListeners();
            owner.dockAnimator = null;
        }
        if (!cancelled) {
            owner.animateFade();
        }
    }
}
