package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, ignored like loginGame's.
 */
class UpdateLevelCallback extends EmptyStringCallback {

    UpdateLevelCallback(XYLoginCenter loginCenter) {
    }
}
