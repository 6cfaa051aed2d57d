/*
 * Runnable that sets the web view's bottom margin to bottomMargin while the keyboard is visible,
 * or to zero otherwise.
 */
package com.xy.common.xysdk.ui;

class KeyboardMarginRunnable implements Runnable {
    final XYServiceActivity activity;
    final Boolean isKeyboardVisible;
    final int bottomMargin;

    KeyboardMarginRunnable(XYServiceActivity activity, Boolean isKeyboardVisible, int bottomMargin) {
        this.activity = activity;
        this.isKeyboardVisible = isKeyboardVisible;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void run() {
        if (isKeyboardVisible) {
            activity.webLayoutParams.setMargins(0, 0, 0, bottomMargin);
        } else {
            activity.webLayoutParams.setMargins(0, 0, 0, 0);
        }
        // webView is null once ServiceCloseListener has run, so the params are then only stored.
        if (activity.webView != null) {
            activity.webView.setLayoutParams(activity.webLayoutParams);
        }
        // Clearing initialized makes KeyboardVisibilityListener treat its next callback as a first
        // one, which only re-arms the flag.
        activity.initialized = false;
    }
}
