/*
 * Passes screen-state events straight to the window's showView and hideView rather than show and
 * hide, so these calls leave the state recorded in the receiver through setState unchanged.
 */
package com.ys.floatingitem;

class WindowStateCallback implements WindowCallback {

    final FloatWindow owner;

    WindowStateCallback(FloatWindow floatWindow) {
        this.owner = floatWindow;
    }

    @Override
    public void onShow() {
        owner.showView();
    }

    @Override
    public void onHide() {
        owner.hideView();
    }

    @Override
    public void onLeaveApp() {
        // Hides on leaving the app unless config.showOutsideApp is set.
        if(!owner.config.showOutsideApp) owner.hideView();
    }

}
