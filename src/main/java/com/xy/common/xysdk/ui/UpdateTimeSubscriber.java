package com.xy.common.xysdk.ui;

/**
 * The reply of the once-a-day config request made when the game's activity is destroyed:
 * handled like the periodic refresh.
 */
class UpdateTimeSubscriber extends ConfigSubscriber {

    UpdateTimeSubscriber(XYLoginCenter loginCenter) {
        super(loginCenter);
    }
}
