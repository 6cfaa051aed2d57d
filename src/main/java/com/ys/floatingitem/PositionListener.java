/*
 * Callback taking an x and y pair; FloatBuilder keeps it as its location listener.
 */
package com.ys.floatingitem;

public interface PositionListener {
    void onPositionChanged(int x, int y);
}
