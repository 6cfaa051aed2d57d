package com.ys.floatingitem;

/**
 * What ScreenStateReceiver tells its window.
 */
interface WindowCallback {

    /** The screen is back on and unlocked. */
    void onShow();

    /** The screen went off. */
    void onHide();

    /** The user left the app for the home screen. */
    void onLeaveApp();
}
