package com.xy.common.xysdk.ui;

/**
 * Holds the forgot-password screen for the callbacks of its pages.
 */
class ForgetPwState {
    final XYForgetPWActivity activity;

    ForgetPwState(XYForgetPWActivity activity) {
        this.activity = activity;
    }
}
