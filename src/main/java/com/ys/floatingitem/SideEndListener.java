package com.ys.floatingitem;

/**
 * Once the slide to the side ends, drops the animator and fades the half-hidden view, as a dock does.
 */
class SideEndListener extends DockEndListener {

    SideEndListener(FloatWindow floatWindow) {
        super(floatWindow);
    }
}
