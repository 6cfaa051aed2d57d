/*
 * Copies each frame of a float animation onto the floating layout's alpha, so the fade started by
 * FloatWindow.animateFade dims the whole layout.
 */
package com.ys.floatingitem;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatWindow owner;

    AlphaUpdateListener(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        owner.layout.setAlpha(alpha);
    }
}
