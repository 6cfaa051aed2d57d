package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, ignored like loginGame's.
 */
class PlayLogCallback extends EmptyStringCallback {

    PlayLogCallback(XYLoginCenter loginCenter) {
    }
}
