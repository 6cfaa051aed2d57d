package com.ys.floatingitem;

import android.animation.ValueAnimator;

/**
 * Moves the layout horizontally to each animated x value while it slides to the side.
 */
class SideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatWindow owner;

    SideUpdateListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.layout.setLayoutX((int) valueAnimator.getAnimatedValue());
    }
}
