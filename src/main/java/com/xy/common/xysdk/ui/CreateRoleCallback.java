package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, ignored like loginGame's.
 */
class CreateRoleCallback extends EmptyStringCallback {

    CreateRoleCallback(XYLoginCenter loginCenter) {
    }
}
