package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, logged like loginGame's.
 */
class PlayLogCallback extends LoginGameCallback {

    PlayLogCallback(XYLoginCenter loginCenter) {
    }
}
