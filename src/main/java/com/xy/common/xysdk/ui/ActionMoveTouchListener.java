package com.xy.common.xysdk.ui;

import android.view.MotionEvent;
import android.view.View;

class ActionMoveTouchListener implements View.OnTouchListener {
    private final FloatWindow floatWindow;

    ActionMoveTouchListener(FloatWindow floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * Other events are not consumed, so taps still reach the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // consume move events only
        return MotionEvent.ACTION_MOVE == event.getAction();
    }
}
