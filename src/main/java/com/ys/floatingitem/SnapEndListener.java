/*
 * When a move-mode-3 snap animation ends, reports the layout's final x and y to the position
 * listener, if one is set. It also runs when a new touch cancels the snap.
 */
package com.ys.floatingitem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapEndListener extends AnimatorListenerAdapter {

    final DragTouchListener outer;

    SnapEndListener(DragTouchListener touchListener) {
        this.outer = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (outer.owner.positionListener != null) {
            outer.owner.positionListener.onPositionChanged(outer.owner.layout.getX(), outer.owner.layout.getY());
        }
    }

}
