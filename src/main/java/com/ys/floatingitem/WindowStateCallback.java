package com.ys.floatingitem;

/**
 * Screen-state callbacks from ScreenStateReceiver. They only toggle visibility.
 */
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
    public void onEdgeIdle() {
        // Hides on edge idle unless config.persistOnEdge is set.
        if(!owner.config.persistOnEdge) owner.hideView();
    }

}
