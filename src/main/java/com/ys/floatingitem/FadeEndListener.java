/*
 * After the fade ends, strips the dock animator's listeners and clears owner.dockAnimator, so
 * cancelAnimations skips it and the animator no longer references the window.
 */
package com.ys.floatingitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FadeEndListener extends AnimatorListenerAdapter {

    final FloatWindow owner;

    FadeEndListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.dockAnimator != null) {
            owner.dockAnimator.removeAllUpdateListeners();
            owner.dockAnimator.removeAllListeners();
            owner.dockAnimator = null;
        }
    }
}
