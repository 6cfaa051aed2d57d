package com.xy.common.xysdk.ui;

/**
 * Posted to the main thread by logout: removes the float ball, which only a logged-in user has.
 */
class LogoutRunnable implements Runnable {
    final XYLoginCenter loginCenter;

    LogoutRunnable(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }

    @Override
    public void run() {
        FloatBallManager.resetItem();
    }
}
