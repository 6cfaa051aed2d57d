/*
 * Writes each int animation frame into the layout's x only, leaving y unchanged; animateToBoundary
 * uses it to slide a tucked window back to its side.
 */
package com.ys.floatingitem;

import android.animation.ValueAnimator;

class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatWindow owner;

    PositionUpdateListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int x = (int) animation.getAnimatedValue();
        owner.layout.setLayoutX(x);
    }
}
