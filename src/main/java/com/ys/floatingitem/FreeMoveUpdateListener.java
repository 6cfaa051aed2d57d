package com.ys.floatingitem;

import android.animation.ValueAnimator;

/**
 * Moves the layout to each animated "x" and "y" pair on its way back to the start position.
 */
class FreeMoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DragTouchListener outer;

    FreeMoveUpdateListener(DragTouchListener touchListener) {
        this.outer = touchListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int x = (int) valueAnimator.getAnimatedValue("x");
        int y = (int) valueAnimator.getAnimatedValue("y");
        outer.owner.layout.moveTo(x, y);
    }
}
