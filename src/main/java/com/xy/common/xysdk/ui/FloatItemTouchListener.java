package com.xy.common.xysdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the float menu's grid from scrolling: a move is swallowed, taps still reach the items.
 */
class FloatItemTouchListener implements View.OnTouchListener {

    final FloatWindow window;

    FloatItemTouchListener(FloatWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
