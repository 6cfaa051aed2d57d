/*
 * Countdown used only in long-press mode: when it runs out, it fires the window's click listener
 * with its view. FloatWindow starts it in showView and cancels it in destroy.
 */
package com.ys.floatingitem;

import android.os.CountDownTimer;

class ClickHoldTimer extends CountDownTimer {

    final FloatWindow owner;

    ClickHoldTimer(FloatWindow floatWindow,long millisInFuture,long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.owner = floatWindow;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        if(DisplayUtil.longPressMode) {
            owner.clickListener.onClick(owner.getView());
        }
    }
}
