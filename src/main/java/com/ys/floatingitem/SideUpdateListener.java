package com.ys.floatingitem;

/**
 * Moves the layout horizontally to each animated x value while it slides to the side, as a snap does.
 */
class SideUpdateListener extends PositionUpdateListener {

    SideUpdateListener(FloatWindow floatWindow) {
        super(floatWindow);
    }
}
