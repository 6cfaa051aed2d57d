package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.widget.XY_KeyboardLayout.KeyboardListener;

/**
 * Works with KeyboardMarginRunnable, which clears initialized after each layout change, so
 * callbacks alternate between arming and adjusting.
 */
class KeyboardVisibilityListener implements KeyboardListener {
    final XYServiceActivity activity;

    KeyboardVisibilityListener(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
        // The first callback only arms the flag; later ones adjust the layout
        if (!activity.initialized) {
            activity.initialized = true;
        } else {
            activity.onKeyboardChanged(visible, keyboardHeight);
        }
    }
}
