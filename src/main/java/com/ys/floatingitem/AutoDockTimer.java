/*
 * Countdown that, when it runs out and auto-hide is on, tucks the window toward its dock edge or
 * the nearer side, then marks a pending return so the next tap restores it.
 */
package com.ys.floatingitem;

import android.os.CountDownTimer;

class AutoDockTimer extends CountDownTimer {

    final FloatWindow owner;

    AutoDockTimer(FloatWindow floatWindow, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = floatWindow;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() {
        if(!owner.autoHide) return;
            // 自动回到贴边位置或者边缘进入吸附模式
        if(DisplayUtil.dockMode){
            owner.animateToDock();
        } else {
            owner.animateToSide();
        }
        owner.pendingReturn = true;
    }
}
