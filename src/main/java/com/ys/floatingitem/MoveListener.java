/*
 * Callback taking an x and y pair; FloatBuilder keeps it as its move listener.
 */
package com.ys.floatingitem;

public interface MoveListener {
    void onMove(int x, int y);
}
