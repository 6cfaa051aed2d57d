package com.ys.floatingitem;

import android.animation.ValueAnimator;

/**
 * Applies each dock frame: a top or bottom dock animates y, a left or right dock animates x.
 */
class DockUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatWindow owner;

    DockUpdateListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        if (DisplayUtil.dockTop || DisplayUtil.dockBottom) {
            owner.layout.setLayoutY(value);
        } else {
            owner.layout.setLayoutX(value);
        }
    }
}
