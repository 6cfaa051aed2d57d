package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, logged like loginGame's.
 */
class UpdateLevelCallback extends LoginGameCallback {

    UpdateLevelCallback(XYLoginCenter loginCenter) {
    }
}
