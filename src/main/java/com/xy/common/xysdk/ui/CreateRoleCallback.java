package com.xy.common.xysdk.ui;

/**
 * The reply of a role report, logged like loginGame's.
 */
class CreateRoleCallback extends LoginGameCallback {

    CreateRoleCallback(XYLoginCenter loginCenter) {
    }
}
